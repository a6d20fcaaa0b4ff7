/*
 * Robolectric tests of app start: signed out, the sign-in screen shows; signed in, MainActivity
 * opens; on the main screen each bottom tab swaps in its fragment and title. setUp starts or
 * reseeds the in-memory API server so each test begins from seed data. Tests that need a session
 * sign in before the activity is built, so the stored session exists when it starts.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.FinderFragment;
import app.fragments.LoginFragment;
import app.fragments.MessagesFragment;
import app.fragments.NotificationsFragment;
import app.fragments.StreamFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUp();
    }

    @Test
    public void signedOutStartShowsSignIn() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // No signIn precedes this test, so the account id must read 0, which this test takes as
        // signed out.
        assertEquals(0, AppDatMain.getInstance().getAccountId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof LoginFragment);
        assertTrue(activity.findViewById(R.id.signinBtn).isShown());
        // Null means the start screen launched no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInStartOpensMainScreen() throws Exception {
        TestSupport.signIn("annaberg", "secret1");

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // If no activity was started, this is null and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenSwitchesAllFiveTabs() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_bottom_view);

        // The two arrays are parallel: tabs[i] must show fragments[i], so both keep the same order
        // and length.
        int[] tabs = {R.id.nav_finder, R.id.nav_messages, R.id.nav_notifications, R.id.nav_menu, R.id.nav_stream};
        Class<?>[] fragments = {FinderFragment.class, MessagesFragment.class, NotificationsFragment.class,
                MenuFragment.class, StreamFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            // Runs the main looper once, so the fragment change from the tab selection is done
            // before the lookup below.
            TestSupport.waitFor(() -> true);
            if (tabs[i] == R.id.nav_notifications) {
                // The tab takes its counts before the next one is chosen, as a user would see them.
                TextView likes = activity.findViewById(R.id.likesCount);
                // This needs the seed data to give the signed-in account at least one like;
                // otherwise it times out after ten seconds.
                TestSupport.waitFor(() -> !"0".equals(likes.getText().toString()));
            }

            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(nav.getMenu().findItem(tabs[i]).getTitle().toString(),
                    activity.getSupportActionBar().getTitle().toString());
        }
    }
}
