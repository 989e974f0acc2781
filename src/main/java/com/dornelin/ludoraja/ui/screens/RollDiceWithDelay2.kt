package com.dornelin.ludoraja.ui.screens

import androidx.compose.runtime.MutableState

import com.dornelin.ludoraja.viewmodel.LudoViewModel

import kotlinx.coroutines.delay

// Shows the rolling state for a moment before the actual roll
suspend fun rollDiceWithDelay2(
    viewModel: LudoViewModel,
    isDiceRolling: MutableState<Boolean>
) {
    isDiceRolling.value = true
    // Cancellation during this 800 ms pause leaves the flag true and skips rollDice.
    delay(800)
    isDiceRolling.value = false
    viewModel.rollDice()
}
