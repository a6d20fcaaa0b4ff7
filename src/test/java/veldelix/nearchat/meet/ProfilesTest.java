/*
 * Robolectric tests for browsing people: fans, matches, referrals, a profile with its gifts and
 * report action, the finder filter, the liked list, and people nearby with its location prompt.
 * Screens are reached through the bottom navigation and the menu list, and pushed screens land in
 * the zoom container, read by pushed after it waits for any fragment there. The recursive texts
 * helper flattens what a screen visibly says into an ordered list, so most checks compare whole
 * rows or screens at once. The static selectedProfileId and the location values in AppDatMain
 * decide which profile or area a screen loads.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragments.GiftsFragment;
import app.fragments.LikesFragment;
import app.fragments.LocationSettingsFragment;
import app.fragments.ProfileFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUp();
        // selectedProfileId is static; zeroing it makes a pushed ProfileFragment show the
        // signed-in account unless a test picks another id.
        AppDatMain.selectedProfileId = 0;
    }

    /**
     * Signs in first, so MainActivity starts with that session.
     */
    private MainActivity main(String user, String password) throws Exception {
        TestSupport.signIn(user, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /** Opens a menu tab entry (position in menu_items) and returns the pushed screen once its list came. */
    private Fragment openMenu(MainActivity activity, int position) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_bottom_view)).setSelectedItemId(R.id.nav_menu);
        // The condition always holds; waitFor is called for what it does before checking, before
        // the menu list is looked up.
        TestSupport.waitFor(() -> true);
        ListView menu = activity.findViewById(R.id.menu_list);
        // Clicks the entry by adapter position through the shadow, which reaches the list's item
        // click listener.
        shadowOf(menu).performItemClick(position);
        return pushed(activity);
    }

    private Fragment pushed(MainActivity activity) {
        // Waits only for some fragment to be present, not a given type; callers that need a
        // particular screen wait for its type themselves.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
    }

    private static RecyclerView list(Fragment fragment, int id, int count) {
        RecyclerView list = fragment.getView().findViewById(id);
        // Besides the exact item count, at least one child must be laid out, so callers can read
        // rows through getChildAt at once.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    /** The texts shown inside a view, in order. */
    private static List<String> texts(View view) {
        // Walks the tree depth first in child order and adds each non-empty TextView's text,
        // buttons and edit fields included. A view that is not VISIBLE is skipped with all its
        // children, INVISIBLE ones too. A row holding a name line and a place line under one
        // parent gives two entries in that order.
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fansPageByTwentyShowPlaceAndMarksAndOpenAProfile() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        // Menu position 0 opens the fans list, which pages in twenties.
        LikesFragment fans = (LikesFragment) openMenu(activity, 0);
        RecyclerView grid = list(fans, R.id.recycler_view, 20);

        // Newest fan first: Bruno is online, neither verified nor pro, and shows his place.
        View first = grid.getChildAt(0);
        // The first row shows exactly a name with age and a place, with the online and gender
        // marks on and the verified and pro marks off.
        assertEquals(Arrays.asList("Bruno Costa, 34", "Lisbon"), texts(first));
        assertTrue(shown(first, R.id.online_image) && shown(first, R.id.gender_image));
        assertFalse(shown(first, R.id.verified_image) || shown(first, R.id.pro_image));

        // The grid sits inside a NestedScrollView; scrolling to the content height minus the
        // viewport height reaches the bottom and loads the next page, 20 plus 5 giving 25.
        NestedScrollView scroll = fans.getView().findViewById(R.id.nested_view);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 25);

        // A refresh reloads from the start, back to one page of 20.
        fans.onRefresh();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 20);

        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The click goes to the cell's first child, and the wait needs both the profile screen and
        // its loaded name, since the fragment appears before its data.
        TestSupport.waitFor(() -> pushed(activity) instanceof ProfileFragment
                && texts(pushed(activity).getView()).contains("Bruno Costa, 34"));
        assertTrue(texts(pushed(activity).getView()).contains("Lisbon"));
    }

    @Test
    public void noFansShowsTheEmptyMessage() throws Exception {
        // An account with no fans gets the empty-list text inside the fans screen.
        Fragment fans = openMenu(main("danamills", "secret30"), 0);
        TestSupport.waitFor(() -> texts(fans.getView()).contains("The list is empty"));
    }

    @Test
    public void matchesListAndResetTheMatchesCount() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        AppDatMain.selectedProfileId = 9;
        // The local matches counter is 1 before the list opens; loading the matches list resets it
        // both in AppDatMain and on the server.
        assertEquals(1, AppDatMain.getInstance().getMatchesCount());

        RecyclerView grid = list(openMenu(activity, 1), R.id.recycler_view, 3);
        // Menu position 1 opens the matches, three of them.
        assertEquals(Arrays.asList("Felix Braun, 37", "Oslo"), texts(grid.getChildAt(0)));
        assertEquals(0, AppDatMain.getInstance().getMatchesCount());
        assertEquals(0, TestSupport.call("account.getSettings", TestSupport.session())
                .getJSONObject("account").getInt("matchesCount"));
    }

    @Test
    public void referralsShowTheIdAndShareIt() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        // Menu position 2 opens referrals with four entries and the account's referral id, which
        // the share action puts into an ACTION_SEND text.
        Fragment referrals = openMenu(activity, 2);
        list(referrals, R.id.recycler_view, 4);
        assertTrue(texts(referrals.getView()).contains("Your referral id: 1"));

        referrals.getView().findViewById(R.id.referrals_share_tv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("My Referral code is : 1"));
    }

    @Test
    public void reportAnotherProfileOnce() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        // Selecting profile 2 before the push makes ProfileFragment load another account, which
        // offers a report button.
        AppDatMain.selectedProfileId = 2;
        activity.pushFragment(new ProfileFragment(), "ProfileFragment");
        Fragment profile = pushed(activity);
        list(profile, R.id.gifts_list, 1);
        // The whole visible text of the screen is compared, so any label added to or dropped from
        // the toolbar, header or gifts title breaks this check.
        assertEquals(Arrays.asList("Profile", "Report", "Bruno Costa, 34", "Lisbon", "Gifts (1)"), texts(profile.getView()));

        // Reason 3 is picked from the dialog; the toast confirms it, and the server refuses a
        // second report of the same profile even with another reason.
        profile.getView().findViewById(R.id.report_button).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(reasons.getListView()).performItemClick(3);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Thank you. The profile has been reported.", ShadowToast.getTextOfLatestToast());
        // Stored: a second report of the same profile is refused.
        assertTrue(TestSupport.call("profile.report", TestSupport.session() + "&profileId=2&reason=0").getBoolean("error"));
    }

    @Test
    public void ownGiftThumbnailsOpenTheListWhereAGiftIsRemoved() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        // With selectedProfileId at 0 from setUp, the pushed profile is the account's own: no
        // report button and two gifts.
        activity.pushFragment(new ProfileFragment(), "ProfileFragment");
        Fragment profile = pushed(activity);
        RecyclerView thumbnails = list(profile, R.id.gifts_list, 2);
        assertFalse(shown(profile.getView(), R.id.report_button));
        assertTrue(texts(profile.getView()).contains("Gifts (2)"));

        ((ViewGroup) thumbnails.getChildAt(0)).getChildAt(0).performClick();
        // Tapping a thumbnail opens the full gifts list, whose first row shows the sender's name,
        // username and a message with a line break.
        TestSupport.waitFor(() -> pushed(activity) instanceof GiftsFragment);
        ListView gifts = pushed(activity).getView().findViewById(R.id.list_view);
        TestSupport.waitFor(() -> gifts.getAdapter().getCount() == 2 && gifts.getChildCount() > 0);
        assertEquals(Arrays.asList("Emma Stone", "@emmastone", "Hello\nthere"), texts(gifts.getChildAt(0)));

        // The item action removes the gift from the adapter at once, with no wait; the server is
        // then polled, failed calls counting as not done yet, until it lists one gift.
        gifts.getChildAt(0).findViewById(R.id.itemAction).performClick();
        assertEquals(1, gifts.getAdapter().getCount());
        TestSupport.waitFor(() -> {
            try {
                return TestSupport.call("gifts.get", TestSupport.session()).getJSONArray("items").length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void finderFilterReloadsWithGenderAgeAndDistance() throws Exception {
        MainActivity activity = main("annaberg", "secret1");
        ((BottomNavigationView) activity.findViewById(R.id.nav_bottom_view)).setSelectedItemId(R.id.nav_finder);
        TestSupport.waitFor(() -> true);
        // The finder lives in container_body, not the zoom container, so it is looked up there;
        // its first page holds 20 people.
        Fragment finder = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        list(finder, R.id.recycler_view, 20);

        shadowOf(activity).clickMenuItem(R.id.options_menu_filter);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // The age bounds are typed in reverse, 30 then 20, yet the results span ages 20 to 30, so
        // the reload does not depend on which field holds the lower bound.
        filter.findViewById(R.id.filter_gender_female).performClick();
        ((EditText) filter.findViewById(R.id.filter_age_from)).setText("30");
        ((EditText) filter.findViewById(R.id.filter_age_to)).setText("20");
        ((Spinner) filter.findViewById(R.id.filter_distance)).setSelection(3);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Women aged 20 to 30 within 25 km, each with the distance in place of the place.
        RecyclerView grid = list(finder, R.id.recycler_view, 4);
        // Waits for all four rows to be attached, since texts sees only attached children; results
        // come youngest first.
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        List<String> shownTexts = texts(grid);
        assertEquals(Arrays.asList("Yusuf Demir, 20", "23.7 km", "Vera Novak, 24", "5.6 km",
                "Olga Ivanova, 25", "22.2 km", "Emma Stone, 30", "24.9 km"), shownTexts);
    }

    @Test
    public void likedScreenListsLikedProfilesOverItsBanner() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        // LikedActivity hosts its list fragment in its own container_body, with three liked
        // profiles.
        LikedActivity liked = Robolectric.buildActivity(LikedActivity.class).setup().get();
        Fragment fragment = liked.getSupportFragmentManager().findFragmentById(R.id.container_body);
        RecyclerView grid = list(fragment, R.id.recycler_view, 3);
        assertEquals("Felix Braun, 37", texts(grid.getChildAt(0)).get(0));

        // A tap opens the profile in MainActivity.
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The tap starts MainActivity through an intent, built here by hand, which opens
        // ProfileFragment for profile 6.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(liked).getNextStartedActivity()).setup().get();
        assertTrue(pushed(main) instanceof ProfileFragment);
        assertEquals(6, AppDatMain.selectedProfileId);

        // The banner container holds exactly one child and is shown.
        ViewGroup banner = liked.findViewById(R.id.adfb_view);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.isShown());
    }

    /**
     * Shadow of the application's LocationManager, through which the tests switch the GPS provider
     * and set a last known fix.
     */
    private static ShadowLocationManager location() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void peopleNearbyShowsTheNearestFirst() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        // GPS is on and a position is stored before the activity is built, so the nearby list
        // loads at once with 20 people, nearest first.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppDatMain.getInstance().setLat(59.95);
        AppDatMain.getInstance().setLng(10.75);

        PeopleNearbyActivity nearby = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        RecyclerView grid = list(nearby.getSupportFragmentManager().findFragmentById(R.id.container_body),
                R.id.recycler_view, 20);
        assertEquals(Arrays.asList("Uwe Kraus", "Vera Novak", "Bruno Costa"), texts(grid).subList(0, 3));
    }

    @Test
    public void locationOffShowsThePromptWhichStoresTheLastLocation() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        // A stored position with the provider off still counts as off.
        AppDatMain.getInstance().setLat(59.95);
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity off = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        TestSupport.waitFor(() -> off.findViewById(R.id.openSettings) != null);
        // After that check the stored latitude goes back to 0.
        AppDatMain.getInstance().setLat(0);

        // With the provider on but latitude 0, the prompt still appears, held as
        // LocationSettingsFragment in the child location_container.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PeopleNearbyActivity nearby = Robolectric.buildActivity(PeopleNearbyActivity.class).setup().get();
        TestSupport.waitFor(() -> nearby.findViewById(R.id.openSettings) != null);
        Fragment outer = nearby.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(outer.getChildFragmentManager().findFragmentById(R.id.location_container) instanceof LocationSettingsFragment);
        assertTrue(texts(outer.getView()).contains("Turn on location to see people nearby."));

        // The button asks for the system location settings and expects a result.
        nearby.findViewById(R.id.openSettings).performClick();
        Intent settings = shadowOf(nearby).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // On a RESULT_OK return the activity reads the last known GPS fix, for which fine location
        // is granted first, stores its latitude and longitude, and finishes with RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(60.1);
        fix.setLongitude(10.9);
        location().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(nearby).receiveResult(settings, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> AppDatMain.getInstance().getLat() == 60.1);
        assertEquals(10.9, AppDatMain.getInstance().getLng(), 0);
        assertTrue(nearby.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nearby).getResultCode());
    }
}
