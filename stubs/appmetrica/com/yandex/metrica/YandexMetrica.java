// Stand-in for Yandex's AppMetrica SDK, whose device id comes only from Yandex's servers, which can't be
// reached here. It has only the members that the app calls: the device id is made on this device once,
// kept in its preferences and handed to the listener on the main thread; the rest is logged.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.UUID;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";
    private static volatile Context context;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.context = context.getApplicationContext();
        Log.i(TAG, "activated with api key " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto-tracking enabled for " + application.getPackageName());
    }

    public static void reportAppOpen(Activity activity) {
        Log.i(TAG, "app open reported by " + activity.getClass().getName());
    }

    public static void requestAppMetricaDeviceID(AppMetricaDeviceIDListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Context activated = context;
        if (activated == null) {
            main.post(() -> listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN));
            return;
        }
        SharedPreferences preferences = activated.getSharedPreferences("appmetrica", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        String deviceId = id;
        main.post(() -> listener.onLoaded(deviceId));
    }
}
