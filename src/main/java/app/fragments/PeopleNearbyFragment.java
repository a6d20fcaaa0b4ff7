/*
 * Shows profiles for the stored latitude and longitude through the shared profile grid, sending
 * both with every request. Before the first load it checks location. With no stored position or
 * with GPS off, it hides the message and puts LocationSettingsFragment in its own container.
 * Otherwise it loads normally.
 */
package app.fragments;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.adapters.ProfileSpotlightAdapter;
import model.LikeItem;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

/**
 * Profiles nearest the stored location first (PeopleNearbyActivity). While location is off (no
 * stored position, or the system location provider off) it shows LocationSettingsFragment instead.
 * A tap opens that profile in MainActivity.
 */
public class PeopleNearbyFragment extends ProfileGridFragment {

    @Override
    String getMethod() {
        return "profile.getNearby";
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        ProfileSpotlightAdapter spotlightAdapter = new ProfileSpotlightAdapter(getActivity(), items);
        spotlightAdapter.setListener(new ProfileSpotlightAdapter.SpotlightClickListener() {
            @Override
            public void onItemClick(View view, LikeItem item, int pos) {
                // Spotlight rows carry the profile id; openProfile handles the navigation.
                openProfile(item.getId());
            }
        });
        return spotlightAdapter;
    }

    @Override
    void putParams(Map<String, String> params) {
        // Sent on every request, including later pages, so paging uses the same position.
        params.put("lat", Double.toString(AppDatMain.getInstance().getLat()));
        params.put("lng", Double.toString(AppDatMain.getInstance().getLng()));
    }

    @Override
    void firstLoad() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Both coordinates at exactly 0 is taken as "no position stored".
        boolean noPosition = AppDatMain.getInstance().getLat() == 0 && AppDatMain.getInstance().getLng() == 0;

        // Only the GPS provider is checked; a network-only location setup still counts as off.
        if (noPosition || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            hideMessage();
            // firstLoad can run again on the same view, so the settings fragment is added only
            // when the container is empty, never stacked twice.
            if (getChildFragmentManager().findFragmentById(R.id.location_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.location_container, new LocationSettingsFragment())
                        .commit();
            }
        } else {
            super.firstLoad();
        }
    }
}
