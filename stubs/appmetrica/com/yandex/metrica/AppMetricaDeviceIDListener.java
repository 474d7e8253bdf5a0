// Stand-in for the AppMetrica SDK (see YandexMetrica): only what the app calls.
package com.yandex.metrica;

public interface AppMetricaDeviceIDListener {
    void onLoaded(String deviceId);

    void onError(Reason reason);

    enum Reason {
        UNKNOWN
    }
}
