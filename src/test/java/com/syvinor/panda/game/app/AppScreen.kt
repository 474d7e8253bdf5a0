package com.syvinor.panda.game.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.syvinor.panda.game.app.data.repository.DataStoreRepositoryImpl
import com.syvinor.panda.game.app.ui.main.MainActivity
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tracker.TrackerServer

/**
 * Runs the app under Robolectric as a person would use it: starts MainActivity from the manifest, answers the
 * notification prompt, runs the main looper, and reads and presses what Compose shows (dialogs included).
 * Shared by the tests and the start (Launcher).
 */
object AppScreen {
    /**
     * Every Compose root created since the launch, dialogs included, because each dialog window
     * has its own root.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Sets what the app has stored as its last url ("" is nothing), through its own repository. */
    fun store(value: String) = runBlocking { DataStoreRepositoryImpl(app).saveUrl(value) }

    /**
     * first() reads the current stored value once.
     */
    fun stored(): String = runBlocking { DataStoreRepositoryImpl(app).getLastUrl().first() }

    /** Starts the tracker stand-in with the given routes file text. */
    fun startTracker(routes: String): TrackerServer {
        val file = Files.createTempFile("routes", ".txt")
        Files.writeString(file, routes)
        // A relative path: tests must run from the project base, where the build wrote
        // target/tracker.
        return TrackerServer.start(Paths.get("target/tracker/server.p12"), file)
    }

    /** Starts MainActivity with the notification permission already granted, so no prompt is shown. */
    fun launchPastGate(): ActivityController<MainActivity> {
        // Granted before launch so the first permission check already passes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return launch()
    }

    fun launch(): ActivityController<MainActivity> {
        // Only the screens of the activity started now are read.
        roots.clear()
        // Replaces any earlier callback, so only the roots of this launch are collected.
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        // setup() runs create, start and resume; the 100 ms let the first frames compose.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { advance(100) }
    }

    /** Answers the POST_NOTIFICATIONS request; false when none is pending. */
    fun answerNotificationPrompt(activity: Activity, allow: Boolean): Boolean {
        val request = shadowOf(activity).lastRequestedPermission ?: return false
        // A pending request for a different permission is left unanswered.
        if (Manifest.permission.POST_NOTIFICATIONS !in request.requestedPermissions) return false
        // Granted before the result is delivered, so a check inside the callback sees it.
        if (allow) shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        advance(100)
        return true
    }

    /** Moves the main looper's clock on by [millis], frame by frame. */
    fun advance(millis: Long) {
        // Runs millis / 16 + 1 frames of 16 ms: 100 ms runs 7 frames (112 ms), and 0 still runs
        // one.
        repeat((millis / 16 + 1).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Runs the main looper until [done] holds, giving background work (network, storage) real time. */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean): Boolean {
        // A wall-clock deadline, since background threads run in real time while the looper clock
        // is simulated; the sleep gives them that time.
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            advance(16)
            if (done()) return true
            Thread.sleep(10)
        }
        // One last check after the deadline.
        return done()
    }

    /**
     * Detached roots, such as closed dialogs, are skipped.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** The nodes that can be pressed, top to bottom and left to right. */
    fun clickables(): List<SemanticsNode> = nodes()
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

    fun click(node: SemanticsNode) {
        // Throws if the node has no click action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        advance(100)
    }

    /**
     * Throws NoSuchElementException when no pressable node carries this exact text.
     */
    fun click(text: String) = click(clickables().first { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    })

    /** The colour that the text [text] is drawn in. */
    fun textColor(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // single() throws unless exactly one layout came back.
        return layouts.single().layoutInput.style.color
    }

    /** Scroll positions of the lazy lists on screen, as first visible item plus offset / 100000. */
    fun scrollPositions(): List<Float> = nodes().mapNotNull { node ->
        node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.value?.invoke()
    }

    /** What the activity's window shows, drawn into a bitmap (needs Robolectric's native graphics). */
    fun capture(activity: Activity): Bitmap {
        val view = activity.window.decorView
        // The decor view must be laid out first; a zero width or height makes createBitmap throw.
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun webView(activity: Activity): WebView? = find(activity.window.decorView)

    /**
     * Depth-first search; the first WebView found is returned.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
