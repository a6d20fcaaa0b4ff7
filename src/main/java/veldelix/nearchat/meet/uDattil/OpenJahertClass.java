/*
 * Manages a full-screen app open ad. The constructor registers for activity callbacks and the
 * process lifecycle, so the last started or resumed activity is tracked and each process ON_START
 * calls showAdIfAvailable. That method shows a loaded ad on the tracked activity, or requests a
 * new load when no ad is ready or one is already showing. Dismissing an ad clears it and loads the
 * next, so loadAd, its callback and showAdIfAvailable all share appOpenAd and the static
 * isAdShowing flag.
 */
package veldelix.nearchat.meet.uDattil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class OpenJahertClass implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set when an activity starts or resumes and cleared when any activity is destroyed; the ad is
     * shown on this activity.
     */
    private Activity currentActivity;
    /**
     * Static, so all instances share this flag; it is set only once the SDK reports the ad shown
     * and is reset on dismissal.
     */
    private static boolean isAdShowing = false;
    /**
     * A non-null value means a loaded ad is ready; both isAdLoaded and showAdIfAvailable read it.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application application;

    public OpenJahertClass(Application myApplication) {
        application=myApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd() {
        // Returns early while an ad is held; appOpenAd is cleared only on dismissal, so a held ad
        // is replaced only after the user closes it.
        if (isAdLoaded()) return;

            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                        }

                        // A failed load leaves appOpenAd null, so the next foreground start tries
                        // another load through the else branch of showAdIfAvailable.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    };
            AdRequest request = buildAdRequest();
        AppOpenAd.load(
                application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                1, loadCallback);
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }
    public void showAdIfAvailable() {
            if (!isAdShowing && isAdLoaded()) {
                Log.d("AppOpenManager", "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The ad must be cleared before loadAd runs, because loadAd
                                // returns early while appOpenAd is set.
                                appOpenAd = null;
                                isAdShowing = false;
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isAdShowing = true;
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }

    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
