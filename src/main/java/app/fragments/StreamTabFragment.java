package app.fragments;

import androidx.fragment.app.Fragment;

public class StreamTabFragment extends Fragment {
}
