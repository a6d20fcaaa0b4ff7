// Stand-in for the ad SDK's full-screen ad callback: callers override the events they need.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    // The ad was dismissed.
    public void onAdDismissedFullScreenContent() {
    }

    // The ad was shown.
    public void onAdShowedFullScreenContent() {
    }

    // The ad failed to show.
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
