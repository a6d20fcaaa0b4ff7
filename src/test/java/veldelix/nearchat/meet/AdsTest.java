/*
 * Each test builds the main activity against the TestSupport server with an account signed in.
 * Static switches and counters on the ad and store-update classes steer and observe what the
 * activity does. These are shared by every test in the process, so checks compare before and after
 * values or count only entries for the activity under test, and tearDown resets the switches. The
 * last test calls DesDecryptor directly and needs no activity.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.DesDecryptor;

/** Ads, the store update check and the DES decryptor. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUp();
        TestSupport.signIn("annaberg", "secret1");
    }

    /**
     * The switches are static, so a value set by one test would carry into the next; the values 1
     * and 1 match the first update case, which expects no update flow.
     */
    @After
    public void tearDown() {
        AdView.testFailLoads = false;
        AppUpdateInfo.testAvailability = 1;
        AppUpdateInfo.testAllowedType = 1;
    }

    @Test
    public void adsOnShowBannerAndAdmobInterstitialBeforeMax() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showAdOrFallback is checked against a loaded AdMob interstitial, so the test waits until
        // that field is set.
        TestSupport.waitFor(() -> main.interstitialAdAdmob != null);
        ViewGroup banner = main.findViewById(R.id.adView);
        assertTrue(main.findViewById(R.id.container_admob).isShown());
        assertEquals("Ad", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText().toString());

        // Show counts are static and grow across tests, so only the change from these starting
        // values is checked.
        int admob = InterstitialAd.shownCount;
        int max = MaxInterstitialAd.shownCount;
        main.showAdOrFallback();
        // With the AdMob field cleared, the second call must fall back to MAX, so each count rises
        // by exactly one.
        main.interstitialAdAdmob = null;
        main.showAdOrFallback();
        assertEquals(admob + 1, InterstitialAd.shownCount);
        assertEquals(max + 1, MaxInterstitialAd.shownCount);
    }

    @Test
    public void bannerFailureAndAdsOffHideTheContainer() {
        // A forced banner load failure must hide the whole container, not just leave the banner
        // empty.
        AdView.testFailLoads = true;
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> failed.findViewById(R.id.container_admob).getVisibility() == View.GONE);

        AdView.testFailLoads = false;
        // With ads switched off, the next activity must hide the container, add no child to the
        // banner view and load no interstitial.
        AppDatMain.getInstance().setAdsEnabled(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.container_admob).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView)).getChildCount());
        assertNull(main.interstitialAdAdmob);
    }

    @Test
    public void appOpenAdShowsOnALaterStartWhileAdsAreOn() {
        // The platform creates the manifest's providers; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The count is checked only after the first return from the background, where exactly one
        // app-open ad must have been shown on this activity.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> true);
        // Earlier tests' apps stay on the process lifecycle, so only shows in this activity count.
        restart(first);
        assertEquals(1, Collections.frequency(AppOpenAd.shownOn, first.get()));

        // After ads are turned off, a second return must not add another show on this activity, so
        // the count stays at 1.
        AppDatMain.getInstance().setAdsEnabled(0);
        restart(first);
        assertEquals(1, Collections.frequency(AppOpenAd.shownOn, first.get()));
        first.pause().stop().destroy();
    }

    @Test
    public void updateFlowStartsOnlyForAnAllowedImmediateUpdate() {
        // Each row is availability, allowed type and expected request code: only {2, 1} expects a
        // flow, with code 101, and 0 means none was started.
        int[][] cases = {{1, 1, 0}, {2, 0, 0}, {2, 1, 101}};
        for (int[] c : cases) {
            AppUpdateInfo.testAvailability = c[0];
            AppUpdateInfo.testAllowedType = c[1];
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor(() -> true);
            ShadowActivity.IntentForResult flow = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(c[2], flow == null ? 0 : flow.requestCode);
        }
    }

    @Test
    public void desDecryptsWithItsKeyAndGivesInputBackOnFailure() throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("k3y-nine".getBytes(StandardCharsets.UTF_8))));
        // The input is built with the same key and encoded as Base64 text, the form
        // DesDecryptor.decrypt takes.
        String secret = Base64.getEncoder().encodeToString(cipher.doFinal("hello world".getBytes(StandardCharsets.UTF_8)));

        assertEquals("hello world", DesDecryptor.decrypt("k3y-nine", secret));
        // A wrong key and a string that is not Base64 both give the input back unchanged instead
        // of throwing.
        assertEquals(secret, DesDecryptor.decrypt("other-key", secret));
        assertEquals("not base64 !", DesDecryptor.decrypt("k3y-nine", "not base64 !"));
    }

    /** The app goes to the background and comes back. */
    private static void restart(ActivityController<MainActivity> controller) {
        controller.pause().stop();
        // ProcessLifecycleOwner reports the move to the background only after a short delay, so a
        // second of main-looper time lets it see the stop before the restart.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        TestSupport.waitFor(() -> true);
    }
}
