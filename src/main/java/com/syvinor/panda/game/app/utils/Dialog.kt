@file:JvmName("DialogKt")

package com.syvinor.panda.game.app.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Dismissing by back press or an outside tap calls the same onClick as the button, so every way
 * out of this dialog runs the caller's action.
 */
@Composable
fun NoInternetAlertDialog(
    onClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { onClick() },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only button, so the dialog offers no choice to stay.
                Button(
                    onClick = { onClick() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isSystemInDarkTheme()) {
                            // The container is black in dark theme and white otherwise, and the
                            // text takes the opposite colour.
                            Color.Black
                        } else {
                            Color.White
                        },
                        contentColor = if (isSystemInDarkTheme()) Color.White else Color.Black
                    ),
                    content = { Text("Start app") }
                )
            }
        },
        title = {
            Text(text = "No Internet Connection")
        },
        text = {
            Text(
                "Please, check your Internet connection status and restart app"
            )
        },
        modifier = Modifier.clip(RoundedCornerShape(15.dp)),
    )
}

/**
 * Dismissal and confirmation are separate here: back press or an outside tap calls onDismiss, and
 * only the Exit button calls onClick.
 */
@Composable
fun ExitAlertDialog(
    onDismiss: () -> Unit,
    onClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = { onClick() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isSystemInDarkTheme()) {
                            Color.Black
                        } else {
                            Color.White
                        },
                        contentColor = if (isSystemInDarkTheme()) Color.White else Color.Black
                    ),
                    content = { Text("Exit") }
                )
            }
        },
        title = {
            Text(text = "Warning")
        },
        text = {
            Text(
                "Are you sure that you want to exit?"
            )
        },
        modifier = Modifier.clip(RoundedCornerShape(15.dp)),
    )
}
