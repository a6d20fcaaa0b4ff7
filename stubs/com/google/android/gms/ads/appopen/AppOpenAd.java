// Stand-in for the ad SDK's app-open ad: no network; loads at once and reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class AppOpenAd {

    // Load callback of an app-open ad.
    public abstract static class AppOpenAdLoadCallback {

        // The ad loaded.
        public abstract void onAdLoaded(AppOpenAd ad);

        // The ad failed to load.
        public abstract void onAdFailedToLoad(LoadAdError error);
    }

    // For tests: the activity each app-open ad was shown in.
    public static final List<Activity> shownOn = new ArrayList<>();

    private FullScreenContentCallback callback;

    // Loads: the callback hears "loaded" on the main looper.
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never fails here, unlike the real SDK, which may call onAdFailedToLoad.
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Shows: reports "shown" now and "dismissed" on the main looper.
    public void show(Activity activity) {
        if (FullScreenAds.show(callback, activity)) {
            shownOn.add(activity);
        }
    }
}
