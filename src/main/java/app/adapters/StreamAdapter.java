/*
 * Inflates one stream_item_row per view holder and binds a StreamItem to it each time RecyclerView
 * asks, using Glide to load the author photo and the posted image from their URLs. Each optional
 * part is handled in both branches, shown or hidden, because holders are reused for different
 * items. The adapter keeps the caller's list by reference, so the owner must call the notify
 * methods after changing that list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import veldelix.nearchat.meet.R;

import java.util.List;

import model.StreamItem;

/**
 * RecyclerView adapter for the photo stream: author, photo, comment and time of each item. Taps
 * are handled by the fragment through RecyclerItemClickHelper.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamViewHolder> {

    private Context context;
    private List<StreamItem> items;

    public StreamAdapter(Context context, List<StreamItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used only for the Glide calls.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_item_row, parent, false);
        return new StreamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StreamViewHolder holder, int position) {
        StreamItem item = items.get(position);

        holder.fullname.setText(item.getFromUserFullname());
        holder.timeAgo.setText(item.getTimeAgo());

        // An empty author URL falls back to the bundled default photo, so the previous item's
        // picture does not stay on a reused holder.
        if (item.getFromUserPhotoUrl().length() > 0) {
            Glide.with(context).load(item.getFromUserPhotoUrl()).into(holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.profile_default_photo);
        }

        // A post without an image hides the ImageView entirely, so the row shrinks to text only.
        if (item.getImgUrl().length() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImgUrl()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        if (item.getComment().length() > 0) {
            // Unlike the dialog list, "<br>" becomes a real line break here; "a<br>b" shows on two
            // lines.
            holder.comment.setText(item.getComment().replaceAll("<br>", "\n"));
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created; onBindViewHolder only changes
     * their contents.
     */
    public class StreamViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView photo;
        public TextView fullname;
        public ImageView image;
        public TextView comment;
        public TextView timeAgo;

        public StreamViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.fromUserPhoto);
            fullname = v.findViewById(R.id.fromUserFullname);
            image = v.findViewById(R.id.img);
            comment = v.findViewById(R.id.comment);
            timeAgo = v.findViewById(R.id.timeAgo);
        }
    }
}
