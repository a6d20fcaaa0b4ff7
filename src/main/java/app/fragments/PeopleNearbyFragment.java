package app.fragments;

import androidx.fragment.app.Fragment;

public class PeopleNearbyFragment extends Fragment {
}
