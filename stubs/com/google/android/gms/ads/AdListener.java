// Stand-in for the ad SDK's banner listener: callers override the events they need.
package com.google.android.gms.ads;

public class AdListener {

    // The banner failed to load.
    public void onAdFailedToLoad(LoadAdError error) {
    }

    // The banner loaded.
    public void onAdLoaded() {
    }
}
