/*
 * Tracks connectivity for the whole app through static state. The isConnected method checks
 * whether a network is active, and isAvailable adds a background TCP probe whose result is stored
 * in isInternetAvailable when the task finishes. On each connectivity broadcast, onReceive starts
 * a probe and tells the single static listener whether a network is active.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.pridatec.zombieapocalipseskinsforminecraft.App;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Written only by setInternetAvailable; false until a probe finishes or no network is found.
     */
    private static boolean isInternetAvailable;


    public ConnectivityReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        // Starts a new probe, but the listener below gets the network state computed here, not the
        // probe result.
        isAvailable();
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                App.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

    }

    public static void isAvailable() {
        if (isConnected()) {
            new CheckInternetAbility().execute();
        } else {
            setInternetAvailable(false);
        }
    }

    /**
     * Returns the value stored so far; the probe started here updates it only later, in
     * onPostExecute.
     */
    public static boolean isInternetAvailable() {
        isAvailable();
        return isInternetAvailable;
    }

    protected static void setInternetAvailable(boolean internetAvailable) {
        isInternetAvailable = internetAvailable;
    }

    private static class CheckInternetAbility extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {
            boolean isReachable;
            String urlServerFammy = "www.connectivity-check.example";
            int urlServerFammyPort = 80;
            Socket socket = new Socket();

            try {
                // Fails after 2000 ms if the host on port 80 cannot be reached.
                socket.connect
                        (new InetSocketAddress(urlServerFammy, urlServerFammyPort), 2000);
                socket.close();
                isReachable = true;
            } catch (IOException io) {
                // Closes the socket on failure as well, and a further close error is ignored.
                try {
                    socket.close();
                } catch (IOException closeExc) {
                }
                isReachable = false;
            }
            return isReachable;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            setInternetAvailable(result);
        }
    }


    /**
     * Only one listener is kept at a time; assigning a new one replaces the old.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

}
