package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LikesAdapter;

/**
 * The profiles the account liked (LikedActivity).
 */
public class LikedFragment extends ProfileGridFragment {

    @Override
    String getMethod() {
        return "profile.getLiked";
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new LikesAdapter(getActivity(), items);
    }
}
