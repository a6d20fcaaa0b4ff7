// Stand-in for the ad SDK's banner view: no network; shows a plain placeholder and reports it loaded
// (or, while a test sets testFailLoads, reports a load failure).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    // For tests only: loads fail while set.
    public static boolean testFailLoads = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // No network: the unit is not used.
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Loads: the placeholder appears and the listener hears "loaded" on the main looper.
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (testFailLoads) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                    }
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.DKGRAY);
                placeholder.setBackgroundColor(Color.LTGRAY);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // This stub still loads with no size set, while the SDK's AdView throws
                // IllegalStateException unless size and unit id are set before loadAd.
                if (adSize != null) {
                    float density = getResources().getDisplayMetrics().density;
                    params.width = Math.round(adSize.getWidth() * density);
                    params.height = Math.round(adSize.getHeight() * density);
                }
                addView(placeholder, params);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    // Destroys: pending loads are dropped and the placeholder removed.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
