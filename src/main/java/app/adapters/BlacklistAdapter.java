/*
 * Binds each blocked user in a list to a reusable row showing the avatar, the name with an
 * optional verified badge and the time ago, and lets the user unblock them. Tapping the avatar or
 * the name writes that user's id into AppDatMain.selectedProfileId and pushes a ProfileFragment on
 * the hosting MainActivity. The unblock button posts the account id, access token and profile id
 * to the blacklist removal endpoint through the app's Volley request queue. When the reply has no
 * error flag, the adapter hands that user's index to the Removable and then refreshes. The list
 * passed in is stored by reference and read on every bind, so changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pkmmte.view.CircularImageView;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.Removable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import models.BlockedUser;
import app.fragments.ProfileFragment;
import interfaces.ContentScreen;

/**
 * Must be built with an Activity that is a MainActivity, because both profile click handlers cast
 * it to one.
 */
public class BlacklistAdapter extends BaseAdapter implements ContentScreen {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BlockedUser> blockedUsers;
    /**
     * Taken from the app singleton at construction; getView fetches it again if it is still null,
     * so a missing loader at construction does not stop later binds.
     */
    ImageLoader imageLoader = AppDatMain.getInstance().getImageLoader();
    /**
     * Receives the index of a row to drop after the server confirms an unblock; the adapter itself
     * never removes entries from the list.
     */
    private Removable itemRemover;
    /**
     * Resolved once from ApiConfig in the constructor and put in front of the relative endpoint
     * path when unblocking.
     */
    String apiBaseUrl;

    public BlacklistAdapter(Activity activity, List<BlockedUser> blockedUsers, Removable itemRemover) {
        this.activity = activity;
        this.blockedUsers = blockedUsers;
        this.itemRemover = itemRemover;
        this.apiBaseUrl = ApiConfig.getBaseUrl(activity);
    }

    static class BlacklistViewHolder {
        public CircularImageView avatarImage;
        public TextView nameLabel, reasonLabel, timeLabel;
        public Button actionButton;
    }

    @Override
    public int getCount() {
        return blockedUsers.size();
    }

    @Override
    public Object getItem(int location) {
        return blockedUsers.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Captured as final so the unblock listener and its request parameters refer to this user
        // even after positions shift.
        final BlockedUser blockedUser = blockedUsers.get(position);

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        BlacklistViewHolder viewHolder;
        // A row is built only when there is no recycled view to reuse; the avatar and name
        // listeners are attached once here and read the position from the tag when clicked.
        if (view == null) {
            view = inflater.inflate(R.layout.blacklist_row, null);

            viewHolder = new BlacklistViewHolder();
            viewHolder.avatarImage = (CircularImageView) view.findViewById(R.id.blockedUser);
            viewHolder.nameLabel = (TextView) view.findViewById(R.id.blockedUserFullname);
            viewHolder.reasonLabel = (TextView) view.findViewById(R.id.blockedReason);
            viewHolder.timeLabel = (TextView) view.findViewById(R.id.blockedTimeAgo);
            viewHolder.actionButton = (Button) view.findViewById(R.id.blockedAction);

            view.setTag(viewHolder);

            viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    // The tag holds the position from the latest bind, so a recycled row opens the
                    // profile of the user it now shows, not the one it was built for.
                    final int position = (Integer) arg0.getTag();
                    BlockedUser blockedUser = blockedUsers.get(position);
                    // The static selection is set before ProfileFragment is pushed.
                    AppDatMain.selectedProfileId = blockedUser.getId();

                    MainActivity activity = (MainActivity) BlacklistAdapter.this.activity;
                    activity.pushFragment(new ProfileFragment(), "ProfileFragment");
                }
            });

            viewHolder.nameLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View arg0) {
                    final int position = (Integer) arg0.getTag();
                    BlockedUser blockedUser = blockedUsers.get(position);
                    AppDatMain.selectedProfileId = blockedUser.getId();

                    MainActivity activity = (MainActivity) BlacklistAdapter.this.activity;
                    activity.pushFragment(new ProfileFragment(), "ProfileFragment");
                }
            });
        } else {
            viewHolder = (BlacklistViewHolder) view.getTag();
        }

        if (imageLoader == null)
            imageLoader = AppDatMain.getInstance().getImageLoader();

        // Positions are stored on every bind because the listeners attached at inflation depend on
        // them; a row without a tag would throw when its null tag is unboxed to int.
        viewHolder.timeLabel.setTag(Integer.valueOf(position));
        viewHolder.reasonLabel.setTag(Integer.valueOf(position));
        viewHolder.nameLabel.setTag(Integer.valueOf(position));
        viewHolder.actionButton.setTag(Integer.valueOf(position));
        viewHolder.avatarImage.setTag(Integer.valueOf(position));


        viewHolder.nameLabel.setText(blockedUser.getFullname());

        // Only a verified value of exactly 1 puts the badge at the end of the name; every other
        // value clears a badge left by a recycled row.
        if (blockedUser.getVerified() != 1) {
            viewHolder.nameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            viewHolder.nameLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_verify_icon, 0);
        }

        // An empty photo URL goes straight to the default image; otherwise Volley shows the same
        // default while loading and on error.
        if (blockedUser.getPhotoUrl().length() > 0) {
            imageLoader.get(blockedUser.getPhotoUrl(),
                    ImageLoader.getImageListener(viewHolder.avatarImage,
                            R.drawable.profile_default_photo,
                            R.drawable.profile_default_photo));
        } else {
            viewHolder.avatarImage.setImageResource(R.drawable.profile_default_photo);
        }

        viewHolder.reasonLabel.setVisibility(View.GONE);
        viewHolder.timeLabel.setText(blockedUser.getTimeAgo());

        // This listener is replaced on every bind, and unblocks the user bound to the row.
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Without a connection no request is made and a short network error toast is shown
                // instead.
                if (AppDatMain.getInstance().isConnected()) {
                    ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, apiBaseUrl + "api/v2/method/blacklist.remove.inc.php", null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            try {

                                // The row goes only when the server unblocked the user. It is
                                // found again by its user, since earlier removals shift positions.
                                if (!response.getBoolean("error")) {
                                    // If the user is no longer in the list, indexOf yields -1 and
                                    // that is the value the remover receives.
                                    itemRemover.remove(blockedUsers.indexOf(blockedUser));
                                    notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                // A reply without a boolean error key is only logged, and the row
                                // stays.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // Display error message
                            Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // Posting params
                            Map<String, String> params = new HashMap<String, String>();
                            // Sent as form parameters, with the ids written as decimal strings;
                            // for example, account 42 becomes "42".
                            params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                            params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                            params.put("profileId", Long.toString(blockedUser.getId()));

                            return params;
                        }
                    };

                    // Adding request to request queue
                    AppDatMain.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }
}
