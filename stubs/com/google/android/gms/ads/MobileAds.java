/*
 * Stand-in for the mobile ads SDK, which no reachable registry serves: nothing is fetched and no ad
 * network is asked. Initialising only writes to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    static final String TAG = "Ads";

    public static void initialize(Context context, String applicationCode) {
        Log.i(TAG, "initialized for " + applicationCode);
    }
}
