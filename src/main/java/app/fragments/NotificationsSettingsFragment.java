package app.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import veldelix.nearchat.meet.R;

/**
 * The notification switches (likes, gifts, messages, friend requests, comments). The framework
 * keeps each switch in the default SharedPreferences under its key.
 */
public class NotificationsSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each switch's key and default come from this XML. Renaming a key there orphans the
        // choice already stored under the old key.
        addPreferencesFromResource(R.xml.settings_notifications);
    }
}
