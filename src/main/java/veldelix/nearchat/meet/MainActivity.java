/*
 * Runs the main screen: a bottom navigation bar swaps tab fragments into container_body, while
 * pushed fragments such as a profile or chat slide into zoom_container_body on the back stack.
 * onCreate reads the start tab and an optional profile from the Intent, prepares the AppDatMain
 * session, and when ads are enabled loads AdMob and MAX interstitials and an adaptive banner. A
 * receiver registered in onResume and removed in onPause redraws badges from AppDatMain counters.
 * currentFragment is shared by tab switching, state saving and the filter, count and permission
 * callbacks. A Play in-app update check runs last.
 */
package veldelix.nearchat.meet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.LanguagePrefs;

import java.util.concurrent.TimeUnit;

import base.BaseActivity;
import app.fragments.ChatFragment;
import app.fragments.FinderFragment;
import app.fragments.ProfileFragment;
import app.fragments.StreamFragment;
import app.fragments.MessagesFragment;
import app.fragments.NotificationsFragment;
import ui.CountersView;
import ui.FilterDialog;

public class MainActivity extends BaseActivity implements
        FilterDialog.OnFilterListener, CountersView.OnCountListener {

    Toolbar toolbar;

    private BottomNavigationView bottomNav;
    private Menu menu;

    private CharSequence title;
    boolean firstRun = true;
    LinearLayout adContainer;

    FrameLayout adViewFrame;
    int counter = 0;
    int maxCounter = 4;
    public Boolean adReady = false;
    public Boolean adShown = false;
    public Boolean interstitialReady = false;
    public Boolean bannerLoaded = false;
    public Boolean bannerFailed = false;
    public Boolean adClicked = false;
    public boolean returningFromProfile = false;


    AdView bannerAd;

    /**
     * The tab fragment now in container_body; selectNavItem replaces it on each tab change and
     * onSaveInstanceState saves it under "currentFragment".
     */
    Fragment currentFragment;

    Boolean fragmentSelected = false;
    /**
     * Set by selectNavItem: 12 stream, 17 finder, 5 messages, 6 notifications, 18 menu; onCreate's
     * pageId switch matches only 5 and 6 and treats anything else as stream.
     */
    int selectedPageId = 0;
    private int startPageId = 12;

    private Boolean restored = false;


    /**
     * Maps a bottom-nav item id to a new tab fragment, checks that item and swaps the fragment
     * into container_body under the given toolbar title. An id outside the five cases leaves
     * fragmentSelected false, so nothing is replaced and currentFragment keeps its old value.
     * Every call builds a fresh fragment, so reselecting a tab recreates it.
     */
    private void selectNavItem(int itemId, String title) {

        // Reset first so a true left over from an earlier call cannot trigger a replace for an
        // unknown id.
        fragmentSelected = false;

        switch (itemId) {

            case R.id.nav_stream:
                selectedPageId = 12;
                // Checked explicitly because onCreate also calls this, when no tap has moved the
                // selection.
                bottomNav.getMenu().findItem(R.id.nav_stream).setChecked(true);
                currentFragment = new StreamFragment();

                fragmentSelected = true;
                break;

            case R.id.nav_finder:
                selectedPageId = 17;
                bottomNav.getMenu().findItem(R.id.nav_finder).setChecked(true);
                currentFragment = new FinderFragment();
                fragmentSelected = true;
                break;

            case R.id.nav_messages:
                selectedPageId = 5;
                bottomNav.getMenu().findItem(R.id.nav_messages).setChecked(true);
                currentFragment = new MessagesFragment();
                fragmentSelected = true;
                break;

            case R.id.nav_notifications:
                selectedPageId = 6;
                bottomNav.getMenu().findItem(R.id.nav_notifications).setChecked(true);
                currentFragment = new NotificationsFragment();
                fragmentSelected = true;
                break;

            case R.id.nav_menu:
                selectedPageId = 18;
                bottomNav.getMenu().findItem(R.id.nav_menu).setChecked(true);
                currentFragment = new MenuFragment();
                fragmentSelected = true;
                break;
        }

        if (fragmentSelected) {
            if (currentFragment != null) {
                // Any custom action-bar view is turned off and the plain title shown, so each tab
                // starts from the text title passed in.
                getSupportActionBar().setDisplayShowCustomEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(title);


                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_body, currentFragment)
                        .commit();
            }
        }

    }


    /**
     * MAX interstitial; stays null unless loadMaxInterstitial has run, which onCreate does only
     * with ads enabled, so every show path checks for null.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive MAX load failures since the last success; used as the exponent of the retry
     * delay.
     */
    private int adLoadRetries;
    InterstitialAd interstitialAdAdmob;

    /**
     * A null interstitialAdAdmob means no AdMob interstitial is ready. A load failure and a failure to
     * show both clear it. A dismissal clears it and starts a new load, so a fresh ad is requested
     * after each dismissal.
     */
    private void loadAdmobInterstitial() {
        // The load is asynchronous: interstitialAdAdmob stays null until onAdLoaded fires, and
        // meanwhile showAdOrFallback falls back to MAX.
        InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAdAdmob = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAdAdmob = null;
                                loadAdmobInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAdAdmob = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAdAdmob = null;

                    }

                });
    }


    /**
     * Creates a new MAX interstitial and starts its first load; the listener then keeps an ad
     * loading, reloading after a hide or a failed display and retrying on a timer after a failed
     * load. Each call replaces interstitialAd with a new object.
     */
    public void loadMaxInterstitial() {

        // Instantiate the interstitial ad object.
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_UNIT_ID", this);

        // Add an ad listener.
        interstitialAd.setListener(new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd maxAd)
            {
                // Reset retry attempt
                adLoadRetries = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Retry with exponentially higher delays up to a maximum delay (64 seconds).
                adLoadRetries++;
                // Worked example: the first failure waits 2^1 = 2 s (2000 ms), the third 2^3 = 8
                // s; from the sixth failure on, min holds the exponent at 6. onAdLoaded sets the
                // count back to 0.
                final long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadRetries)));
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Reads the interstitialAd field when the timer fires, so it reloads
                        // whichever object the field holds then.
                        interstitialAd.loadAd();

                    }

                }, delayMillis );

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) { }

            @Override
            public void onAdHidden(final MaxAd maxAd)
            {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) { }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Gives the adaptive banner the full screen width in dp: a 1080-px-wide screen at density 3.0
     * yields 1080 / 3.0 = 360 dp.
     */
    private AdSize computeAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));

    }
    @SuppressLint("MissingPermission")
    public void loadBannerAd() {

        // Only the value 1 turns ads on; any other value collapses the container instead.
        if (AppDatMain.getInstance().getAdsEnabled() == 1)
        {

            if(bannerAd != null){
                // Removing the view from the ad container will remove all the views from the ad container.
                adViewFrame.removeAllViews();
            }

            // Create the ad view and retain a reference.
            bannerAd = new AdView(this);

            // Set the ad unit ID.
            bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

            // Add the ad view to the activity layout.
           adViewFrame.addView(bannerAd);

            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = computeAdSize();

            // The size is set before loadAd, since an AdView needs a size before its first
            // request.
            bannerAd.setAdSize(adSize);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);


                    // adContainer, not the inner adViewFrame, is shown or hidden, so the whole
                    // banner strip collapses when loading fails.
                    adContainer.setVisibility(View.GONE);
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adContainer.setVisibility(View.VISIBLE);
                }
            });

            bannerAd.loadAd(adRequest);
        }
        else
        {
            // With ads off no AdView is created and the banner strip stays collapsed.
            adContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the MAX interstitial only when it has finished loading; otherwise nothing happens and
     * no new load is started.
     */
    public void showAdIfReady() {


        if (interstitialAd != null && interstitialAd.isReady())
        {
            interstitialAd.showAd();
        }
    }

    /**
     * Prefers the AdMob interstitial; only when none is loaded does it try MAX, and if neither is
     * ready nothing is shown.
     */
    public void showAdOrFallback() {

        if (interstitialAdAdmob != null)
        {
            interstitialAdAdmob.show(this);
        }
        else
        {
            if (interstitialAd != null && interstitialAd.isReady())
            {
                interstitialAd.showAd();
            }
        }
    }

    /**
     * Same check as showAdIfReady: a call made before the MAX ad loads is skipped without any
     * effect.
     */
    public void showAd() {


        if (interstitialAd != null && interstitialAd.isReady())
        {
            interstitialAd.showAd();
        }
    }



    LanguagePrefs languagePrefs;
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


	/* LifeCycle Management */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        // Getting the parameter of selected menu item
        startPageId =
                getIntent().getIntExtra("pageId", 12);
        // Runs before the ads flag is read below, so the session is prepared before any ad or
        // fragment setup.
        AppDatMain.getInstance().prepareSession();

        // Both networks load side by side so showAdOrFallback has a second source when AdMob has
        // nothing ready.
        if (AppDatMain.getInstance().getAdsEnabled() == 1)
        {
            loadAdmobInterstitial();

            loadMaxInterstitial();
        }


        // On recreation the tab fragment, the restore flag (saved as true) and the toolbar title
        // come from the bundle, and the start-tab and profile logic further down is skipped.
        if (savedInstanceState != null)
        {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
            restored = savedInstanceState.getBoolean("restore");
           title = savedInstanceState.getString("mTitle");
        }
        else
        {

			/* The activity is starting for the very first time */

            currentFragment = new Fragment();

            restored = false;
            title = getString(R.string.app_name);

        }

        // On a fresh start this commits an empty Fragment, which selectNavItem replaces once the
        // nav bar is set up below.
        if (currentFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_body, currentFragment)
                    .commit();
        }


        toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        // title is app_name or the saved title here; on a fresh start selectNavItem overwrites it.
        getSupportActionBar().setTitle(title);

        appBarLayout = findViewById(R.id.appbar_layout);

        adContainer = findViewById(R.id.container_admob);
        adViewFrame = findViewById(R.id.adView);

        bottomNav =  findViewById(R.id.nav_bottom_view);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                hideKeyboard();

                // The item's own label becomes the toolbar title of the new tab.
                selectNavItem(item.getItemId(), item.getTitle().toString());

                // Re-expands a collapsed app bar so the new tab's toolbar is visible.
                appBarLayout.setExpanded(true, true);

                return true;

            }
        });

        menu = bottomNav.getMenu();

        if (AppDatMain.getInstance().getAdsEnabled() == 1)
        {
            // loadBannerAd repeats this check itself and hides the container when ads are off.
            loadBannerAd();
        }
        // Only on a fresh start: after recreation the saved fragment already holds the tab.
        if (!restored) {
            // pageId 5 opens messages, 6 notifications, and any other value, including the default
            // 12, the stream tab.
            switch (startPageId) {
                case 5:
                    selectNavItem(
                            menu.findItem(R.id.nav_messages)
                                    .getItemId(), getString(R.string.title_activity_dialogs)
                    );
                    break;
                case 6:
                    selectNavItem(
                            menu.findItem(R.id.nav_notifications)
                                    .getItemId(), getString(R.string.title_activity_notifications)
                    );
                    break;
                default:
                    selectNavItem(
                            menu.findItem(R.id.nav_stream)
                                    .getItemId(), getString(R.string.title_activity_media));
                    break;
            }

            // A profile or chat tapped outside the main screen opens here, over the start tab.
            if (getIntent().hasExtra("profileId")) {
                // The id goes into the static AppDatMain.selectedProfileId rather than into
                // fragment arguments; hasExtra above keeps the 0 fallback from being used.
                AppDatMain.selectedProfileId = getIntent().getLongExtra("profileId", 0);
                // A fullname extra means a chat, and the whole Intent extras bundle becomes the
                // chat fragment's arguments; without it a profile opens.
                if (getIntent().hasExtra("fullname")) {
                    pushFragmentWithArgs(new ChatFragment(), "ChatFragment", getIntent().getExtras());
                } else {
                    pushFragment(new ProfileFragment(), "ProfileFragment");
                }
            }
        }
        // Runs on every creation, restored or not, so the update check repeats after each
        // rotation.
        initUpdateManager();
    }




    @Override
    protected void onDestroy() {
        // The banner is destroyed only while it is still attached to a parent view.
        if (bannerAd != null && bannerAd.getParent() != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    private AppBarLayout appBarLayout;


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item is consumed with no action, since the main screen has no up
                // target.
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded only to the current tab fragment; a fragment pushed into zoom_container_body
        // does not receive the result through here.
        currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    @Override
    public void onResume() {
        super.onResume();

        updateBadges();

        // The ads flag is re-read on each resume, collapsing the banner strip when ads are off.
        if (AppDatMain.getInstance().getAdsEnabled() == 0) {
            adContainer.setVisibility(View.GONE);
        }
        // Badges refresh on each resume, and "update_badges" broadcasts are caught only between
        // this register and the unregister in onPause.
        registerReceiver(badgeReceiver, new IntentFilter("update_badges"));
    }

    @Override
    public void onPause() {
        super.onPause();


        unregisterReceiver(badgeReceiver);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("restore", true);
        // The action-bar title is saved so onCreate can read it back as mTitle.
        outState.putString("mTitle", getSupportActionBar().getTitle().toString());
        getSupportFragmentManager().putFragment(outState, "currentFragment", currentFragment);
    }

    private BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadges();
            if (AppDatMain.getInstance().getAdsEnabled() == 0) {
                adContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Adds a badge to notifications and messages while their counts are nonzero and removes it at
     * zero; the menu tab gets one while any of friend requests, guests or matches is nonzero.
     */
    public void updateBadges() {
        if (AppDatMain.getInstance().getNotificationsCount() != 0) {
            addBadge(
                    this,
                    bottomNav,
                    R.id.nav_notifications,
                    AppDatMain.getInstance().getNotificationsCount()
            );
        } else {
            removeBadge(bottomNav, R.id.nav_notifications);
        }

        if (AppDatMain.getInstance().getMessagesCount() != 0) {
            addBadge(
                    this,
                    bottomNav,
                    R.id.nav_messages,
                    AppDatMain.getInstance().getMessagesCount()
            );
        } else {
            removeBadge(bottomNav, R.id.nav_messages);
        }

        if (AppDatMain.getInstance().getFriendRequestsCount() != 0 || AppDatMain.getInstance().getGuestsCount() != 0 || AppDatMain.getInstance().getMatchesCount() != 0) {
            addBadge(
                    this,
                    bottomNav,
                    R.id.nav_menu,
                    AppDatMain.getInstance().getNotificationsCount()
            );
        } else {
            removeBadge(bottomNav, R.id.nav_menu);
        }


    }

    /**
     * Finds the badge by position: an item with three children is taken to hold it at index 2,
     * where addBadge puts it. With no badge present nothing is removed.
     */
    public void removeBadge(BottomNavigationView bottomNavigationView, int itemId) {
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }

    /**
     * Inflates the badge only when the item has exactly two children, so repeated calls never add
     * a second one. Inflating with the nav view as parent and attachToRoot false gives it layout
     * params without attaching it there; it is added to the item view instead.
     */
    public void addBadge(Context context, BottomNavigationView bottomNavigationView, int itemId, int value) {

        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 2) {
            View badge = LayoutInflater.from(context).inflate(R.layout.bottom_nav_notifications_badge, bottomNavigationView, false);
            itemView.addView(badge);
        }
    }

    /** Shows a fragment in the zoom container and adds it to the back stack
     * @param fragment Fragment
     * @param tag String
     */
    public void pushFragment(Fragment fragment, String tag) {
        if (fragment != null) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Enter slides up from the bottom and pop exit slides back down; the other two slots
            // use do_nothing so the screen underneath stays still.
            ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.do_nothing, R.anim.do_nothing, R.anim.slide_out_bottom);

            ft.replace(R.id.zoom_container_body, fragment, tag);
            // The tag doubles as the back-stack name, so back pops this fragment and reveals the
            // tab beneath it.
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    /** Shows a fragment in the zoom container and adds it to the back stack,
     *  passing the given arguments to the fragment
     * @param fragment Fragment
     * @param tag String
     * @param args Bundle
     */
    public void pushFragmentWithArgs(Fragment fragment, String tag, Bundle args) {
        if (fragment != null) {

            // Arguments are set before the commit, while the fragment is not yet added, which
            // setArguments requires.
            fragment.setArguments(args);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.do_nothing, R.anim.do_nothing, R.anim.slide_out_bottom);

            ft.replace(R.id.zoom_container_body, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();

        }
    }


    /**
     * Valid only while the notifications tab is current; with another tab currentFragment has a
     * different type and the cast throws ClassCastException.
     */
    @Override
    public void onLikesCount(int liked) {

        // Notifications fragment
       ((NotificationsFragment)currentFragment).setLikesCount(liked);
    }

    @Override
    public void onVisitsCount(int visits) {

        // Notifications fragment
        ((NotificationsFragment)currentFragment).setVisitsCount(visits);
    }


    /**
     * Valid only while the finder tab is current; otherwise the cast throws ClassCastException.
     */
    @Override
    public void onFilterApplied(int gender, int ageFrom, int ageTo, int distance) {

        ((FinderFragment)currentFragment).applyFilter(gender, ageFrom, ageTo, distance);
    }



    private void hideKeyboard() {

        // The focused view supplies the window token; with nothing focused there is no keyboard to
        // close.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    @Override
    public void setTitle(CharSequence title) {

        // Keeps the field in step with the toolbar, so a later setTitle call changes both what is
        // shown and what onSaveInstanceState saves.
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }




    /**
     * Request code handed to the update flow, so its result comes back to onActivityResult
     * carrying this value.
     */
    private static final int REQ_CODE_UPDATE = 101;
    AppUpdateManager updateManager;


    /**
     * Starts an asynchronous Play update query: success hands the info to startUpdate and failure
     * goes to ignoreError, which does nothing. The try catches only exceptions thrown while
     * setting up the query, not failures delivered later to the listener. It also creates
     * languagePrefs, which stays null until onCreate reaches this call.
     */
    public void initUpdateManager()
    {
        updateManager = AppUpdateManagerFactory.create(this);
        languagePrefs = new LanguagePrefs(this);

        try
        {

            updateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> startUpdate(appUpdateInfo))
                    .addOnFailureListener(e -> ignoreError(e) );


        }
        catch (Exception e)
        {


            e.printStackTrace();
        }

    }

    private static void ignoreError(Exception e) {
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo)
    {
        // The flow starts only when availability equals 2 and update type 1 is allowed; in every
        // other case nothing happens and the app carries on.
        if (appUpdateInfo.updateAvailability() == 2) {
            // Applies an immediate update
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                try {

                    // Passing this activity and REQ_CODE_UPDATE makes the update screen report its
                    // result back to this activity.
                    updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            1,
                            this,
                            REQ_CODE_UPDATE
                    );
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
