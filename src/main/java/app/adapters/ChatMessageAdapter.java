/*
 * Renders a conversation as a list in which each row holds both a left bubble for messages from
 * others and a right bubble for the signed-in account's own messages, and shows only the one that
 * matches the sender. The side is chosen by comparing the message's sender id with the account id
 * from the app singleton. Every view a side uses has its visibility, width and listeners reset on
 * each bind, because rows are recycled between senders. Bubbles show text with "<br>" turned into
 * line breaks, an optional photo or sticker loaded with Volley's ImageLoader, and a time-ago
 * label; own messages also show a seen mark. Tapping the other side's avatar opens their profile,
 * tapping a photo opens it in the viewer, and a long press copies the text.
 */
package app.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.pkmmte.view.CircularImageView;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.viDatew.ResizableImageView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;

import models.ChatMessage;
import app.fragments.ImageViewerFragment;
import app.fragments.ProfileFragment;
import interfaces.ContentScreen;

/**
 * Its Activity must be a MainActivity, since the avatar and image listeners cast it in order to
 * push fragments.
 */
public class ChatMessageAdapter extends BaseAdapter implements ContentScreen {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference and read on every bind and on avatar clicks, so callers change it and then
     * refresh the adapter.
     */
    private List<ChatMessage> messages;
    ImageLoader imageLoader = AppDatMain.getInstance().getImageLoader();

