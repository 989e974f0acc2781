/*
 * Builds the main menu: buttons lead to the setup screen (with vsComputer true or false in the
 * route), the store and the profile, plus two switches for sound effects and music. The switches
 * keep local state, seeded from SoundManager's mute flags and updated from what each toggle call
 * returns. Menu music starts each time the menu enters composition, for example on return from a
 * game that stopped it.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dornelin.ludoraja.logic.SoundManager
import com.dornelin.ludoraja.ui.Screen

@Composable
fun MenuScreen(navController: NavController) {
    val context = LocalContext.current
    val soundManager = remember { SoundManager.getInstance(context) }
    // The flags are read once, when the menu is first composed; after that, only the toggle
    // results change these values.
    var soundOn by remember { mutableStateOf(!SoundManager.isMuted) }
    var musicOn by remember { mutableStateOf(!SoundManager.isMusicMuted) }

    LaunchedEffect(Unit) { soundManager.startMenuMusic() }

    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("LUDO RAJA", fontSize = 40.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
        MenuButton("VS COMPUTER") { navController.navigate("${Screen.LocalSetup.route}/true") }
        MenuButton("PLAY WITH FRIENDS") { navController.navigate("${Screen.LocalSetup.route}/false") }
        MenuButton("STORE") { navController.navigate(Screen.Store.route) }
        MenuButton("PROFILE") { navController.navigate(Screen.Profile.route) }
        // The switch shows the negation of the value the toggle call returns, so it follows
        // SoundManager rather than flipping on its own.
        SettingSwitch("Sound effects", soundOn) { soundOn = !soundManager.toggleMute() }
        SettingSwitch("Music", musicOn) { musicOn = !soundManager.toggleMusicMute() }
    }
}

@Composable
private fun MenuButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onToggle: () -> Unit) {
    // The whole row is the toggle target, with the switch role, so tapping either the label or the
    // switch toggles once; the Switch has no handler of its own and only displays checked.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = { onToggle() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = MaterialTheme.colorScheme.onBackground)
        Switch(checked = checked, onCheckedChange = null)
    }
}
