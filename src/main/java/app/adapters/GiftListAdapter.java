/*
 * Backs a ListView of gift feed entries, building or reusing each row in getView through a holder
 * kept on the row's tag. Each row shows the sender's name, username, verified mark, photo,
 * message, age and gift image, with images loaded through the shared Volley ImageLoader from
 * AppDatMain. Tapping the sender's photo or name sets the static selected profile id on AppDatMain
 * and pushes a ProfileFragment on the hosting activity, so the activity passed in must be a
 * MainActivity. A remove action appears only on gifts addressed to the signed-in account, and
 * tapping it reports the row position to the IndexListener.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.IndexListener;

import app.fragments.ProfileFragment;

import model.GiftFeedItem;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;

import com.android.volley.toolbox.ImageLoader;
import interfaces.ContentScreen;

public class GiftListAdapter extends BaseAdapter implements ContentScreen {

	private Activity activity;
    private LayoutInflater inflater;
    private List<GiftFeedItem> items;
    /**
     * Taken when the adapter is built; getView fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppDatMain.getInstance().getImageLoader();
    
    /**
     * Receives the position of a row whose remove action was tapped; the adapter does not change
     * the list itself.
     */
    private IndexListener listener;

    public GiftListAdapter(Activity activity, List<GiftFeedItem> items, IndexListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView call and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        GiftRowHolder holder;
        // A fresh row looks up its views once and stores them in a holder on its tag; a recycled
        // row reads that holder back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_list_row, null);
            holder = new GiftRowHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.itemImg);
            holder.author = (TextView) convertView.findViewById(R.id.itemAuthor);
            holder.username = (TextView) convertView.findViewById(R.id.itemUsername);
            holder.message = (EmojiconTextView) convertView.findViewById(R.id.itemMessage);
            holder.timeAgo = (TextView) convertView.findViewById(R.id.itemTimeAgo);
            holder.action = (ImageView) convertView.findViewById(R.id.itemAction);
            holder.photo = (CircularImageView) convertView.findViewById(R.id.itemAuthorPhoto);
            convertView.setTag(holder);
        } else {
			holder = (GiftRowHolder) convertView.getTag();
        }
        
        if (imageLoader == null) {
        	imageLoader = AppDatMain.getInstance().getImageLoader();
        }
        
        // Every child view is tagged with the current position on each bind, so the click handlers
        // read the row's present position from the tapped view.
        holder.image.setTag(position);
        holder.author.setTag(position);
        holder.username.setTag(position);
        holder.message.setTag(position);
        holder.timeAgo.setTag(position);
        holder.action.setTag(position);
        holder.photo.setTag(position);
        
        final GiftFeedItem item = items.get(position);
        
        holder.author.setText(item.getFromUserFullname());
        holder.username.setText("@" + item.getFromUserUsername());
        
        // The badge is cleared in the else branch too, because a recycled row may still carry it
        // from an earlier item.
        if (item.getFromUserVerified() == 1) {
            holder.author.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.profile_verify_icon, 0);
        } else {
            holder.author.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        }
        
        // getFromUserPhotoUrl() is dereferenced directly, so the item must supply a non-null
        // string; an empty one falls back to the default photo.
        if (item.getFromUserPhotoUrl().length() != 0) {
            holder.photo.setVisibility(View.VISIBLE);
            imageLoader.get(item.getFromUserPhotoUrl(), ImageLoader.getImageListener(holder.photo, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
		} else {
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo.setImageResource(R.drawable.profile_default_photo);
        }
        
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	int position = (Integer) view.getTag();
            	GiftFeedItem item = items.get(position);
            	
            	((MainActivity)activity).adClicked = true;
            	
            	//pass data to the new instance
				// The profile id is handed over through a static field, so it is set before the
				// fragment is pushed.
				AppDatMain.selectedProfileId = item.getFromUserId();
				((MainActivity)activity).pushFragment(new ProfileFragment(), "ProfileFragment");
            }
        });
        
        holder.author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	int position = (Integer) view.getTag();
            	GiftFeedItem item = items.get(position);

            	((MainActivity)activity).adClicked = true;
            	
            	//pass data to the new instance
				AppDatMain.selectedProfileId = item.getFromUserId();
				((MainActivity)activity).pushFragment(new ProfileFragment(), "ProfileFragment");
            }
        });
        
        // Comparing the gift's recipient with the signed-in account id decides whether the remove
        // action appears.
        if (item.getToUserId() == AppDatMain.getInstance().getAccountId()) {
        	holder.action.setImageResource(R.drawable.ic_action_remove);
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	int position = (Integer) view.getTag();
                	listener.onIndexChanged(position);
                }
            });
		} else {
			// GONE keeps the action from taking space and also resets rows recycled from an item
			// that showed it.
			holder.action.setVisibility(View.GONE);
		}
        
        holder.timeAgo.setText(item.getTimeAgo());
        holder.timeAgo.setVisibility(View.VISIBLE);
        
        if (item.getMessage() != null && item.getMessage().length() > 0) {
            // Line-break tags become newlines, so "hi<br>there" shows on two lines.
            holder.message.setText(item.getMessage().replaceAll("<br>", "\n"));
            holder.message.setVisibility(View.VISIBLE);
        } else {
            // image or status has no text, hiding the textview
            holder.message.setVisibility(View.GONE);
        }

        // Feed image
        try {
    		// If starting the load throws, the exception is swallowed and the image view keeps the
    		// visibility it already had.
    		imageLoader.get(item.getImageUrl(), ImageLoader.getImageListener(holder.image, R.drawable.img_loading, R.drawable.img_loading));
            holder.image.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // image not available
        }
        return convertView;
    }
    
    /**
     * Holds a row's child views so getView can rebind them without new lookups.
     */
    static class GiftRowHolder {
    	public ImageView image;
    	public TextView username;
    	public TextView author;
    	public EmojiconTextView message;
        public TextView timeAgo;
        public ImageView action;
        public CircularImageView photo;
    }
}
