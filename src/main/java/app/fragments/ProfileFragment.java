/*
 * Shows one profile and its gifts through two chained POST calls. onCreate fixes profileId, and
 * onCreateView wires the views and starts loadProfile. A successful profile response fills the
 * header through showProfile and only then calls loadGifts. Both calls send the signed-in account
 * id and access token with the profile id, and both drop their response if the fragment has lost
 * its view in the meantime. The gift list is created once and shared with its adapter, so
 * loadGifts refills it in place, while the report action sends a reason index chosen from a list.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.GiftSpotlightAdapter;
import interfaces.ContentScreen;
import model.GiftFeedItem;
import model.LikeItem;
import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.SocialActionsApi;

/**
 * A profile (AppDatMain.selectedProfileId when the screen is made): photo, name, age, place, its
 * gifts as thumbnails that open GiftsFragment, and a report action for other people's profiles.
 */
public class ProfileFragment extends Fragment implements ContentScreen {

    /**
     * Profile shown here; a static selection of 0 falls back to the signed-in account, so opening
     * the screen with no selection shows one's own profile.
     */
    private long profileId;

    /**
     * Refilled in place by loadGifts; the adapter holds this same list object, so assigning a new
     * list to the field would leave the adapter showing the old one.
     */
    private ArrayList<GiftFeedItem> gifts = new ArrayList<>();
    private GiftSpotlightAdapter giftsAdapter;

    View contentView;
    ImageView photoImage;
    TextView fullnameText, locationText, giftsLabel, messageView, reportButton;

    String baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseUrl = ApiConfig.getBaseUrl(getActivity());

        // Read once: the static id changes when another profile is opened from here.
        profileId = AppDatMain.selectedProfileId;
        if (profileId == 0) {
            profileId = AppDatMain.getInstance().getAccountId();
        }
        // Created once per fragment instance, so a recreated view reattaches the same adapter and
        // list.
        giftsAdapter = new GiftSpotlightAdapter(getActivity(), gifts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        contentView = rootView.findViewById(R.id.profile_content);
        photoImage = rootView.findViewById(R.id.photo_image);
        fullnameText = rootView.findViewById(R.id.fullname);
        locationText = rootView.findViewById(R.id.location);
        giftsLabel = rootView.findViewById(R.id.gifts_label);
        messageView = rootView.findViewById(R.id.message);
        reportButton = rootView.findViewById(R.id.report_button);

        RecyclerView giftsList = rootView.findViewById(R.id.gifts_list);
        // Gift thumbnails scroll sideways in a single row.
        giftsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        giftsList.setAdapter(giftsAdapter);

        // Any thumbnail opens the full gift list; the tapped item and its position are not used.
        giftsAdapter.setListener(new GiftSpotlightAdapter.ThumbnailClickListener() {
            @Override
            public void onItemClick(View view, GiftFeedItem item, int pos) {
                openGifts();
            }
        });
        giftsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGifts();
            }
        });

        // Only other people's profiles can be reported.
        if (profileId != AppDatMain.getInstance().getAccountId()) {
            reportButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached even on one's own profile; the button is only made visible
        // above for other profiles.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.profile_report_title)
                        .setItems(R.array.profile_report_reasons, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped row in profile_report_reasons,
                                // so reordering that array changes the reason sent.
                                new SocialActionsApi(getActivity()).reportProfile(getActivity(), profileId, which);
                            }
                        })
                        .show();
            }
        });

        rootView.findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The loading text stays until showProfile hides it or an error text replaces it.
        messageView.setText(R.string.msg_loading_2);
        loadProfile();

        return rootView;
    }

    /**
     * The target profile travels as the "profileId" argument rather than through the static
     * selection; the cast requires the host activity to be MainActivity.
     */
    private void openGifts() {
        Bundle args = new Bundle();
        args.putLong("profileId", profileId);
        ((MainActivity) getActivity()).pushFragmentWithArgs(new GiftsFragment(), "GiftsFragment", args);
    }

    /**
     * Asks the server for this profile. On success it fills the header and then starts loadGifts;
     * on failure it only swaps the loading text for an error text.
     */
    public void loadProfile() {
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/profile.get.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the user has left the screen; without this
                        // check the view fields could belong to a destroyed view.
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        // A missing "error" key counts as an error, because the default passed is
                        // true.
                        if (response.optBoolean("error", true)) {
                            messageView.setText(R.string.error_data_loading);
                            return;
                        }
                        showProfile(new LikeItem(response));
                        loadGifts();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded() && getView() != null) {
                    messageView.setText(R.string.error_data_loading);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so profileId and the
                // token are read then.
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Hides the message, shows the content block and fills the name, the verified badge, the
     * location and the photo from the parsed profile.
     */
    private void showProfile(LikeItem profile) {
        messageView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // "Name, age", or just the name when the age is not shown.
        fullnameText.setText(profile.getAge() != 0
                ? profile.getFullname() + ", " + profile.getAge() : profile.getFullname());
        // A resource id of 0 removes the end drawable, so the badge appears only on verified
        // profiles.
        fullnameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                profile.isVerified() ? R.drawable.profile_verify_icon : 0, 0);
        locationText.setText(profile.getLocation());

        // An empty photo URL shows the built-in default picture instead of a Glide load.
        if (profile.getPhotoUrl().length() > 0) {
            Glide.with(getActivity()).load(profile.getPhotoUrl()).into(photoImage);
        } else {
            photoImage.setImageResource(R.drawable.profile_default_photo);
        }
    }

    /**
     * Fetches the first page of this profile's gifts ("itemId" 0) and rewrites the list and the
     * count label; a failed request leaves both as they were.
     */
    public void loadGifts() {
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/gifts.get.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        // Clearing before refilling makes a repeated call replace the list rather
                        // than duplicate it; a missing "items" array leaves the list empty, and
                        // the label then shows 0.
                        gifts.clear();
                        JSONArray array = response.optJSONArray("items");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            gifts.add(new GiftFeedItem(array.optJSONObject(i)));
                        }
                        giftsAdapter.notifyDataSetChanged();
                        // The count is the number of items in this one response, so 7 parsed gifts
                        // give a label built from 7.
                        giftsLabel.setText(getString(R.string.profile_gifts_count, gifts.size()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                params.put("itemId", "0");
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }
}
