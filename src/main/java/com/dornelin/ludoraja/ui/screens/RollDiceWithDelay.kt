package com.dornelin.ludoraja.ui.screens

import androidx.compose.runtime.MutableState

import com.dornelin.ludoraja.viewmodel.LudoViewModel

import kotlinx.coroutines.delay

// Shows the rolling state for a moment before the actual roll
suspend fun rollDiceWithDelay(
    viewModel: LudoViewModel,
    isDiceRolling: MutableState<Boolean>
) {
    isDiceRolling.value = true
    // If cancelled during this 800 ms wait, the flag stays true and no roll happens.
    delay(800)
    isDiceRolling.value = false
    viewModel.rollDice()
}
