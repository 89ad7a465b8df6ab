package com.pridatec.zombieapocalipseskinsforminecraft;

import android.app.Application;

import com.pridatec.zombieapocalipseskinsforminecraft.utils.ConnectivityReceiver;

/**
 * Keeps the running application for static callers and hands the connectivity listener to the
 * receiver.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until the platform runs this, which it does before any activity
        // starts.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
