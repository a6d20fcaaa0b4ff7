/*
 * Shows one image loaded by Glide from the URL passed in the arguments, filling the layout. A back
 * button closes the screen.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import veldelix.nearchat.meet.R;

/**
 * Shows the image at the "imgUrl" argument over the whole screen; back closes it.
 */
public class ImageViewerFragment extends Fragment {

    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_viewer, container, false);

        // Without arguments, or without the key, an empty URL goes to Glide, which then has
        // nothing to show.
        String imgUrl = getArguments() != null ? getArguments().getString("imgUrl", "") : "";

        imageView = rootView.findViewById(R.id.img);
        Glide.with(getActivity()).load(imgUrl).into(imageView);

        rootView.findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's own back handling, so the button behaves the same as the
                // system back key.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }
}
