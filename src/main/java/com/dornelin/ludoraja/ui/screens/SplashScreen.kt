/*
 * Shows the title for 1.5 seconds, then replaces itself with the menu.
 */
package com.dornelin.ludoraja.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dornelin.ludoraja.ui.Screen
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController: NavController) {
    // Keyed to Unit, so the delay starts only once. If the splash leaves composition first, the
    // coroutine is cancelled and no navigation happens. The tests advance the clock 2000 ms to get
    // past it.
    LaunchedEffect(Unit) {
        delay(1500)
        // The splash leaves the back stack, so Back from the menu closes the app.
        navController.navigate(Screen.Menu.route) {
            popUpTo(Screen.Splash.route) { inclusive = true }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Text("LUDO RAJA", fontSize = 44.sp, fontWeight = FontWeight.Black, color = MaterialTheme.colorScheme.primary)
    }
}
