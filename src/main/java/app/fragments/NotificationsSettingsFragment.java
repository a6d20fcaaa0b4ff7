package app.fragments;

import android.preference.PreferenceFragment;

public class NotificationsSettingsFragment extends PreferenceFragment {
}
