/*
 * Slot-machine screen: three reels side by side over the background, with an image below that
 * spins them. The three reel states live here and are passed both to Reel for display and to
 * animateRandomScrolls. Each press launches that function in a scope tied to this composition, so
 * leaving the screen cancels a running spin.
 */
package com.syvinor.panda.game.app.ui.ultra

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvinor.panda.game.app.R
import com.syvinor.panda.game.app.utils.Background
import kotlinx.coroutines.launch

// One reel item is 108 px tall, the step of animateRandomScrolls, so every spin stops on whole symbols.
internal const val ITEM_HEIGHT_PX = 108
private const val VISIBLE_ITEMS = 3
/**
 * Item index picks its symbol cyclically; for example, item 5 gives 5 % 4 = 1, which is img_5.
 */
private val SYMBOLS = listOf(R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_8)

@Composable
fun GameScreen() {
    Background()
    val reel1 = rememberLazyListState()
    val reel2 = rememberLazyListState()
    val reel3 = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Reel(reel1)
            Reel(reel2)
            Reel(reel3)
        }
        Image(
            modifier = Modifier.clickable {
                // Each press starts a new coroutine, so a press during a spin runs a second
                // animation alongside the first.
                scope.launch { animateRandomScrolls(reel1, reel2, reel3) }
            },
            painter = painterResource(id = R.drawable.img_10),
            contentDescription = null,
        )
    }
}

@Composable
private fun Reel(state: LazyListState) {
    // Converting from pixels with the current density makes each item exactly ITEM_HEIGHT_PX
    // pixels tall, which matches the pixel step of the scroll animation.
    val itemHeight = with(LocalDensity.current) { ITEM_HEIGHT_PX.toDp() }
    LazyColumn(
        state = state,
        userScrollEnabled = false,
        modifier = Modifier.height(itemHeight * VISIBLE_ITEMS)
    ) {
        // Long enough that spins never reach the end, however many follow one another.
        items(Int.MAX_VALUE) { index ->
            Image(
                painter = painterResource(id = SYMBOLS[index % SYMBOLS.size]),
                contentDescription = null,
                modifier = Modifier.size(itemHeight)
            )
        }
    }
}
