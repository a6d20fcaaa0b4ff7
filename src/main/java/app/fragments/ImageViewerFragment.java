package app.fragments;

import androidx.fragment.app.Fragment;

public class ImageViewerFragment extends Fragment {
}
