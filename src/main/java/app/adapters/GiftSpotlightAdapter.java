/*
 * Shows gift feed items as image thumbnails in a RecyclerView, each with a progress bar that stays
 * until Glide finishes or fails. Items with no image URL get the loading placeholder at once. Taps
 * on a row's ripple layout go to a ThumbnailClickListener set through setListener, together with
 * the item and its position; while no listener is set, taps do nothing.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import veldelix.nearchat.meet.R;

import java.util.List;

import model.GiftFeedItem;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

public class GiftSpotlightAdapter extends RecyclerView.Adapter<GiftSpotlightAdapter.ThumbnailHolder> {

    private Context context;
    private List<GiftFeedItem> items;
    /**
     * Null until setListener is called; the click handler reads it at tap time, so a listener set
     * after binding still receives taps.
     */
    private ThumbnailClickListener listener;

    public GiftSpotlightAdapter(Context mContext, List<GiftFeedItem> spotItems) {
        this.context = mContext;
        this.items = spotItems;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_spotlight_thumbnail, parent, false);
        return new ThumbnailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, final int position) {
        final GiftFeedItem item = items.get(position);
        // Both views are reset on every bind because a recycled holder may have its progress bar
        // hidden from a previous item.
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        if (item.getImageUrl() != null && item.getImageUrl().length() > 0 ) {
            Glide.with(context)
                    .load(item.getImageUrl())
                    .listener(new RequestListener<String, GlideDrawable>() {
                                // On a failed load the spinner is hidden and the placeholder
                                // shown; returning false lets Glide carry on with its own failure
                                // handling.
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.thumbnail.setImageResource(R.drawable.img_loading);
                                    return false;
                                }

                                // Returning false leaves Glide to put the loaded image into the
                                // thumbnail itself; this only ends the loading state.
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                    })
                    .into(holder.thumbnail);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.img_loading);
        }

        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the item and position captured at bind time rather than looking them
                    // up again at tap time.
                    listener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ThumbnailClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * Implemented by the owning screen to react to thumbnail taps.
     */
    public interface ThumbnailClickListener {
        void onItemClick(View view, GiftFeedItem item, int pos);
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout ripple;
        public ImageView thumbnail;
        public ProgressBar progressBar;

        public ThumbnailHolder(View v) {
            super(v);
            ripple = v.findViewById(R.id.parent);
            thumbnail = v.findViewById(R.id.thumbnail);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
