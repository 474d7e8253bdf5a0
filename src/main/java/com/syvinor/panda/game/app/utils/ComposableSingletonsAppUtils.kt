package com.syvinor.panda.game.app.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Clip comes before background so the fill takes the 15dp rounded corners. The fixed 140dp width
 * fits the label, and the RowScope receiver lets this be passed as a Row-scoped slot.
 */
@Suppress("TestFunctionName")
internal val retryButtonContent: @Composable (RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .width(140.dp)
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        contentAlignment = Alignment.Center
    ) {
        // Text colour is the inverse of the box fill, so the label stays readable in light and
        // dark theme.
        Text(
            text = "Try again",
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            fontSize = 12.sp
        )
    }
}
