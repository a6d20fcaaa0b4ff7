// Stand-in for the second ad network's interstitial: no network; loads at once, reports shown, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    // For tests: how many interstitials were shown.
    public static int shownCount = 0;

    private final MaxAd ad = new MaxAd() { };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    /**
     * The ad unit id and activity are ignored here, while AppLovin's own class uses the unit id to
     * request its ads.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    // Loads: ready from then on, and the listener hears "loaded" on the main looper.
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // Shows a loaded ad: reports "displayed" now and "hidden" on the main looper; not ready afterwards.
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        shownCount++;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
