package com.dornelin.ludoraja.ui.screens

import androidx.compose.runtime.MutableState

import com.dornelin.ludoraja.viewmodel.LudoViewModel

import kotlinx.coroutines.delay

// Shows the rolling state for a moment before the actual roll
suspend fun rollDiceWithDelay4(
    viewModel: LudoViewModel,
    isDiceRolling: MutableState<Boolean>
) {
    isDiceRolling.value = true
    // If this 800 ms delay is cancelled, rolling stays true and rollDice never runs.
    delay(800)
    isDiceRolling.value = false
    viewModel.rollDice()
}
