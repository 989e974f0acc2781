/*
 * Names each navigation destination with a base route string used by LudoApp's graph.
 */
package com.dornelin.ludoraja.ui

sealed class Screen(val route: String) {
    object Splash : Screen("splash")
    object Menu : Screen("menu")
    object LocalSetup : Screen("local_setup")
    object LocalGame : Screen("local_game") {
        /**
         * createRoute(4, true) yields "local_game/4/true"; the names query is left out, so it
         * defaults to empty.
         */
        fun createRoute(count: Int, vsComputer: Boolean) = "local_game/$count/$vsComputer"
    }
    object OnlineGame : Screen("online_game")
    object Profile : Screen("profile")
    object Store : Screen("store")
}
