/*
 * Builds the start menu: a background, then a full-screen column that spaces a header image and a
 * row of two tappable images evenly from top to bottom. Tapping either image navigates the given
 * NavController to a route string. Both routes must exist in the host navigation graph, because
 * navigate throws for an unknown route.
 */
package com.syvinor.panda.game.app.ui.ultra

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.syvinor.panda.game.app.R
import com.syvinor.panda.game.app.utils.Background

@Composable
fun StartScreen(navController: NavController) {
    Background()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Image(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.img_1),
            contentDescription = null,
        )

        // fillMaxWidth gives the centred arrangement the whole width, so the two images sit in the
        // middle with 21 dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(21.dp, Alignment.CenterHorizontally)
        ) {

            Image(
                modifier = Modifier.clickable {
                    // With default options, each tap pushes a new back-stack entry, so Back
                    // returns to this menu.
                    navController.navigate("wheel_screen")
                },
                painter = painterResource(id = R.drawable.img_2),
                contentDescription = null,
            )

            Image(
                modifier = Modifier.clickable {
                    // Works like the wheel image but opens the game route.
                    navController.navigate("game_screen")
                },
                painter = painterResource(id = R.drawable.img_3),
                contentDescription = null,
            )
        }

    }
}
