// Stand-in for the ad SDK's interstitial ad: no network; loads at once and reports shown, then dismissed.
package t4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j4.FullScreenAds;
import j4.f_2;
import j4.l_2;

public class a_2 {

    // For tests: how many interstitials were shown.
    public static int shownCount = 0;

    private l_2 callback;

    // Loads: the callback hears "loaded" on the main looper.
    public static void b(Context context, String adUnitId, f_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    // Shows: reports "shown" now and "dismissed" on the main looper.
    public void e(Activity activity) {
        if (FullScreenAds.show(callback, activity)) {
            shownCount++;
        }
    }
}
