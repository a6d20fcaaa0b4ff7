package app.fragments;

import androidx.fragment.app.Fragment;

public class NotificationsFragment extends Fragment {

    public void setLikesCount(int count) {
    }

    public void setVisitsCount(int count) {
    }
}
