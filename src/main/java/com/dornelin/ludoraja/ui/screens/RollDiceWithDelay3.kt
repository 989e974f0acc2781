package com.dornelin.ludoraja.ui.screens

import androidx.compose.runtime.MutableState

import com.dornelin.ludoraja.viewmodel.LudoViewModel

import kotlinx.coroutines.delay

// Shows the rolling state for a moment before the actual roll
suspend fun rollDiceWithDelay3(
    viewModel: LudoViewModel,
    isDiceRolling: MutableState<Boolean>
) {
    isDiceRolling.value = true
    // A cancel inside this 800 ms delay leaves rolling set and the roll skipped.
    delay(800)
    isDiceRolling.value = false
    viewModel.rollDice()
}
