/*
 * Lets the player edit their name and avatar and see match stats. Name and avatar are drafts in
 * local state, seeded from ProfileManager. SAVE writes them back and returns; BACK returns and
 * discards them. The preview and the avatar row both index the avatars list, including the stored
 * index.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dornelin.ludoraja.R
import com.dornelin.ludoraja.logic.ProfileManager

// ProfileManager.selectedAvatar is an index into this list.
private val avatars = listOf(R.drawable.token_red1, R.drawable.token_green1, R.drawable.token_yellow1, R.drawable.token_blue1)

@Composable
fun ProfileScreen(navController: NavController) {
    val context = LocalContext.current
    // Created once per composition and remembered, so the stored values are read a single time,
    // when the screen opens.
    val profileManager = remember { ProfileManager(context) }
    var name by remember { mutableStateOf(profileManager.playerName) }
    var avatar by remember { mutableIntStateOf(profileManager.selectedAvatar) }
    // Also read once, so the counts shown do not change while the screen stays open.
    val stats = remember { profileManager.stats }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("PROFILE", fontSize = 28.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
        // The preview follows the draft index, so it changes as soon as an avatar is tapped,
        // before SAVE.
        Image(painterResource(avatars[avatar]), contentDescription = "Selected avatar", modifier = Modifier.size(96.dp))
        OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Player name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A white ring marks the avatar whose index equals the draft; the others get a
            // transparent border, and a tap changes only the draft.
            avatars.forEachIndexed { index, resId ->
                Image(
                    painterResource(resId),
                    contentDescription = "Avatar ${index + 1}",
                    modifier = Modifier.size(56.dp).clip(CircleShape)
                        .border(3.dp, if (index == avatar) Color.White else Color.Transparent, CircleShape)
                        .clickable { avatar = index }
                )
            }
        }
        // stats is a map read by the keys matches and wins; on a fresh profile the tests expect
        // "Matches played: 0".
        Text("Matches played: ${stats["matches"]}", color = MaterialTheme.colorScheme.onBackground)
        Text("Wins: ${stats["wins"]}", color = MaterialTheme.colorScheme.onBackground)
        // The avatar is always written, and the name is trimmed, so " Ann " is stored as Ann; both
        // writes happen before popBackStack.
        Button(
            onClick = {
                // A blank name is not saved; the stored one stays.
                if (name.isNotBlank()) profileManager.playerName = name.trim()
                profileManager.selectedAvatar = avatar
                navController.popBackStack()
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("SAVE") }
        // Leaves without writing anything, so the drafts are lost.
        OutlinedButton(onClick = { navController.popBackStack() }, modifier = Modifier.fillMaxWidth()) { Text("BACK") }
    }
}
