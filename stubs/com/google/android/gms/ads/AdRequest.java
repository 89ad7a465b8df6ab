/*
 * Stand-in for the mobile ads SDK's ad request: it carries nothing, since no ad network is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
