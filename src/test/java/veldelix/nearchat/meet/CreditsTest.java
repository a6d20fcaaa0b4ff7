/*
 * Each test signs in and opens a MainActivity screen through the bottom navigation menu, then
 * checks the screen, the toasts and the account as the server reports it. Credits are added by
 * calling the server's purchase confirmation directly and signing in again, while the billing stub
 * decides whether the credits screen gets a paid answer. The tests also steer timing. They hold
 * the server object's lock to delay answers and clear the active network so a tap fails offline.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

import app.fragments.BlacklistFragment;
import app.fragments.ProfileFragment;
import billing.BillingClient;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

/** Upgrades, the credits screen and blocked users. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    /**
     * Kept so the purchase test can hold its lock.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serverUp();
        TestSupport.signIn("annaberg", "secret1");
    }

    @After
    public void tearDown() {
        // The billing stub's answer is static, so it goes back to unpaid for the next test.
        BillingClient.setAnswerPaid(false);
    }

    @Test
    public void upgradesRefusedBelowPriceAndBoughtWithCredits() throws Exception {
        // Menu position 3 opens the upgrades screen; with no credits every button is refused at
        // once, since the toast is checked right after the click without waiting.
        MainActivity main = openFromMenu(3);
        int[] buttons = {R.id.ghostModeBtn, R.id.verifiedBadgeBtn, R.id.proModeBtn, R.id.disableAdsBtn};
        for (int button : buttons) {
            main.findViewById(button).performClick();
            assertEquals(main.getString(R.string.error_credits), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, settings().getInt("credits"));

        // 1400 credits: ghost mode (200), verified badge (300) and pro mode (340) leave 560, below no ads (600).
        giveCredits("credits_1000", "credits_300", "credits_100");
        // Reopened after giveCredits so the screen reads the new balance.
        main = openFromMenu(3);
        assertEquals("Credits (1400)", text(main, R.id.labelCredits));
        int[] toasts = {R.string.msg_success_ghost_mode, R.string.msg_success_verified_badge, R.string.msg_success_pro_mode};
        int[] status = {R.id.labelGhostModeStatus, R.id.labelVerifiedBadgeStatus, R.id.labelProModeStatus};
        for (int i = 0; i < 3; i++) {
            // Each buy waits for its own success toast, then its status label replaces its button.
            main.findViewById(buttons[i]).performClick();
            String expected = main.getString(toasts[i]);
            TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(main.findViewById(status[i]).isShown());
            assertFalse(main.findViewById(buttons[i]).isShown());
        }
        assertEquals("Credits (560)", text(main, R.id.labelCredits));
        // 560 is below the 600 that no ads costs, so this purchase is refused.
        main.findViewById(R.id.disableAdsBtn).performClick();
        assertEquals(main.getString(R.string.error_credits), ShadowToast.getTextOfLatestToast());

        JSONObject a = settings();
        // The five values are joined into one string so a failure shows them all; adsEnabled stays
        // 1 because no ads was not bought.
        assertEquals("560 1 1 1 1", a.getInt("credits") + " " + a.getInt("ghostMode") + " " + a.getInt("verifiedBadge")
                + " " + a.getInt("proMode") + " " + a.getInt("adsEnabled"));
        // The server checks the price on its own too.
        assertTrue(TestSupport.call("account.disableAds", TestSupport.session() + "&cost=600").getBoolean("error"));
    }

    @Test
    public void purchasesAnsweredAfterLeavingTheScreenStillTakeEffect() throws Exception {
        // 1500 credits pay for 200 + 300 + 340 + 600 = 1440, which leaves the 60 checked at the
        // end.
        giveCredits("credits_1000", "credits_300", "credits_100", "credits_100");
        int[] buttons = {R.id.ghostModeBtn, R.id.verifiedBadgeBtn, R.id.proModeBtn, R.id.disableAdsBtn};
        String[] methods = {"account.setGhostMode", "account.setVerifiedBadge", "account.setProMode", "account.disableAds"};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = openFromMenu(3);
            // Counts answers to this one method, so the loop knows when the delayed answer has
            // arrived.
            AtomicInteger answers = TestSupport.answers(methods[i]);
            // The answer waits until the screen has gone.
            synchronized (server) {
                // The click, the back press and a second of looper time all happen while the
                // server object's lock is held, so the screen is gone before the lock is released.
                main.findViewById(buttons[i]).performClick();
                main.onBackPressed();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // The next screen opens only after this answer, so the buys do not overlap.
            TestSupport.waitFor(() -> answers.get() == 1);
        }
        // Read from the app's own state rather than the server, which shows the answers were
        // applied after their screens had closed.
        AppDatMain app = AppDatMain.getInstance();
        assertEquals("60 1 1 1 0", app.getCredits() + " " + app.getGhostMode() + " " + app.getVerifiedBadge()
                + " " + app.getProMode() + " " + app.getAdsEnabled());
    }

    @Test
    public void noAdsTurnsAdsOffInTheWholeApp() throws Exception {
        giveCredits("credits_1000");
        MainActivity main = openFromMenu(3);
        // The banner container shows while ads are on, so its hiding below is the purchase's
        // effect on the activity already open.
        assertTrue(main.findViewById(R.id.container_admob).isShown());

        main.findViewById(R.id.disableAdsBtn).performClick();
        TestSupport.waitFor(() -> main.getString(R.string.msg_success_disable_ads).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(main.findViewById(R.id.labelDisableAdsStatus).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.container_admob).getVisibility());
        assertEquals(0, AppDatMain.getInstance().getAdsEnabled());
        // 1000 - 600 leaves 400 on the server, with ads off there too.
        assertEquals("0 400", settings().getInt("adsEnabled") + " " + settings().getInt("credits"));
    }

    @Test
    public void creditsScreenBuysPackagesOnlyWhenPaidAndUpgradesRefresh() throws Exception {
        MainActivity main = openFromMenu(3);
        main.findViewById(R.id.getCreditsBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The credits screen is started for a result; the test builds it from the captured intent
        // so the result can be handed back to MainActivity by hand.
        BelencActeevity screen = Robolectric.buildActivity(BelencActeevity.class, request.intent).setup().get();
        RecyclerView packages = screen.findViewById(R.id.packages_list);
        TestSupport.waitFor(() -> packages.getChildCount() == 3);
        assertEquals("Your balance: 0 credits", text(screen, R.id.balance));
        assertEquals("100 Credits", text(packages.getChildAt(0), R.id.title));
        assertTrue(screen.findViewById(R.id.refills_empty).isShown());

        // Row 1 is the 300 credit package; while the billing stub answers unpaid, the screen shows
        // the not-paid toast, stays open and adds nothing.
        tap(packages, 1);
        TestSupport.waitFor(() -> screen.getString(R.string.msg_purchase_not_paid).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0, settings().getInt("credits"));

        BillingClient.setAnswerPaid(true);
        tap(packages, 1);
        // Once paid, the screen finishes with RESULT_OK and the bought amount in the credits
        // extra.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(300, data.getIntExtra("credits", 0));
        assertEquals("Your balance: 300 credits", text(screen, R.id.balance));
        assertEquals(300, settings().getInt("credits"));
        // The result is delivered to MainActivity by hand, and its credits label then shows the
        // new balance.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals("Credits (300)", text(main, R.id.labelCredits));

        // A fresh credits screen lists the one refill just bought.
        BelencActeevity again = Robolectric.buildActivity(BelencActeevity.class).setup().get();
        ListView refills = again.findViewById(R.id.refills_list);
        TestSupport.waitFor(() -> refills.getChildCount() == 1);
        assertEquals("Amount: 300", text(refills.getChildAt(0), R.id.refill_amount));
    }

    @Test
    public void blockedUsersOpenProfileAndUnblock() throws Exception {
        // Position 5 opens the blocked users list, which starts with one entry.
        MainActivity main = openFromMenu(5);
        TestSupport.waitFor(() -> ((ListView) main.findViewById(R.id.list_view)).getChildCount() == 1);
        assertEquals("Greta Lind", text(main, R.id.blockedUserFullname));

        // Tapping the name and tapping the row must both open the profile of user 7 and come back.
        for (int view : new int[] {R.id.blockedUserFullname, R.id.blockedUser}) {
            main.findViewById(view).performClick();
            TestSupport.waitFor(() -> pushed(main) instanceof ProfileFragment);
            assertEquals(7, AppDatMain.selectedProfileId);
            main.onBackPressed();
            // The wait also needs the row to exist again, since the next round and the taps below
            // look it up.
            TestSupport.waitFor(() -> pushed(main) instanceof BlacklistFragment && main.findViewById(R.id.blockedUser) != null);
        }
        ListView list = main.findViewById(R.id.list_view);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the unblock tap fails at once with the network error toast, and
        // the row stays.
        shadowOf(network).setActiveNetworkInfo(null);
        list.getChildAt(0).findViewById(R.id.blockedAction).performClick();
        assertEquals(main.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(network).setActiveNetworkInfo(online);
        // An answer with the error flag (this session signed out elsewhere) keeps the row.
        TestSupport.call("account.logOut", TestSupport.session());
        // Unblocking with the signed-out session gets one answer but leaves the row in place.
        AtomicInteger answers = TestSupport.answers("blacklist.remove");
        list.getChildAt(0).findViewById(R.id.blockedAction).performClick();
        TestSupport.waitFor(() -> answers.get() == 1);
        assertEquals(1, list.getAdapter().getCount());

        // A new session lets the third tap succeed: the list empties, shows the empty label, and
        // the server's blacklist is empty too.
        TestSupport.signIn("annaberg", "secret1");
        list.getChildAt(0).findViewById(R.id.blockedAction).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(main.getString(R.string.label_empty_list), text(main, R.id.message));
        assertEquals(0, TestSupport.call("blacklist.get", TestSupport.session()).getJSONArray("items").length());
    }

    private static MainActivity openFromMenu(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_bottom_view)).setSelectedItemId(R.id.nav_menu);
        TestSupport.waitFor(() -> main.findViewById(R.id.menu_list) != null);
        ListView menu = main.findViewById(R.id.menu_list);
        // performItemClick needs a row view, so one is made from the adapter for that position,
        // with the position also used as the id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // Waits until the pushed fragment has built its view, so callers can find its widgets.
        TestSupport.waitFor(() -> pushed(main) != null && pushed(main).getView() != null);
        return main;
    }

    private static Fragment pushed(MainActivity main) {
        // The fragment shown in the zoom container, or null before any is pushed.
        return main.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
    }

    /** Through the purchase call the credits screen makes after a paid answer. */
    private static void giveCredits(String... skus) throws Exception {
        // Each sku is confirmed with a fixed purchase token. Signing in again afterwards lets
        // screens opened later show the new balance, which the 1400 check relies on.
        for (String sku : skus) {
            TestSupport.call("credits.confirmPurchase", TestSupport.session() + "&sku=" + sku + "&purchaseToken=t");
        }
        TestSupport.signIn("annaberg", "secret1");
    }

    private static JSONObject settings() throws Exception {
        // The account as the server stores it, apart from the app's own copy.
        return TestSupport.call("account.getSettings", TestSupport.session()).getJSONObject("account");
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // RecyclerView rows answer touches, not performClick, so a down and an up 50 ms apart are
        // sent at the row's centre in the list's own coordinates.
        View row = list.getChildAt(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
