/*
 * Shows a wheel image that spins when the screen is touched, over a shared background, with a
 * second image after it. A touch sets a new target rotation, animateFloatAsState eases the drawn
 * angle toward that target over two seconds, and the wheel image is rotated by the animated angle.
 */
package com.syvinor.panda.game.app.ui.ultra

import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvinor.panda.game.app.R
import com.syvinor.panda.game.app.utils.Background

@Composable
fun WheelScreen() {
    Background()
    // Target rotation in degrees; it only grows, and the wheel shows the animated angle rather
    // than this value.
    var rotationValue by remember {
        mutableStateOf(0f)
    }
    // LinearOutSlowInEasing starts fast and decelerates, so the wheel slows to a stop at the
    // target.
    val angle by animateFloatAsState(
        targetValue = rotationValue,
        animationSpec = tween(
            durationMillis = 2000,
            easing = LinearOutSlowInEasing
        )
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter {
                // Adding the current animated angle keeps the spin moving forward from where the
                // wheel is: at angle 30 with a random 100, the target becomes 850.
                if (it.action == MotionEvent.ACTION_DOWN){
                    // Two full turns plus a random offset on top of the current angle
                    rotationValue = (0..360).random().toFloat() + 720 + angle
                }
                // Returning true consumes every pointer event, but only ACTION_DOWN starts a spin.
                true
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_9),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .rotate(angle),
            contentScale = ContentScale.Crop
        )
    }
    Image(
        painter = painterResource(id = R.drawable.img_7),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentScale = ContentScale.Fit
    )
}
