/*
 * Application entry point that, once at process start, stores itself in a static field and then
 * initialises Firebase, AppMetrica and OneSignal in that order. Other code can reach the instance
 * through APP and set a OneSignal external user id, which is also kept in DEVICE_ID.
 */
package com.syvinor.panda.game.app.ui.main

import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        APP = this
        FirebaseApp.initializeApp(applicationContext)
        setupYandex()
        setupOneSignal()

    }

    private fun setupYandex() {
        val config = YandexMetricaConfig.newConfigBuilder(APPMETRICA_API_KEY)
            .build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    private fun setupOneSignal() {
        // The first level applies to logcat output and the second to on-screen alerts, which are
        // turned off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
    }

    fun setOneSignalExternalId(id: String) {
        OneSignal.setExternalUserId(id)
        DEVICE_ID = id
    }

    companion object {
        const val APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY"
        const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

        /**
         * Both stay null until onCreate or setOneSignalExternalId assigns them.
         */
        var DEVICE_ID: String? = null
        var APP: App? = null
    }

}
