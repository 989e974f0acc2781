/*
 * Draws one empty square cell of the given size, filled with a color and outlined in thin gray.
 */
package com.dornelin.ludoraja.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LudoCell(
    size: Dp,
    color: Color = Color.White,
    selected: Boolean = false
) {
    // Border comes after background, so the outline draws over the fill.
    Box(
        modifier = Modifier
            .size(size)
            .background(color)
            .border(0.5.dp, Color.Gray)
    ) {
    }
}
