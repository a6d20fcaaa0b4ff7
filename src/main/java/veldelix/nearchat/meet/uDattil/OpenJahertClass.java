package veldelix.nearchat.meet.uDattil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class OpenJahertClass implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private Activity currentActivity;
    private static boolean isAdShowing = false;
    private l4.a_2 appOpenAd = null;
    private l4.a_2.a_3 loadCallback;
    private final Application application;

    public OpenJahertClass(Application myApplication) {
        application=myApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    private j4.f_2 buildAdRequest() {
        return new j4.f_2.a_2().c();
    }

    public void loadAd() {
        if (isAdLoaded()) return;

            loadCallback =
                    new l4.a_2.a_3() {

                        @Override
                        public void b(l4.a_2 ad) {
                            appOpenAd = ad;
                        }

                        @Override
                        public void a(j4.m_2 loadAdError) {
                        }
                    };
            j4.f_2 request = buildAdRequest();
        l4.a_2.b(
                application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                1, loadCallback);
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }
    public void showAdIfAvailable() {
            if (!isAdShowing && isAdLoaded()) {
                Log.d("AppOpenManager", "Will show ad.");
                j4.l_2 loadCallback =
                        new j4.l_2() {
                            @Override
                            public void b() {
                                appOpenAd = null;
                                isAdShowing = false;
                                loadAd();
                            }

                            @Override
                            public void c(j4.a_2 adError) {
                            }

                            @Override
                            public void e() {
                                isAdShowing = true;
                            }
                        };
                appOpenAd.c(loadCallback);
                appOpenAd.d(currentActivity);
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
