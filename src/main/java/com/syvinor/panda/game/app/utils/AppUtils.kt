/*
 * Shared Compose screens: a full-screen background image, a loading screen with a looping progress
 * ring, and an error screen that animates in and offers a retry button. Colors follow the system
 * dark theme, with black surfaces in dark mode and white ones otherwise, and foreground elements
 * drawn in the opposite color. The error screen is composed hidden and switched visible straight
 * away, which is what makes its entrance transition play.
 */
package com.syvinor.panda.game.app.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvinor.panda.game.app.R

/**
 * ContentScale.Crop fills the whole screen and trims the image edges, instead of letterboxing,
 * when the aspect ratios differ.
 */
@Composable
fun Background() {
    Image(
        painter = painterResource(R.drawable.img),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ProgressBar() {
    val isDarkTheme = isSystemInDarkTheme()
    // This is the ring color, not the page background: it is the inverse of the column background
    // below, so the ring stays visible in either theme.
    val bgColor = if (isDarkTheme) Color.White else Color.Black
    val rememberInfiniteTransition = rememberInfiniteTransition()
    // Goes from 0 to 0.75 over 900 ms and restarts each cycle (infiniteRepeatable defaults to
    // Restart), so the ring grows to three quarters of a circle and then snaps back to empty.
    val progressAnim = rememberInfiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(tween(900))
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            progress = progressAnim.value,
            modifier = Modifier.size(40.dp),
            color = bgColor
        )
        Text(
            text = stringResource(R.string.loading)
        )
    }
}

@Composable
fun ErrorMessage(exception: String, onClick: () -> Unit) {
    // Starts false so that AnimatedVisibility is first composed hidden; the later switch to true
    // is what runs the enter transition. Because it uses remember, the value is lost when the
    // composable leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Scales in while expanding vertically from the center; the exit transition mirrors this.
    val enterTransition = scaleIn() + expandVertically(
        expandFrom = Alignment.CenterVertically
    )
    val exitTransition = scaleOut() + shrinkVertically(
        shrinkTowards = Alignment.CenterVertically
    )
    AnimatedVisibility(
        visible = expanded.value,
        modifier = Modifier
            .fillMaxSize()
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        enter = enterTransition,
        exit = exitTransition
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.error),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                colorFilter = ColorFilter.tint(if (isSystemInDarkTheme()) Color.White else Color.Black)
            )

            Text(
                text = exception,
                modifier = Modifier.padding(horizontal = 56.dp, vertical = 8.dp),
                fontSize = 22.sp
            )
            // The container color matches the Box background inside retryButtonContent, so the
            // button reads as one solid shape.
            Button(
                onClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isSystemInDarkTheme()) Color.Black else Color.White
                ),
                content = retryButtonContent
            )

        }


    }


    // The key is the constant true, so this runs once each time ErrorMessage enters composition,
    // after the hidden first frame.
    LaunchedEffect(true) { expanded.value = true }
}

/**
 * Row content for the retry Button: a 140 dp box with 15 dp rounded corners and text in the
 * inverse color. The theme is read at composition, so the colors follow theme changes.
 */
internal val retryButtonContent: @Composable (RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .width(140.dp)
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "Try again",
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            fontSize = 12.sp
        )
    }
}
