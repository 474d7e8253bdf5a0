/*
 * Navigation graph of the game part. A NavHost opens on start_screen and maps three routes to
 * their screens; only StartScreen receives the controller, so it is the one that moves to the
 * other two.
 */
package com.syvinor.panda.game.app.ui.ultra

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

@Composable
fun MyGraph() {
    val navController = rememberNavController()
    // The routes are the ones StartScreen navigates to.
    NavHost(navController = navController, startDestination = "start_screen") {
        composable("start_screen") { StartScreen(navController) }
        composable("wheel_screen") { WheelScreen() }
        composable("game_screen") { GameScreen() }
    }
}
