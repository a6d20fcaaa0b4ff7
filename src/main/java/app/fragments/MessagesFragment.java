package app.fragments;

import androidx.fragment.app.Fragment;

public class MessagesFragment extends Fragment {
}
