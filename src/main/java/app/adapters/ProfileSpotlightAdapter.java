/*
 * Shows liked profiles as thumbnails in a RecyclerView, with a progress bar over each one while
 * Glide loads the photo. The name under a thumbnail stays hidden until the load succeeds or fails,
 * or is shown at once when there is no photo URL, so names appear together with a finished image.
 * Failed or missing photos get the default profile picture. Ripple taps go to a
 * SpotlightClickListener set through setListener, along with the item and its position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import veldelix.nearchat.meet.R;

import java.util.List;

import model.LikeItem;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

public class ProfileSpotlightAdapter extends RecyclerView.Adapter<ProfileSpotlightAdapter.SpotlightHolder> {

    private Context context;
    private List<LikeItem> items;
    /**
     * Null until setListener is called; taps are dropped while it is null.
     */
    private SpotlightClickListener listener;

    public ProfileSpotlightAdapter(Context mContext, List<LikeItem> spotItems) {
        this.context = mContext;
        this.items = spotItems;
    }

    @Override
    public SpotlightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_spotlight_thumbnail, parent, false);
        return new SpotlightHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SpotlightHolder holder, final int position) {
        final LikeItem post = items.get(position);
        // The name is hidden and the spinner shown at the start of each bind, since a recycled
        // holder may still hold the final state of a previous item.
        holder.fullname.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // The text is set now, while hidden, so it is ready when a load callback reveals it.
        holder.fullname.setText(post.getFullname());

        if (post.getPhotoUrl() != null && post.getPhotoUrl().length() > 0 ) {
            Glide.with(context)
                    .load(post.getPhotoUrl())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // On failure the name is still revealed and the default photo replaces the
                        // failed load; returning false keeps Glide's own failure handling.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.fullname.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.thumbnail.setImageResource(R.drawable.profile_default_photo);
                            return false;
                        }

                        // Returning false lets Glide set the loaded image; this only ends the
                        // loading state and reveals the name.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.fullname.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(holder.thumbnail);
        } else {
            // With a null or empty URL no request is made and the row goes straight to its
            // finished state.
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.profile_default_photo);
            holder.fullname.setVisibility(View.VISIBLE);
        }

        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the item captured at bind time together with its bind position.
                    listener.onItemClick(v, post, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SpotlightClickListener onClickListener) {
        listener = onClickListener;
    }

    public interface SpotlightClickListener {
        void onItemClick(View view, LikeItem item, int pos);
    }

    public class SpotlightHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout ripple;
        public ImageView thumbnail;
        public ProgressBar progressBar;
        public TextView fullname;

        public SpotlightHolder(View v) {
            super(v);
            ripple = v.findViewById(R.id.parent);
            thumbnail = v.findViewById(R.id.thumbnail);
            fullname = v.findViewById(R.id.fullname);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
