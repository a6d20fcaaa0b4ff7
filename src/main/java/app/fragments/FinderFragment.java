package app.fragments;

import androidx.fragment.app.Fragment;

public class FinderFragment extends Fragment {

    public void applyFilter(int gender, int ageFrom, int ageTo, int distance) {
    }
}
