/*
 * Fills ListView rows from a list of DialogItem and reuses each inflated row through a holder
 * stored in the view's tag, so findViewById runs once per inflated row and not on every scroll.
 * getView sets every field on each call, including the badge's visibility, because a recycled row
 * still holds the values of the item it showed before. Photos load asynchronously through the
 * Volley ImageLoader kept by the application singleton.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pkmmte.view.CircularImageView;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

import java.util.List;

import models.DialogItem;

/**
 * ListView adapter for the account's chats: photo, name, last message, its time and the count of
 * unseen messages (hidden at 0).
 */
public class DialogListAdapter extends BaseAdapter {
    private Context context;
    private List<DialogItem> items;
    /**
     * Taken once, when the adapter is built, from the application singleton, so every row uses
     * that one loader.
     */
    ImageLoader imageLoader = AppDatMain.getInstance().getImageLoader();

    public DialogListAdapter(Context context, List<DialogItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds the row's child views; it is attached with setTag when a row is inflated and read back
     * with getTag when Android hands a recycled row to getView.
     */
    static class DialogViewHolder {
        public CircularImageView photo;
        public TextView fullname, lastMessage, timeAgo, newMessagesCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id names a place in the list rather than a
        // particular dialog.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DialogItem item = items.get(position);
        DialogViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_list_row, parent, false);

            viewHolder = new DialogViewHolder();
            viewHolder.photo = (CircularImageView) view.findViewById(R.id.photo);
            viewHolder.fullname = (TextView) view.findViewById(R.id.fullname);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.lastMessage);
            viewHolder.timeAgo = (TextView) view.findViewById(R.id.timeAgo);
            viewHolder.newMessagesCount = (TextView) view.findViewById(R.id.newMessagesCount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DialogViewHolder) view.getTag();
        }

        // A non-empty URL is loaded with the default photo as both the placeholder and the error
        // image; an empty URL skips the request.
        if (item.getPhotoUrl().length() > 0) {
            imageLoader.get(item.getPhotoUrl(), ImageLoader.getImageListener(viewHolder.photo,
                    R.drawable.profile_default_photo, R.drawable.profile_default_photo));
        } else {
            // Set explicitly so a recycled row does not keep the photo of its previous item.
            viewHolder.photo.setImageResource(R.drawable.profile_default_photo);
        }

        viewHolder.fullname.setText(item.getFullname());

        // A photo or sticker has no text: the row says so instead of staying empty.
        if (item.getLastMessage().length() > 0) {
            // Line-break tags become spaces so the preview reads as one run of text; for example
            // "Hi<br>there" is shown as "Hi there".
            viewHolder.lastMessage.setText(item.getLastMessage().replaceAll("<br>", " "));
        } else {
            viewHolder.lastMessage.setText(context.getString(R.string.dialogs_last_message_picture));
        }

        viewHolder.timeAgo.setText(item.getLastMessageAgo());

        if (item.getNewMessagesCount() > 0) {
            viewHolder.newMessagesCount.setText(Integer.toString(item.getNewMessagesCount()));
            viewHolder.newMessagesCount.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than empty text, so the badge takes no space; a recycled row that showed
            // a count loses it here.
            viewHolder.newMessagesCount.setVisibility(View.GONE);
        }

        return view;
    }
}
