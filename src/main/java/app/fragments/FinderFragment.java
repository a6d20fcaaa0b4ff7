package app.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.Map;

import ui.FilterDialog;
import veldelix.nearchat.meet.R;

/**
 * The finder tab: profiles matching the search filter (gender, age range, distance), shown with
 * LikesAdapter. The filter menu item opens FilterDialog; MainActivity hands its answer to
 * applyFilter.
 */
public class FinderFragment extends ProfileGridFragment {

    /** 3 = any gender, 0 male, 1 female. */
    private int gender = 3;
    /**
     * Default age range 18 to 99, sent as is until the filter changes it.
     */
    private int ageFrom = 18;
    private int ageTo = 99;
    /** km; 0 = any distance. */
    private int distance = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    String getMethod() {
        return "profile.search";
    }

    /**
     * Read on every request, so all pages of one search use the same filter values.
     */
    @Override
    void putParams(Map<String, String> params) {
        params.put("gender", Integer.toString(gender));
        params.put("ageFrom", Integer.toString(ageFrom));
        params.put("ageTo", Integer.toString(ageTo));
        params.put("distance", Integer.toString(distance));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_finder, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_menu_filter) {
            // The dialog opens with the current values so the user edits the active filter.
            FilterDialog.newInstance(gender, ageFrom, ageTo, distance).show(getParentFragmentManager(), "FilterDialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reloads from the first page with these filter values. */
    public void applyFilter(int gender, int ageFrom, int ageTo, int distance) {
        this.gender = gender;
        this.ageFrom = ageFrom;
        this.ageTo = ageTo;
        this.distance = distance;
        // Without a view the values are only stored. The next load sends them, since putParams
        // reads these fields.
        if (getView() != null) {
            firstLoad();
        }
    }
}
