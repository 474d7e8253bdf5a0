package com.syvinor.panda.game.app

import android.Manifest
import com.google.firebase.FirebaseApp
import com.syvinor.panda.game.app.AppScreen.answerNotificationPrompt
import com.syvinor.panda.game.app.AppScreen.app
import com.syvinor.panda.game.app.AppScreen.launch
import com.syvinor.panda.game.app.AppScreen.texts
import com.syvinor.panda.game.app.AppScreen.waitUntil
import com.syvinor.panda.game.app.ui.main.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Start-up, the app-open report and the notification-permission gate (jobs 1, 2 and 3). */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    /**
     * Only the messages, in the order they were logged.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startUpSetsUpFirebaseAppMetricaAndOneSignal() {
        // The running Application is the instance that App.APP holds.
        assertSame(app, App.APP)
        // Exactly one Firebase app is set up: the default one.
        assertEquals(listOf(FirebaseApp.DEFAULT_APP_NAME), FirebaseApp.getApps(app).map { it.name })
        assertEquals(
            listOf("activated with api key YOUR_APPMETRICA_API_KEY", "activity auto-tracking enabled for ${app.packageName}"),
            logged("AppMetrica")
        )
        // Verbose OneSignal logs show only after setLogLevel(VERBOSE, ...).
        assertTrue("setAppId called with id: YOUR_ONESIGNAL_APP_ID changing id from: null" in logged("OneSignal"))
        assertTrue("Starting OneSignal initialization!" in logged("OneSignal"))
    }

    @Test
    fun appOpenIsReportedOnAFreshLaunchOnly() {
        val controller = AppScreen.launchPastGate()
        // A recreate is not a fresh launch, so exactly one app-open report is expected across
        // both.
        controller.recreate()
        assertEquals(
            listOf("app open reported by com.syvinor.panda.game.app.ui.main.MainActivity"),
            logged("AppMetrica").filter { it.startsWith("app open") }
        )
    }

    @Test
    fun notificationPromptHoldsAnEmptySurfaceUntilItIsAnswered() {
        // Deny comes first: a refusal leaves the permission ungranted, so the next launch asks
        // again. After allowing, it does not.
        for (allow in listOf(false, true)) {
            val activity = launch().get()
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
            // Nothing is drawn while the prompt waits for an answer.
            assertEquals(emptyList<String>(), texts())
            assertTrue(answerNotificationPrompt(activity, allow))
            // Without a tracker the lookup fails, so the app's error screen follows.
            assertTrue(waitUntil { "Try again" in texts() })
        }
        // Granted now: no prompt, straight on.
        val activity = launch().get()
        assertFalse(answerNotificationPrompt(activity, true))
        assertTrue(waitUntil { "Try again" in texts() })
    }
}
