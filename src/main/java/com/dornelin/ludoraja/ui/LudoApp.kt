/*
 * Builds the app's navigation graph, starting at the splash route and giving every screen the same
 * controller so each can navigate onward. Most routes are plain strings. Two carry arguments:
 * local setup takes a boolean path segment, and the local game takes a player count, a vsComputer
 * flag and an optional comma-separated names query parameter. These arguments are read back from
 * the back stack entry before the screen is built.
 */
package com.dornelin.ludoraja.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.dornelin.ludoraja.ui.screens.GameScreen
import com.dornelin.ludoraja.ui.screens.LocalSetupScreen
import com.dornelin.ludoraja.ui.screens.MenuScreen
import com.dornelin.ludoraja.ui.screens.ProfileScreen
import com.dornelin.ludoraja.ui.screens.SplashScreen
import com.dornelin.ludoraja.ui.screens.StoreScreen

@Composable
fun LudoApp() {
    // The controller is remembered across recompositions, so the back stack is kept while LudoApp
    // recomposes.
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = Screen.Splash.route) {
        composable(Screen.Splash.route) { SplashScreen(navController) }
        composable(Screen.Menu.route) { MenuScreen(navController) }
        composable(Screen.Store.route) { StoreScreen(navController) }
        composable(Screen.Profile.route) { ProfileScreen(navController) }
        
        // Local Setup with the vs-computer flag
        composable(
            route = "${Screen.LocalSetup.route}/{vsComputer}",
            arguments = listOf(navArgument("vsComputer") { type = NavType.BoolType })
        ) { backStackEntry ->
            val vsComputer = backStackEntry.arguments?.getBoolean("vsComputer") ?: false
            LocalSetupScreen(navController, vsComputer)
        }

        // Local Game with parameters
        composable(
            route = "${Screen.LocalGame.route}/{playerCount}/{vsComputer}?names={names}",
            arguments = listOf(
                navArgument("playerCount") { type = NavType.IntType },
                navArgument("vsComputer") { type = NavType.BoolType },
                navArgument("names") { type = NavType.StringType; nullable = true; defaultValue = "" }
            )
        ) { backStackEntry ->
            val playerCount = backStackEntry.arguments?.getInt("playerCount") ?: 2
            val vsComputer = backStackEntry.arguments?.getBoolean("vsComputer") ?: false
            // When the names query is absent, its declared default "" is used, so this fallback
            // also gives an empty string.
            val names = backStackEntry.arguments?.getString("names") ?: ""
            // For example, "Ana,Bo" becomes ["Ana", "Bo"]. The empty check matters because
            // splitting "" would give [""], one blank name, instead of no names.
            val namesList = if (names.isNotEmpty()) names.split(",") else emptyList()
            GameScreen(navController, playerCount, vsComputer, namesList)
        }
    }
}
