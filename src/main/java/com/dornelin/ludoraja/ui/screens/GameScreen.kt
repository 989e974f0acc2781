/*
 * Shows a running Ludo game. It starts the game in the view model once, then draws the board and
 * whose turn it is from the view model's state flow. Token taps and dice rolls go back to the view
 * model, and each roll runs in a coroutine tied to the screen. When the state reports the game
 * over, a dialog lists the winners and leaves for the menu through an interstitial.
 */
package com.dornelin.ludoraja.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dornelin.ludoraja.logic.AdsManager
import com.dornelin.ludoraja.logic.SoundManager
import com.dornelin.ludoraja.ui.Screen
import com.dornelin.ludoraja.ui.components.LudoBoard
import com.dornelin.ludoraja.viewmodel.LudoViewModel
import kotlinx.coroutines.launch

@Composable
fun GameScreen(navController: NavController, playerCount: Int, vsComputer: Boolean, names: List<String>) {
    // The view model comes from the surrounding ViewModelStoreOwner, so in a navigation
    // destination the same view model and its game outlive recomposition and configuration
    // changes.
    val viewModel: LudoViewModel = viewModel()
    val gameState by viewModel.gameState.collectAsState()
    val context = LocalContext.current
    val soundManager = remember { SoundManager.getInstance(context) }
    // True while a roll is in progress; it is handed to rollDiceWithDelay, and the button reads it
    // to disable itself and show ROLLING...
    val isDiceRolling = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Saved with the screen, so the game is started once and not again when the screen is recreated.
    val started = rememberSaveable { mutableStateOf(false) }

    // Runs each time the screen enters composition, so the menu music is stopped every time, while
    // the saved flag keeps startGame from running a second time.
    LaunchedEffect(Unit) {
        soundManager.stopMenuMusic()
        if (!started.value) {
            started.value = true
            viewModel.startGame(playerCount, vsComputer, names)
        }
    }

    val currentPlayer = gameState.currentPlayer
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).safeDrawingPadding().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("${currentPlayer.name}'s turn", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = currentPlayer.color.color)
        LudoBoard(gameState) { token ->
            // The computer moves its own tokens; a tap counts only on a human player's turn.
            if (!gameState.currentPlayer.isBot) viewModel.moveToken(token)
        }
        // A lastDiceRoll of 0 means nothing has been rolled yet in the shown state.
        Text(
            if (gameState.lastDiceRoll > 0) "Rolled: ${gameState.lastDiceRoll}" else "Roll the dice",
            fontSize = 20.sp,
            color = MaterialTheme.colorScheme.onBackground
        )
        if (!currentPlayer.isBot) {
            // Only a human's turn gets a button. It is disabled once this turn's roll is in, while
            // a roll runs, and after the game ends; the roll coroutine is cancelled if the screen
            // leaves composition.
            Button(
                enabled = !gameState.isDiceRolled && !isDiceRolling.value && !gameState.gameOver,
                onClick = {
                    soundManager.playDiceRoll()
                    scope.launch { rollDiceWithDelay(viewModel, isDiceRolling) }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isDiceRolling.value) "ROLLING..." else "ROLL", fontWeight = FontWeight.Bold)
            }
        }
    }

    if (gameState.gameOver) {
        // Keyed to Unit, so the victory sound plays once when the dialog first appears and not on
        // every recomposition.
        LaunchedEffect(Unit) { soundManager.playVictory() }
        // onDismissRequest does nothing, so Back or a tap outside leaves the dialog open; only
        // MENU leaves.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("GAME OVER") },
            text = {
                Column {
                    // place is zero-based, so the first winner reads "1. name".
                    gameState.winnersList.forEachIndexed { place, player -> Text("${place + 1}. ${player.name}") }
                }
            },
            confirmButton = {
                Button(onClick = {
                    AdsManager.getInstance(context).showInterstitial(context as Activity) {
                        // Navigation happens in the callback, after the interstitial closes or is
                        // skipped; popping to the menu without removing it drops the game and
                        // setup screens above it.
                        navController.popBackStack(Screen.Menu.route, inclusive = false)
                    }
                }) { Text("MENU") }
            }
        )
    }
}
