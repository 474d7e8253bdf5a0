/*
 * Scrolls three lazy lists by random distances in whole item heights, one list after another, each
 * over a two-second tween.
 */
package com.syvinor.panda.game.app.ui.ultra

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun animateRandomScrolls(
    listState1: LazyListState,
    listState2: LazyListState,
    listState3: LazyListState
) {
    // Picks 0 to 1023 inclusive and multiplies by ITEM_HEIGHT_PX, so a roll of 3 scrolls three
    // item heights and a roll of 0 leaves that list where it is.
    val randomScrollAmount1 = (0..1023).random() * ITEM_HEIGHT_PX.toFloat()
    val randomScrollAmount2 = (0..1023).random() * ITEM_HEIGHT_PX.toFloat()
    val randomScrollAmount3 = (0..1023).random() * ITEM_HEIGHT_PX.toFloat()

    // Each animateScrollBy suspends until its scroll ends, so the lists move in turn and the whole
    // call takes about six seconds.
    listState1.animateScrollBy(
        value = randomScrollAmount1,
        animationSpec = tween(durationMillis = 2000, delayMillis = 0)
    )
    listState2.animateScrollBy(
        value = randomScrollAmount2,
        animationSpec = tween(durationMillis = 2000, delayMillis = 0)
    )
    listState3.animateScrollBy(
        value = randomScrollAmount3,
        animationSpec = tween(durationMillis = 2000, delayMillis = 0)
    )
}
