package com.syvinor.panda.game.app

import android.os.SystemClock
import android.view.MotionEvent
import com.syvinor.panda.game.app.AppScreen.advance
import com.syvinor.panda.game.app.AppScreen.capture
import com.syvinor.panda.game.app.AppScreen.clickables
import com.syvinor.panda.game.app.AppScreen.scrollPositions
import com.syvinor.panda.game.app.AppScreen.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The game menu, the wheel and the slot game (jobs 8, 9 and 10), reached with "no" stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest {
    @Test
    fun menuOpensTheWheelThatSpinsOnAPressAndTheSlotGameWhoseReelsStopOnWholeSymbols() {
        AppScreen.store("no")
        val activity = AppScreen.launchPastGate().get()
        assertTrue(waitUntil { clickables().size == 2 })

        AppScreen.click(clickables()[0])
        assertTrue(waitUntil { clickables().isEmpty() && scrollPositions().isEmpty() })
        advance(1000)
        val still = capture(activity)
        val time = SystemClock.uptimeMillis()
        val x = activity.window.decorView.width / 2f
        val y = activity.window.decorView.height / 2f
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        advance(300)
        assertFalse("the wheel turns", capture(activity).sameAs(still))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { clickables().size == 2 })
        AppScreen.click(clickables()[1])
        assertTrue(waitUntil { scrollPositions().size == 3 })
        assertEquals(listOf(0f, 0f, 0f), scrollPositions())
        AppScreen.click(clickables().single())
        advance(7000)
        val stops = scrollPositions()
        // Compose reports a lazy list's position as first visible item x 500 + that item's offset in px.
        assertTrue("$stops", stops.all { it % 500f == 0f } && stops.any { it > 0f })
    }
}
