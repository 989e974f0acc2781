/*
 * Lists the four player colors, and pairs each one with a Compose Color written as an ARGB hex
 * literal.
 */
package com.dornelin.ludoraja.model

import androidx.compose.ui.graphics.Color

enum class PlayerColor(val color: Color) {
    RED(Color(0xFFE53935)),
    GREEN(Color(0xFF43A047)),
    YELLOW(Color(0xFFFFB300)),
    BLUE(Color(0xFF1E88E5))
}
