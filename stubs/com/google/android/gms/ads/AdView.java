/*
 * Stand-in for the mobile ads SDK's banner: a plain view that shows as a bar. loadAd asks no ad
 * network; the ad counts as loaded once the view runs the posted answer, which a view that is not
 * attached yet keeps until it is.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always succeeds; unlike the SDK, onAdFailedToLoad is never called.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                Log.i(MobileAds.TAG, "banner loaded");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
        Log.i(MobileAds.TAG, "banner paused");
    }

    public void resume() {
        Log.i(MobileAds.TAG, "banner resumed");
    }

    public void destroy() {
        adListener = null;
        Log.i(MobileAds.TAG, "banner destroyed");
    }
}
