// Stand-in for the ad SDK's app-open ad: no network; loads at once and reports shown, then dismissed.
package l4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j4.FullScreenAds;
import j4.f_2;
import j4.l_2;
import j4.m_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    // Load callback of an app-open ad.
    public abstract static class a_3 {

        // The ad loaded.
        public abstract void b(a_2 ad);

        // The ad failed to load.
        public abstract void a(m_2 error);
    }

    // For tests: the activity each app-open ad was shown in.
    public static final List<Activity> shownOn = new ArrayList<>();

    private l_2 callback;

    // Loads: the callback hears "loaded" on the main looper.
    public static void b(Context context, String adUnitId, f_2 request, int orientation,
                         final a_3 loadCallback) {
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
    public void d(Activity activity) {
        if (FullScreenAds.show(callback, activity)) {
            shownOn.add(activity);
        }
    }
}
