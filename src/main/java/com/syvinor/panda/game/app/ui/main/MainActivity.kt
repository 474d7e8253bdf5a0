/*
 * Hosts the app's single Compose screen. Once the notification-permission step settles, it asks
 * AppMetrica for the device ID, passes that ID to WebViewModel to fetch a URL, and renders
 * whichever Event the model's uiState holds. The permission step writes isGotPermission, and a
 * LaunchedEffect copies it into Compose state; until that turns true, only an empty Surface is
 * shown. onDestroy clears App.APP and App.DEVICE_ID.
 */
package com.syvinor.panda.game.app.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.syvinor.panda.game.app.ui.theme.UltraPandaTheme
import com.syvinor.panda.game.app.ui.ultra.MyGraph
import com.syvinor.panda.game.app.ui.webview.Event
import com.syvinor.panda.game.app.ui.webview.WebViewModel
import com.syvinor.panda.game.app.ui.webview.WebViewScreen
import com.syvinor.panda.game.app.utils.ErrorMessage
import com.syvinor.panda.game.app.utils.ProgressBar
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Starts false and is set to true by askNotificationPermission or the launcher callback;
     * nothing in this class sets it back to false.
     */
    val isGotPermission = MutableStateFlow(false)

    // The permission result is ignored; the flag only marks that the request finished.
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _: Boolean ->
        isGotPermission.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A recreated activity, such as after rotation, receives a saved-state bundle, so the
            // app open is reported only on a fresh start.
            YandexMetrica.reportAppOpen(this)
        }
        setContent {
            var gotPermission by remember { mutableStateOf(false) }
            // The constant key starts this collector once and keeps it running across
            // recompositions instead of restarting it.
            LaunchedEffect(key1 = true) {
                isGotPermission.collect {
                    gotPermission = it
                }
            }
            // This runs on every recomposition of this content, not once per activity, so the
            // permission check repeats each time.
            askNotificationPermission()
            val model: WebViewModel = hiltViewModel()
            UltraPandaTheme {
                val isGot = model.isGot.collectAsState()
                if (gotPermission) {
                    // While gotPermission is true, this request is issued on every recomposition;
                    // the isGot check inside onLoaded decides whether a result is used.
                    YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
                        override fun onLoaded(id: String?) {
                            // The URL is fetched and the OneSignal ID is set only while isGot is
                            // false; a null id is passed on as the text "null".
                            if (!isGot.value) {
                                model.getLastUrl(id.toString())
                                App.APP?.setOneSignalExternalId(id.toString())
                            }
                        }

                        override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
                            Log.e("Error", reason.name)
                        }
                    })
                        val uiState = model.uiState.collectAsState()
                        // The branches cast uiState.value again because it is read from a State
                        // object, so Kotlin cannot smart-cast it after the type check.
                        when (uiState.value) {
                            is Event.EmptyUrlEvent -> {
                                MyGraph()
                            }

                            is Event.ErrorEvent -> ErrorMessage((uiState.value as Event.ErrorEvent).exception) {
                                // Retry reads App.DEVICE_ID rather than the id from onLoaded; if
                                // DEVICE_ID is null, toString passes the text "null".
                                model.getLastUrl(App.DEVICE_ID.toString())
                            }

                            Event.InitialState -> {}
                            is Event.LoadingEvent -> {
                                ProgressBar()
                            }

                            is Event.SuccessEvent -> {
                                WebViewScreen(
                                    (uiState.value as Event.SuccessEvent).url.toString(),
                                    model
                                )
                            }
                        }
                } else {
                    // Blank placeholder shown until the permission step has finished.
                    Surface { }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With APP null, the safe call App.APP?.setOneSignalExternalId is skipped if a late
        // onLoaded arrives.
        App.APP = null
        App.DEVICE_ID = null
    }


    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on older
        // versions the flag is set without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // The permission is already granted, so no dialog appears and the flag is set
                // directly.
                isGotPermission.value = true
            }
        } else {
            isGotPermission.value = true
        }
    }
}
