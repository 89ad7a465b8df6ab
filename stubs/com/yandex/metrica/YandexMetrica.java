/*
 * Stand-in for the analytics SDK, which no reachable registry serves: events and session changes
 * are written to the log and sent nowhere.
 */
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

public final class YandexMetrica {

    static final String TAG = "Metrica";

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }

    /**
     * The context goes unused here, unlike in the SDK.
     */
    public static IReporter getReporter(Context context, final String apiKey) {
        return new IReporter() {
            @Override
            public void onResumeSession() {
                Log.i(TAG, "session resumed: " + apiKey);
            }

            @Override
            public void onPauseSession() {
                Log.i(TAG, "session paused: " + apiKey);
            }
        };
    }
}
