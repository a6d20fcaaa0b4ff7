package app.fragments;

import androidx.fragment.app.Fragment;

public class AddPhotoFragment extends Fragment {
}
