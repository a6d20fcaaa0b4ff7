// Stand-in for the ad SDK's interstitial ad: no network; loads at once and reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    // For tests: how many interstitials were shown.
    public static int shownCount = 0;

    private FullScreenContentCallback callback;

    // Loads: the callback hears "loaded" on the main looper.
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never fails here; the real SDK may call onAdFailedToLoad.
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Shows: reports "shown" now and "dismissed" on the main looper.
    public void show(Activity activity) {
        if (FullScreenAds.show(callback, activity)) {
            shownCount++;
        }
    }
}
