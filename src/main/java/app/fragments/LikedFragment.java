package app.fragments;

import androidx.fragment.app.Fragment;

public class LikedFragment extends Fragment {
}
