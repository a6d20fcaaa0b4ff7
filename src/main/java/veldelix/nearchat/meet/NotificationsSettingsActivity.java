/*
 * Hosts the notification settings as a platform PreferenceFragment in settings_content under a
 * toolbar whose up button finishes the activity. Because it is a framework android.preference
 * fragment, it goes through getFragmentManager rather than the support manager, both when fetched
 * from and when written to the saved bundle under "currentFragment".
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;
import app.fragments.NotificationsSettingsFragment;

public class NotificationsSettingsActivity extends BaseActivity {

    Toolbar toolbar;

    PreferenceFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_settings);
        toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // On recreation the saved fragment instance is reused instead of building a second one.
        if (savedInstanceState != null)
            settingsFragment =
                    (PreferenceFragment) getFragmentManager().getFragment(
                            savedInstanceState, "currentFragment");
        else
        {
            settingsFragment = new NotificationsSettingsFragment();
        }


        // Runs on both branches, placing the new or saved fragment into settings_content.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_content, settingsFragment)
                .commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        // Must use the same manager and key that onCreate reads back, or the cast there gets no
        // matching fragment.
        getFragmentManager().putFragment(outState, "currentFragment", settingsFragment);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
