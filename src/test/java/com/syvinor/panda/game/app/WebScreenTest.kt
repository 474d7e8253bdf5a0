package com.syvinor.panda.game.app

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import com.syvinor.panda.game.app.AppScreen.launchPastGate
import com.syvinor.panda.game.app.AppScreen.store
import com.syvinor.panda.game.app.AppScreen.stored
import com.syvinor.panda.game.app.AppScreen.texts
import com.syvinor.panda.game.app.AppScreen.waitUntil
import com.syvinor.panda.game.app.AppScreen.webView
import com.syvinor.panda.game.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** The web screen and its dialogs (job 7), reached with a url stored. */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView
    private lateinit var page: ShadowWebView

    @Before
    fun openStoredUrl() {
        // A stored url routes straight to the web screen.
        store("https://casino.example/start")
        activity = launchPastGate().get()
        assertTrue(waitUntil { webView(activity) != null })
        webView = webView(activity)!!
        page = shadowOf(webView)
    }

    @Test
    fun finishedPageIsWhatTheNextStartOpens() {
        assertEquals("https://casino.example/start", page.lastLoadedUrl)
        // The shadow web view loads nothing, so the client is called directly. The finished url,
        // not the first one loaded, is what gets stored.
        page.webViewClient.onPageFinished(webView, "https://casino.example/lobby")
        assertTrue(waitUntil { stored() == "https://casino.example/lobby" })
        val next = launchPastGate().get()
        assertTrue(waitUntil { webView(next) != null })
        assertEquals("https://casino.example/lobby", shadowOf(webView(next)).lastLoadedUrl)
    }

    @Test
    fun backGoesBackInHistoryThenAsksToExit() {
        // While the page has history, back goes back in it and shows no dialog.
        page.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, page.goBackInvocations)

        page.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { "Are you sure that you want to exit?" in texts() })
        // Backing out of the dialog dismisses it and leaves the activity running.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(waitUntil { "Are you sure that you want to exit?" !in texts() })
        assertFalse(activity.isFinishing)

        // A later back with no history opens the exit dialog again.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { "Exit" in texts() })
        // Black on the button's white, as the theme is light.
        assertEquals(Color.Black, AppScreen.textColor("Exit"))
        AppScreen.click("Exit")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedMainPageLoadShowsNoInternetWhoseButtonReloads() {
        // Reports a failed load of the start url, either for the main frame or for a sub-resource.
        fun fail(mainFrame: Boolean) = page.webViewClient.onReceivedError(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://casino.example/start")
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClientErrorHostLookup
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })

        // A sub-resource failure shows nothing. The 200 ms gives the screen time to appear if it
        // were going to.
        fail(mainFrame = false)
        AppScreen.advance(200)
        assertFalse("No Internet Connection" in texts())
        fail(mainFrame = true)
        assertTrue(waitUntil { "No Internet Connection" in texts() })
        assertEquals(Color.Black, AppScreen.textColor("Start app"))
        AppScreen.click("Start app")
        // The button reloads the page exactly once, and the no-connection screen then goes away.
        assertEquals(1, page.reloadInvocations)
        assertTrue(waitUntil { "No Internet Connection" !in texts() })
    }

    private companion object {
        /**
         * Equals WebViewClient.ERROR_HOST_LOOKUP.
         */
        const val WebViewClientErrorHostLookup = -2
    }
}
