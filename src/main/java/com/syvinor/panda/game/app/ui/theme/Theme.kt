/*
 * Material theme for the app's composables. It chooses a dark or light palette from colour
 * resources according to darkTheme, which follows the system setting unless the caller passes a
 * value, and wraps content in MaterialTheme with it.
 */
package com.syvinor.panda.game.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.syvinor.panda.game.app.R

@Composable
fun UltraPandaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        // The dark palette sets no secondaryVariant, so it keeps the darkColors default.
        darkColors(
            primary = colorResource(R.color.purple_200),
            primaryVariant = colorResource(R.color.purple_700),
            secondary = colorResource(R.color.teal_200)
        )
    } else {
        lightColors(
            primary = colorResource(R.color.purple_500),
            primaryVariant = colorResource(R.color.purple_700),
            secondary = colorResource(R.color.teal_200),
            secondaryVariant = colorResource(R.color.teal_700)
        )
    }
    MaterialTheme(colors = colors, content = content)
}
