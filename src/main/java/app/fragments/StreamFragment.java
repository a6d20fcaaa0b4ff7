package app.fragments;

import androidx.fragment.app.Fragment;

public class StreamFragment extends Fragment {
}
