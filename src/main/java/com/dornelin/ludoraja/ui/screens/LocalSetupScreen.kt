/*
 * Collects the settings for a local match: a player count of 2 to 4 and, when playing with
 * friends, a name for each player. START GAME is enabled only when the setup is complete. It then
 * navigates to the game route and adds the names as an encoded query parameter.
 */
package com.dornelin.ludoraja.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dornelin.ludoraja.ui.Screen

@Composable
fun LocalSetupScreen(navController: NavController, vsComputer: Boolean) {
    var playerCount by remember { mutableIntStateOf(2) }
    // There are four slots, one for each possible player; lowering the count keeps the later
    // names, but only the first playerCount are checked and sent.
    val names = remember { mutableStateListOf("", "", "", "") }
    // Against the computer only the first player is human and keeps a default name.
    val canStart = vsComputer || names.take(playerCount).all { it.isNotBlank() }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding()
            .verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(if (vsComputer) "VS COMPUTER" else "PLAY WITH FRIENDS", fontSize = 28.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
        Text("Players", color = MaterialTheme.colorScheme.onBackground)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The chip whose count equals playerCount is shown selected, and a tap sets the count.
            listOf(2, 3, 4).forEach { count ->
                FilterChip(selected = playerCount == count, onClick = { playerCount = count }, label = { Text("$count PLAYERS") })
            }
        }
        if (!vsComputer) {
            repeat(playerCount) { index ->
                OutlinedTextField(
                    value = names[index],
                    onValueChange = { names[index] = it },
                    label = { Text("Player ${index + 1} name") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // For friends Ann and Bo, the route gets ?names=Ann,Bo after trimming. Uri.encode turns a
        // comma inside a name into %2C, so only the joining commas separate names. Against the
        // computer, no query is added.
        Button(
            enabled = canStart,
            onClick = {
                // Each name is encoded so that characters such as & or ? stay inside the query.
                val query = if (vsComputer) "" else "?names=" + names.take(playerCount).joinToString(",") { Uri.encode(it.trim()) }
                navController.navigate(Screen.LocalGame.createRoute(playerCount, vsComputer) + query)
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("START GAME", fontWeight = FontWeight.Bold)
        }
    }
}
