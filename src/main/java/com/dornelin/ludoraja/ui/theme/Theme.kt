/*
 * Supplies one dark Material 3 colour scheme to everything inside LudoRajaTheme, whatever the
 * system theme.
 */
package com.dornelin.ludoraja.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only these roles are set; all the others keep darkColorScheme's defaults.
 */
private val LudoColorScheme = darkColorScheme(
    primary = Color(0xFFFFC107),
    onPrimary = Color.Black,
    secondary = Color(0xFF43A047),
    background = Color(0xFF1A237E),
    surface = Color(0xFF283593),
    onBackground = Color.White,
    onSurface = Color.White
)

@Composable
fun LudoRajaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LudoColorScheme, content = content)
}
