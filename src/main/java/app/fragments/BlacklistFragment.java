package app.fragments;

import androidx.fragment.app.Fragment;

public class BlacklistFragment extends Fragment {
}
