/*
 * Lists the entries of the menu_items array and opens the screen for the tapped one. openItem maps
 * each position either to a fragment pushed through the hosting MainActivity, tagged with the
 * fragment's class name, or to a new activity. Six positions take each route. Deactivation sits at
 * position 6, which the account tests tap directly.
 */
package veldelix.nearchat.meet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.fragments.BlacklistFragment;
import app.fragments.DeactivateFragment;
import app.fragments.LikesFragment;
import app.fragments.MatchesFragment;
import app.fragments.ReferralsFragment;
import app.fragments.UpgradesFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import interfaces.ContentScreen;

/**
 * The menu tab: one entry for each screen that no other screen opens.
 */
public class MenuFragment extends Fragment implements ContentScreen {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        ListView list = rootView.findViewById(R.id.menu_list);
        // The shown order comes from the menu_items resource, so reordering that array changes
        // which screen each position opens unless openItem changes with it.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_items)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(position);
            }
        });

        return rootView;
    }

    /**
     * Positions follow the order of the menu_items array.
     */
    private void openItem(int position) {
        // The cast requires MainActivity as the host; any other host fails here with
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();

        // A position outside 0 to 11 matches no case and does nothing.
        switch (position) {
            case 0:
                activity.pushFragment(new LikesFragment(), "LikesFragment");
                break;
            case 1:
                // MatchesFragment lists the selected profile's matches: here, the account's own.
                AppDatMain.selectedProfileId = 0;
                activity.pushFragment(new MatchesFragment(), "MatchesFragment");
                break;
            case 2:
                activity.pushFragment(new ReferralsFragment(), "ReferralsFragment");
                break;
            case 3:
                activity.pushFragment(new UpgradesFragment(), "UpgradesFragment");
                break;
            case 4:
                // The activity entries (4 and 7 to 11) open on top of MainActivity instead of
                // being pushed into its fragment stack, so they get no tag.
                startActivity(new Intent(activity, BelencActeevity.class));
                break;
            case 5:
                activity.pushFragment(new BlacklistFragment(), "BlacklistFragment");
                break;
            case 6:
                activity.pushFragment(new DeactivateFragment(), "DeactivateFragment");
                break;
            case 7:
                startActivity(new Intent(activity, DialogsActivity.class));
                break;
            case 8:
                startActivity(new Intent(activity, GalleryActivity.class));
                break;
            case 9:
                startActivity(new Intent(activity, LikedActivity.class));
                break;
            case 10:
                startActivity(new Intent(activity, PeopleNearbyActivity.class));
                break;
            case 11:
                startActivity(new Intent(activity, NotificationsSettingsActivity.class));
                break;
        }
    }
}
