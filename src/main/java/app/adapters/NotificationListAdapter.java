/*
 * Renders notification items in a RecyclerView, choosing each row's text and small icon from the
 * item's numeric type. Rows with a sender show that sender's name and photo, loaded by Glide
 * without disk caching; rows whose sender id is zero show the app name and a default picture
 * instead. Tapping a row goes to a NotificationClickListener set through setListener, while
 * tapping the photo of a row with a sender sets the static selected profile id on AppDatMain and
 * pushes a ProfileFragment, which needs the context to be a MainActivity.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

import app.fragments.ProfileFragment;

import model.NotificationItem;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;

import interfaces.ContentScreen;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationHolder> implements ContentScreen {

    private Context context;
    private List<NotificationItem> items;
    /**
     * Null until setListener is called; row taps are ignored while it is null.
     */
    private NotificationClickListener listener;

    public NotificationListAdapter(Context context, List<NotificationItem> notifyItems) {
        this.context = context;
        this.items = notifyItems;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_list_row, parent, false);
        return new NotificationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, final int position) {
        final NotificationItem notify = items.get(position);
        // The online and verified marks are hidden on every bind, and nothing in this adapter
        // shows them again.
        holder.online.setVisibility(View.GONE);
        holder.verified.setVisibility(View.GONE);

        // A photo is loaded only when there is both a URL and a nonzero sender id;
        // getFromUserPhotoUrl() must not be null, since its length is read directly.
        if (notify.getFromUserPhotoUrl().length() > 0 && notify.getFromUserId() != 0) {
            try {
                // DiskCacheStrategy.NONE keeps these photos out of Glide's disk cache; errors
                // thrown while starting the load are only logged and the row is left as it is.
                Glide.with(context).load(notify.getFromUserPhotoUrl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.image);
            } catch (Exception e) {
                Log.e("NotifyListAdapter", e.toString());
            }
        } else {
            holder.image.setImageResource(R.drawable.profile_default_photo);
        }

        // With a sender id of zero the row shows the app name and def_photo, overriding the
        // profile_default_photo set just above.
        if (notify.getFromUserId() != 0) {
            holder.title.setText(notify.getFromUserFullname());
        } else {
            // default app name and photo
            holder.image.setImageResource(R.drawable.def_photo);
            holder.title.setText(context.getString(R.string.app_name));
        }

        // Each type value selects one message and icon, and several values share them: 3 and 7
        // both give the comment-added text with the comment icon. Sender-based texts prefix the
        // sender's full name, so type 0 reads the full name, a space, then the likes-profile
        // label.
        if (notify.getType() == 0) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_likes_profile));
            holder.icon.setImageResource(R.drawable.notify_like);
        } else if (notify.getType() == 3) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_comment_added));
            holder.icon.setImageResource(R.drawable.notify_comment);
        } else if (notify.getType() == 4) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_comment_reply_added));
            holder.icon.setImageResource(R.drawable.notify_reply);
        } else if (notify.getType() == 6) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_gift_added));
            holder.icon.setImageResource(R.drawable.notify_gift);
        } else if (notify.getType() == 7) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_comment_added));
            holder.icon.setImageResource(R.drawable.notify_comment);
        } else if (notify.getType() == 8) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_comment_reply_added));
            holder.icon.setImageResource(R.drawable.notify_comment);
        } else if (notify.getType() == 9) {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_likes_item));
            holder.icon.setImageResource(R.drawable.notify_like);
        } else if (notify.getType() == 10) {
            // These labels are format strings; the app name is passed as their argument, formatted
            // with the default locale.
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_media_approved), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_approved);
        } else if (notify.getType() == 11) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_media_rejected), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_rejected);
        } else if (notify.getType() == 14) {
            // Types 12 to 15 reuse two profile photo labels, 12 and 14 with the approved text and
            // 13 and 15 with the rejected text; the order of the checks does not matter because
            // each value matches only one branch.
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_photo_approved_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_approved);
        } else if (notify.getType() == 15) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_photo_rejected_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_rejected);
        } else if (notify.getType() == 12) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_photo_approved_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_approved);
        } else if (notify.getType() == 13) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_photo_rejected_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_rejected);
        } else if (notify.getType() == 16) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_cover_approved_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_approved);
        } else if (notify.getType() == 17) {
            holder.message.setText(String.format(Locale.getDefault(), context.getString(R.string.label_profile_cover_rejected_new), context.getString(R.string.app_name)));
            holder.icon.setImageResource(R.drawable.notify_rejected);
        } else {
            holder.message.setText(notify.getFromUserFullname() + " " + context.getText(R.string.label_friend_request_added));
            holder.icon.setImageResource(R.drawable.notify_follower);
        }

        // The age text comes ready-made from the item; the adapter does not compute it.
        holder.time.setText(notify.getTimeAgo());

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The item is read from the list at tap time, using the position captured when
                    // the row was bound.
                    listener.onItemClick(v, items.get(position), position);
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationItem item = items.get(position);
                // Photos on rows whose sender id is zero do nothing when tapped.
                if(item.getFromUserId() != 0) {
                    //pass data to the new instance
                    // The static profile id must be set before the fragment is pushed, because the
                    // fragment gets it from here.
                    AppDatMain.selectedProfileId = item.getFromUserId();
                    ((MainActivity) context).pushFragment(new ProfileFragment(), "ProfileFragment");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Can be called before or after binding, because the handlers read the field when a tap
     * happens.
     */
    public void setListener(NotificationClickListener onClickListener) {
        listener = onClickListener;
    }

    public interface NotificationClickListener {
        void onItemClick(View view, NotificationItem item, int pos);
    }

    /**
     * Looks up a row's views once, when the holder is created.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public EmojiconTextView message;
        public TextView time;
        public CircularImageView image;
        public LinearLayout parent;
        public CircularImageView online;
        public CircularImageView verified;
        ImageView icon;

        public NotificationHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            message = v.findViewById(R.id.message);
            time = v.findViewById(R.id.time);
            image = v.findViewById(R.id.image);
            parent = v.findViewById(R.id.parent);
            online = v.findViewById(R.id.online);
            verified = v.findViewById(R.id.verified);
            icon = v.findViewById(R.id.icon);
        }
    }
}