    public ChatMessageAdapter(Activity activity, List<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Holds the views of both sides from the single row layout, so either side can be filled
     * without another lookup.
     */
    static class ChatMessageViewHolder {
        public ResizableImageView leftImage, rightImage;
        public EmojiconTextView leftMessage, rightMessage;
        public TextView leftTime, rightTime;
        public CircularImageView leftAvatar, rightAvatar;
        public ImageView seenIcon;
        public LinearLayout leftItem, rightItem;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int location) {
        return messages.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Captured as final because the image click and long-press listeners built below read this
        // message later.
        final ChatMessage chatMessage = messages.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ChatMessageViewHolder viewHolder;

        if (view == null) {
            // One layout serves both directions; the branch below decides which half is visible.
            view = inflater.inflate(R.layout.chat_left_item_list_row, null);

            viewHolder = new ChatMessageViewHolder();
            viewHolder.leftImage = (ResizableImageView) view.findViewById(R.id.left_img);
            viewHolder.rightImage = (ResizableImageView) view.findViewById(R.id.right_img);

            viewHolder.leftItem = (LinearLayout) view.findViewById(R.id.leftItem);
            viewHolder.rightItem = (LinearLayout) view.findViewById(R.id.rightItem);

            viewHolder.leftAvatar = (CircularImageView) view.findViewById(R.id.left_fromUser);
            viewHolder.leftMessage = (EmojiconTextView) view.findViewById(R.id.left_message);
            viewHolder.leftTime = (TextView) view.findViewById(R.id.left_timeAgo);

            viewHolder.rightAvatar = (CircularImageView) view.findViewById(R.id.right_fromUser);
            viewHolder.rightMessage = (EmojiconTextView) view.findViewById(R.id.right_message);
            viewHolder.rightTime = (TextView) view.findViewById(R.id.right_timeAgo);

            viewHolder.seenIcon = (ImageView) view.findViewById(R.id.seenIcon);

            view.setTag(viewHolder);

            // Only the left avatar opens a profile; the listener is attached once per inflated row
            // and finds its message through the tag that is refreshed on each bind.
            viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    // Reads the position stored at the latest bind, so a recycled row opens the
                    // sender it now shows.
                    final int position = (Integer) arg0.getTag();
                    ChatMessage chatMessage = messages.get(position);
                    AppDatMain.selectedProfileId = chatMessage.getFromUserId();

                    MainActivity activity = (MainActivity) ChatMessageAdapter.this.activity;
                    activity.pushFragment(new ProfileFragment(), "ProfileFragment");
                }
            });
        } else {
            viewHolder = (ChatMessageViewHolder) view.getTag();
        }

        if (imageLoader == null)
            imageLoader = AppDatMain.getInstance().getImageLoader();

        viewHolder.rightImage.setTag(Integer.valueOf(position));
        viewHolder.leftImage.setTag(Integer.valueOf(position));
        viewHolder.leftTime.setTag(Integer.valueOf(position));
        viewHolder.leftMessage.setTag(Integer.valueOf(position));
        viewHolder.leftAvatar.setTag(Integer.valueOf(position));
        viewHolder.rightTime.setTag(Integer.valueOf(position));
        viewHolder.rightMessage.setTag(Integer.valueOf(position));
        viewHolder.rightAvatar.setTag(Integer.valueOf(position));
        viewHolder.leftItem.setTag(Integer.valueOf(position));
        viewHolder.rightItem.setTag(Integer.valueOf(position));

        viewHolder.seenIcon.setTag(Integer.valueOf(position));

        // Messages sent by this account go on the right and all others on the left; for example,
        // with account id 7, a message from 7 is right-aligned and one from 9 is left-aligned.
        if (AppDatMain.getInstance().getAccountId() == chatMessage.getFromUserId()) {
            viewHolder.leftItem.setVisibility(View.GONE);
            viewHolder.rightItem.setVisibility(View.VISIBLE);

            if (chatMessage.getFromUserPhotoUrl().length() > 0) {
                imageLoader.get(chatMessage.getFromUserPhotoUrl(),
                        ImageLoader.getImageListener(viewHolder.rightAvatar,
                                R.drawable.profile_default_photo,
                                R.drawable.profile_default_photo));
            } else {
                viewHolder.rightAvatar.setImageResource(R.drawable.profile_default_photo);
            }

            // On own messages a sticker takes precedence over a photo: a nonzero sticker id loads
            // the sticker URL at a fixed width of 256 pixels and removes any click listener left
            // by a recycled photo row.
            if (chatMessage.getStickerId() != 0) {
                viewHolder.rightImage.getLayoutParams().width = 256;
                viewHolder.rightImage.requestLayout();
                viewHolder.rightImage.setOnClickListener(null);

                imageLoader.get(chatMessage.getStickerImgUrl(),
                        ImageLoader.getImageListener(viewHolder.rightImage,
                                R.drawable.img_loading,
                                R.drawable.img_loading));

                viewHolder.rightImage.setVisibility(View.VISIBLE);
            } else {
                // With neither a sticker nor a photo the image is hidden; a photo gets full width
                // back, since a recycled sticker row may have narrowed it.
                if (chatMessage.getImgUrl().length() == 0) {
                    viewHolder.rightImage.setVisibility(View.GONE);
                } else {
                    viewHolder.rightImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.rightImage.requestLayout();
                    // Replaced on each bind so it passes this message's URL to ImageViewerFragment
                    // under the key imgUrl.
                    viewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            Bundle args = new Bundle();
                            args.putString("imgUrl", chatMessage.getImgUrl());

                            MainActivity activity = (MainActivity) ChatMessageAdapter.this.activity;
                            activity.pushFragmentWithArgs(new ImageViewerFragment(), "ImageViewerFragment", args);
                        }
                    });

                    imageLoader.get(chatMessage.getImgUrl(),
                            ImageLoader.getImageListener(viewHolder.rightImage,
                                    R.drawable.img_loading,
                                    R.drawable.img_loading));

                    viewHolder.rightImage.setVisibility(View.VISIBLE);
                }
            }

            // Own messages never show an avatar.
            viewHolder.rightAvatar.setVisibility(View.GONE);

            // Empty text hides the bubble, so a photo or sticker on its own takes no space for
            // text.
            if (chatMessage.getMessage().length() > 0) {
                viewHolder.rightMessage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rightMessage.setVisibility(View.GONE);
            }

            viewHolder.rightMessage.setText(chatMessage.getMessage().replaceAll("<br>", "\n"));

            // Any positive seen value shows the mark, and zero or below hides it, clearing a mark
            // left by a recycled row; the left branch does not touch the mark.
            if (chatMessage.getSeen() > 0) {
                viewHolder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.seenIcon.setVisibility(View.GONE);
            }

            viewHolder.rightTime.setText(chatMessage.getTimeAgo());

            // The copied text has the same line breaks as the text on screen; returning false
            // leaves the long press unconsumed, so other long-click handling can still run.
            viewHolder.rightMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("msg", chatMessage.getMessage().replaceAll("<br>", "\n")));

                    Toast.makeText(activity, activity.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        } else {
            viewHolder.rightItem.setVisibility(View.GONE);
            viewHolder.leftItem.setVisibility(View.VISIBLE);

            if (chatMessage.getFromUserPhotoUrl().length() > 0) {
                imageLoader.get(chatMessage.getFromUserPhotoUrl(),
                        ImageLoader.getImageListener(viewHolder.leftAvatar,
                                R.drawable.profile_default_photo,
                                R.drawable.profile_default_photo));
            } else {
                viewHolder.leftAvatar.setImageResource(R.drawable.profile_default_photo);
            }

            // For other senders the photo URL decides visibility first: an empty URL hides the
            // image even when a sticker id is set, and a sticker is loaded from that same photo
            // URL at 256 pixels wide with no click action.
            if (chatMessage.getImgUrl().length() == 0) {
                viewHolder.leftImage.setVisibility(View.GONE);
            } else {
                if (chatMessage.getStickerId() == 0) {
                    // Regular photos get full width and open in the viewer on tap, undoing the
                    // fixed width a recycled sticker row may have set.
                    viewHolder.leftImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    viewHolder.leftImage.requestLayout();
                    viewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            Bundle args = new Bundle();
                            args.putString("imgUrl", chatMessage.getImgUrl());

                            MainActivity activity = (MainActivity) ChatMessageAdapter.this.activity;
                            activity.pushFragmentWithArgs(new ImageViewerFragment(), "ImageViewerFragment", args);
                        }
                    });
                } else {
                    viewHolder.leftImage.setOnClickListener(null);

                    viewHolder.leftImage.getLayoutParams().width = 256;
                    viewHolder.leftImage.requestLayout();
                }

                imageLoader.get(chatMessage.getImgUrl(),
                        ImageLoader.getImageListener(viewHolder.leftImage,
                                R.drawable.img_loading,
                                R.drawable.img_loading));

                viewHolder.leftImage.setVisibility(View.VISIBLE);
            }

            if (chatMessage.getMessage().length() > 0) {
                viewHolder.leftMessage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.leftMessage.setVisibility(View.GONE);
            }

            viewHolder.leftMessage.setText(chatMessage.getMessage().replaceAll("<br>", "\n"));
            viewHolder.leftTime.setText(chatMessage.getTimeAgo());

            viewHolder.leftMessage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("msg", chatMessage.getMessage().replaceAll("<br>", "\n")));

                    Toast.makeText(activity, activity.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        return view;
    }
}
