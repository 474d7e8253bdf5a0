package com.syvinor.panda.game.app

import android.graphics.Bitmap
import com.syvinor.panda.game.app.AppScreen.clickables
import com.syvinor.panda.game.app.AppScreen.texts
import com.syvinor.panda.game.app.AppScreen.webView
import com.syvinor.panda.game.app.ui.main.MainActivity
import java.io.FileOutputStream
import java.nio.file.Paths
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tracker.TrackerServer

/**
 * The start (not a test; run it with `mvn -q test -Dtest=Launcher`): runs the app as Android would, under
 * Robolectric, its host here, which creates App and MainActivity from the manifest. The tracker stand-in answers
 * from the routes file -Droutes (stubs/tracker/routes.txt unless given; -Dtracker=off leaves it stopped). The
 * notification prompt is answered as a user would (-Dnotifications=deny refuses it), the main looper runs until
 * the screen settles, and the texts on screen are printed and a screenshot saved as target/screen-N.png.
 * -Dstarts=2 starts the app again, which then routes by what the first start stored.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val routes = Paths.get(System.getProperty("routes", "stubs/tracker/routes.txt"))
        // A null tracker means none runs, and the finally block then has nothing to close.
        val tracker = if (System.getProperty("tracker") == "off") null
        else TrackerServer.start(Paths.get("target/tracker/server.p12"), routes)
        try {
            // Every start runs in this one test, so what start 1 stored is still there for start
            // 2.
            for (start in 1..Integer.getInteger("starts", 1)) {
                val activity = AppScreen.launch().get()
                println("Start $start: ${describe(activity)}")
                val allow = System.getProperty("notifications") != "deny"
                // Returns false when no prompt is shown, as when the permission is already
                // granted.
                if (AppScreen.answerNotificationPrompt(activity, allow)) {
                    println("Notification prompt answered: ${if (allow) "allowed" else "denied"}")
                }
                settle(activity)
                println("Screen: ${describe(activity)}")
                val file = "target/screen-$start.png"
                // PNG is lossless, so the quality of 100 is ignored.
                FileOutputStream(file).use { AppScreen.capture(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: $file")
            }
        } finally {
            tracker?.close()
        }
    }

    private fun describe(activity: MainActivity): String {
        // The page is null while no web view is on screen, and the description then leaves it out.
        val page = webView(activity)?.let { shadowOf(it).lastLoadedUrl }
        return "texts ${texts()}, ${clickables().size} buttons" + (page?.let { ", web page $it" } ?: "")
    }

    /** Runs the main looper until the screen has not changed for a while and is no longer loading. */
    private fun settle(activity: MainActivity) {
        // An empty last value makes the first description count as a change, which starts the
        // quiet-time clock.
        var last = ""
        var since = System.currentTimeMillis()
        AppScreen.waitUntil(20_000) {
            val now = describe(activity)
            if (now != last) {
                last = now
                since = System.currentTimeMillis()
            }
            // The screen has settled once its description has not changed for more than 1500 ms of
            // wall-clock time and no text starts with "Loading". The wait is capped at 20 s.
            System.currentTimeMillis() - since > 1500 && texts().none { it.startsWith("Loading") }
        }
    }
}
