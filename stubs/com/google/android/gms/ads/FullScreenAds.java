// Part of the ad SDK stand-ins: the show sequence shared by the interstitial and the app-open ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {

    private FullScreenAds() {
    }

    // Reports "shown" now and "dismissed" on the main looper; false when nothing was shown.
    public static boolean show(final FullScreenContentCallback callback, Activity activity) {
        if (callback == null) {
            return false;
        }
        if (activity == null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad in."));
            return false;
        }
        callback.onAdShowedFullScreenContent();
        // Dismissed unprompted, unlike real ads, closed by the user.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
        return true;
    }
}
