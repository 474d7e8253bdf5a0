package com.syvinor.panda.game.app

import com.syvinor.panda.game.app.AppScreen.launchPastGate
import com.syvinor.panda.game.app.AppScreen.startTracker
import com.syvinor.panda.game.app.AppScreen.store
import com.syvinor.panda.game.app.AppScreen.stored
import com.syvinor.panda.game.app.AppScreen.texts
import com.syvinor.panda.game.app.AppScreen.waitUntil
import com.syvinor.panda.game.app.AppScreen.webView
import com.syvinor.panda.game.app.ui.main.App
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tracker.TrackerServer

/** Device id, routing by the stored value, and the tracker lookup (jobs 4, 5 and 6). */
@RunWith(RobolectricTestRunner::class)
class LookupTest {
    /**
     * An empty stored value makes every launch in these tests do the tracker lookup.
     */
    @Before
    fun nothingStored() = store("")

    /**
     * The stub posts the id to the main looper, so it is read only once waitUntil has let that
     * run. If onError fires instead, id stays null and the !! throws.
     */
    private fun deviceId(): String {
        var id: String? = null
        YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
            override fun onLoaded(deviceId: String) {
                id = deviceId
            }

            override fun onError(reason: AppMetricaDeviceIDListener.Reason) {}
        })
        waitUntil { id != null }
        return id!!
    }

    @Test
    fun routedUrlIsSavedAndOpenedWithTheDeviceIdKeptForOneSignal() {
        val id = deviceId()
        // Only this device's route gives a url, so the web screen shows only if the lookup sent the id.
        startTracker("YOUR_APP_ID someone-else https://other.example/\nYOUR_APP_ID $id https://casino.example/start\n").use {
            val activity = launchPastGate().get()
            assertTrue(waitUntil { webView(activity) != null })
            assertEquals("https://casino.example/start", shadowOf(webView(activity)).lastLoadedUrl)
            assertEquals("https://casino.example/start", stored())
            // The id sent in the lookup is the one the app keeps in App.DEVICE_ID.
            assertEquals(id, App.DEVICE_ID)
            // OneSignal holds the external id until its server's parameters arrive (never, here).
            assertTrue(ShadowLog.getLogsForTag("OneSignal").any { "setExternalUserId() operation" in it.msg })
        }
    }

    @Test
    fun noUrlFromTheTrackerSavesNoAndOpensTheGame() {
        startTracker("# no routes\n").use {
            // No url comes back, so no web view is expected. The game's menu is what shows.
            launchPastGate()
            assertTrue(waitUntil { stored() == "no" })
            // The game's start screen: its two image buttons and no text.
            assertTrue(waitUntil { AppScreen.clickables().size == 2 })
            assertEquals(emptyList<String>(), texts())
        }
    }

    @Test
    fun unreachableTrackerShowsTheConnectionErrorWithItsRetryButton() {
        // No tracker is started, so the lookup cannot connect.
        launchPastGate()
        assertTrue(waitUntil { "Try again" in texts() })
        assertTrue("Please, check your Internet connection status and restart app" in texts())
        // The label is the retry button's own: pressing it finds the button by that text.
        AppScreen.click("Try again")
    }

    @Test
    fun replyThatIsNotJsonShowsTheConnectionErrorAndStoresNothing() {
        // Both an empty body and an HTML page fail to parse as JSON. The stored value stays empty,
        // so the next start looks up again.
        for (body in listOf("", "<html><body>Service unavailable</body></html>")) {
            TrackerServer.answering(Paths.get("target/tracker/server.p12"), body).use {
                launchPastGate()
                assertTrue(waitUntil { "Try again" in texts() })
                assertEquals("", stored())
            }
        }
    }

    @Test
    fun storedValuesRouteWithoutALookup() {
        // This tracker gives a url for every app and device, so any lookup would load its url
        // instead of the stored one.
        startTracker("* * https://tracker-answer.example/\n").use {
            store("no")
            launchPastGate()
            assertTrue(waitUntil { AppScreen.clickables().size == 2 })

            // The second launch in the same test routes by the newly stored url.
            store("https://last.example/page")
            val activity = launchPastGate().get()
            assertTrue(waitUntil { webView(activity) != null })
            assertEquals("https://last.example/page", shadowOf(webView(activity)).lastLoadedUrl)
            assertEquals("https://last.example/page", stored())
        }
    }
}
