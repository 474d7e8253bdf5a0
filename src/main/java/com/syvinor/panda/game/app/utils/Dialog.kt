/*
 * Builds the app's alert dialogs with Jetpack Compose: a no-connection notice and an exit
 * confirmation, each a material AlertDialog holding a single material3 Button whose colours follow
 * the system dark theme. Neither dialog keeps state; what a click does is left to the caller's
 * lambdas, so the caller decides when to show a dialog and must stop composing it to hide it. The
 * internal values after them are ready-made slot lambdas for an AlertDialog: button content, a
 * title row with the logo, and body text, in an error and an exit variant.
 */
package com.syvinor.panda.game.app.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvinor.panda.game.app.R

@Composable
fun NoInternetAlertDialog(
    onClick: () -> Unit
) {
    // onDismissRequest and the button both call onClick, so tapping outside the dialog or pressing
    // back acts the same as pressing "Start app".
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
                // The Row's End arrangement and end and bottom padding place this one button at
                // the dialog's bottom-right.
                Button(
                    onClick = { onClick() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isSystemInDarkTheme()) {
                            // The container is black in dark theme and white otherwise, and the
                            // text takes the opposite colour.
                            Color.Black
                        } else {
                            // The body text below is written out here rather than read from
                            // ApplicationException.INTERNET_CONNECTION_EXCEPTION, so the two
                            // strings change independently.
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
 * Unlike NoInternetAlertDialog, dismissing and confirming are separate: onDismiss runs for back
 * presses and outside taps, and onClick runs only for the Exit button. There is no cancel button,
 * so dismissing is the only way to back out.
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

/**
 * Typed as a RowScope extension so it fits the content slot of a Button. It draws a rounded box
 * 40dp wide with an "OK" label.
 */
internal val errorDialogButtonContent: @Composable (RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .width(40.dp)
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        contentAlignment = Alignment.Center
    ) {
        // The text colour is the opposite of the box background, so the label stays readable in
        // either theme.
        Text(
            text = "OK",
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            fontSize = 12.sp
        )
    }
}

/**
 * A title slot that puts the logo and the word "Error" in one row, centred vertically and starting
 * 8dp from the left.
 */
internal val errorDialogTitle: @Composable (() -> Unit) = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the logo. The padding comes
        // after size, so the image is drawn in 20 by 24dp of its 24dp box, and the last 4dp is the
        // gap before the text.
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(end = 4.dp)
        )
        // The 21sp title is larger than the 19sp body in errorDialogText.
        Text(text = "Error", fontSize = 21.sp)
    }
}

internal val errorDialogText: @Composable (() -> Unit) = {
    Text(
        text = "Please, check your Internet connection status and restart app",
        fontSize = 19.sp,
        textAlign = TextAlign.Start
    )
}

/**
 * Identical to errorDialogButtonContent. A change to one button style should be mirrored here.
 */
internal val exitDialogButtonContent: @Composable (RowScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .width(40.dp)
            .background(if (isSystemInDarkTheme()) Color.Black else Color.White),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "OK",
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            fontSize = 12.sp
        )
    }
}

/**
 * Same layout as errorDialogTitle; only the title text differs.
 */
internal val exitDialogTitle: @Composable (() -> Unit) = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo sizing and padding match errorDialogTitle, so both titles line up the same way.
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(end = 4.dp)
        )
        Text(text = "Exit", fontSize = 21.sp)
    }
}

/**
 * Body for the "Exit" title, styled like errorDialogText.
 */
internal val exitDialogText: @Composable (() -> Unit) = {
    Text(
        text = "Do you wanna exit from this app?",
        fontSize = 19.sp,
        textAlign = TextAlign.Start
    )
}
