package com.syvinor.panda.game.app

import android.os.SystemClock
import android.view.MotionEvent
import com.syvinor.panda.game.app.AppScreen.advance
import com.syvinor.panda.game.app.AppScreen.capture
import com.syvinor.panda.game.app.AppScreen.clickables
import com.syvinor.panda.game.app.AppScreen.scrollPositions
import com.syvinor.panda.game.app.AppScreen.waitUntil
import com.syvinor.panda.game.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The game menu, the wheel and the slot game (jobs 8, 9 and 10), reached with "no" stored. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest {
    /**
     * Set in openMenu before each test; every test starts on the game menu.
     */
    private lateinit var activity: MainActivity

    @Before
    fun openMenu() {
        // A stored "no" routes straight to the game without a tracker lookup, so no tracker is
        // started here.
        AppScreen.store("no")
        activity = AppScreen.launchPastGate().get()
        // The menu has two buttons: index 0 opens the wheel and index 1 the slot game.
        assertTrue(waitUntil { clickables().size == 2 })
    }

    // The wheel screen has nothing to press and no reels; the slot game has three reels and its spin control.
    private fun onWheel() = clickables().isEmpty() && scrollPositions().isEmpty()

    private fun onSlotGame() = clickables().size == 1 && scrollPositions().size == 3

    @Test
    fun menuButtonsOpenTheWheelAndTheSlotGame() {
        AppScreen.click(clickables()[0])
        assertTrue(waitUntil { onWheel() })
        // Back from the wheel returns to the two-button menu.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { clickables().size == 2 })
        AppScreen.click(clickables()[1])
        assertTrue(waitUntil { onSlotGame() })
    }

    @Test
    fun pressAnywhereSpinsTheWheel() {
        AppScreen.click(clickables()[0])
        assertTrue(waitUntil { onWheel() })
        // Lets the wheel screen settle, so the frame compared against is a still one.
        advance(1000)
        val still = capture(activity)
        val time = SystemClock.uptimeMillis()
        // A tap near the corner, away from the wheel, checks that a press anywhere spins it. Down
        // and up share one down time and are 50 ms apart.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        advance(300)
        assertFalse("the wheel turns", capture(activity).sameAs(still))
    }

    @Test
    fun spinMovesEachReelByWholeSymbols() {
        AppScreen.click(clickables()[1])
        assertTrue(waitUntil { onSlotGame() })
        // All three reels start at position 0.
        assertEquals(listOf(0f, 0f, 0f), scrollPositions())
        AppScreen.click(clickables().single())
        // Long enough for the spin to end, so the positions read are the final stops.
        advance(7000)
        val stops = scrollPositions()
        // Compose reports a lazy list's position as first visible item x 500 + that item's offset in px.
        assertTrue("$stops", stops.all { it % 500f == 0f } && stops.any { it > 0f })
    }
}
