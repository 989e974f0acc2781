/*
 * Supplies one grid cell. It looks up the pack at the given index and gives CoinPackItem a
 * remembered click handler. The handler stores that pack in selectedPack and sets showAdDialog,
 * which opens the ad dialog.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class GridPackItem(private val items: List<CoinPack>, private val selectedPack: MutableState<CoinPack?>, private val showAdDialog: MutableState<Boolean>) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        val currentItem = items[index]
        // Selecting a pack opens the rewarded-ad dialog for it
        val onClick: () -> Unit = remember(currentItem) {
            {
                selectedPack.value = currentItem
                showAdDialog.value = true
            }
        }
        CoinPackItem(currentItem, onClick)
    }
}
