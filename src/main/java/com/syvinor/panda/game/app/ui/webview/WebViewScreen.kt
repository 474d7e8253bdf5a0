/*
 * Full-screen WebView that opens url and saves each finished page's URL through model. The view is
 * built once in AndroidView's factory and kept in state, so the back handler and the retry action
 * can reach it. Back goes one page back while the history allows it, otherwise it opens the exit
 * dialog. A failed main-frame load opens the no-internet dialog, whose action hides it and
 * reloads.
 */
package com.syvinor.panda.game.app.ui.webview

import android.app.Activity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.syvinor.panda.game.app.utils.ExitAlertDialog
import com.syvinor.panda.game.app.utils.NoInternetAlertDialog

@Composable
fun WebViewScreen(url: String, model: WebViewModel) {
    val activity = LocalContext.current as Activity
    var webView by remember { mutableStateOf<WebView?>(null) }
    var showExit by remember { mutableStateOf(false) }
    var noInternet by remember { mutableStateOf(false) }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    // The last finished page is what the next start opens.
                    override fun onPageFinished(view: WebView, url: String) {
                        model.saveUrl(url)
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        // Only main-frame failures count, so a failing image or script leaves the
                        // page showing without a dialog.
                        if (request.isForMainFrame) noInternet = true
                    }
                }
                loadUrl(url)
                webView = this
            }
        }
    )

    BackHandler {
        val view = webView
        // Before the factory has run, webView is null and back opens the exit dialog.
        if (view != null && view.canGoBack()) view.goBack() else showExit = true
    }
    if (showExit) {
        ExitAlertDialog(onDismiss = { showExit = false }, onClick = { activity.finish() })
    }
    if (noInternet) {
        NoInternetAlertDialog {
            noInternet = false
            webView?.reload()
        }
    }
}
