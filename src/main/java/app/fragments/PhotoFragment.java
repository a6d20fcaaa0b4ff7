/*
 * Loads a photo by the id held in AppDatMain.selectedItemId, then shows its author, time, text and
 * image. The action button depends on ownership. The author gets remove with a confirm dialog;
 * others get report with a reason list. Removal closes the screen at once. A listener on the
 * shared request queue refreshes the stream tab when the remove request finishes. Each reply
 * handler checks isAdded before touching views.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import model.StreamItem;
import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.SocialActionsApi;

/**
 * One photo (AppDatMain.selectedItemId): the image, its author and text. The account's own photo
 * can be removed, others' can be reported. Tapping the image opens ImageViewerFragment.
 */
public class PhotoFragment extends Fragment {

    View contentView;
    TextView messageView;
    ImageView authorPhoto;
    TextView authorName;
    TextView timeAgo;
    ImageView imageView;
    TextView commentView;
    Button actionButton;

    /**
     * Copied from the static selection once, in onCreateView, so later changes to the selection do
     * not affect this screen.
     */
    private long itemId = 0;
    /**
     * Null until a successful reply; every button handler that reads it is set up in showItem,
     * after it is assigned.
     */
    private StreamItem item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo, container, false);

        contentView = rootView.findViewById(R.id.content);
        messageView = rootView.findViewById(R.id.message);
        authorPhoto = rootView.findViewById(R.id.fromUserPhoto);
        authorName = rootView.findViewById(R.id.fromUserFullname);
        timeAgo = rootView.findViewById(R.id.timeAgo);
        imageView = rootView.findViewById(R.id.img);
        commentView = rootView.findViewById(R.id.comment);
        actionButton = rootView.findViewById(R.id.actionButton);

        rootView.findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        itemId = AppDatMain.selectedItemId;
        loadItem();

        return rootView;
    }

    private void loadItem() {
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/photos.get.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Replies after the fragment is detached are dropped before any view is
                        // touched.
                        if (!isAdded()) {
                            return;
                        }
                        JSONObject json = response.optJSONObject("item");
                        // A missing "error" key counts as an error, as does a reply with no item
                        // object.
                        if (response.optBoolean("error", true) || json == null) {
                            messageView.setText(R.string.error_photo_not_found);
                            return;
                        }
                        item = new StreamItem(json);
                        showItem();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            messageView.setText(R.string.error_data_loading);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("photoId", Long.toString(itemId));
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    private void showItem() {
        // The loading text gives way to the content only once real data is there.
        messageView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        authorName.setText(item.getFromUserFullname());
        timeAgo.setText(item.getTimeAgo());
        // The text comes with <br> for line breaks. An empty comment hides the view.
        commentView.setText(item.getComment().replaceAll("<br>", "\n"));
        commentView.setVisibility(item.getComment().length() > 0 ? View.VISIBLE : View.GONE);

        // An empty author photo URL falls back to the bundled default picture.
        if (item.getFromUserPhotoUrl().length() > 0) {
            Glide.with(getActivity()).load(item.getFromUserPhotoUrl()).into(authorPhoto);
        } else {
            authorPhoto.setImageResource(R.drawable.profile_default_photo);
        }
        Glide.with(getActivity()).load(item.getImgUrl()).into(imageView);

        // Registered only after the item loads, so the URL is always known here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("imgUrl", item.getImgUrl());
                ((MainActivity) getActivity()).pushFragmentWithArgs(new ImageViewerFragment(),
                        "ImageViewerFragment", args);
            }
        });

        // Ownership is decided by comparing the author id with the signed-in account id.
        if (item.getFromUserId() == AppDatMain.getInstance().getAccountId()) {
            actionButton.setText(R.string.photo_action_remove);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.photo_remove_confirm)
                            .setPositiveButton(R.string.photo_action_remove, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removePhoto();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            });
        } else {
            actionButton.setText(R.string.photo_action_report);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.photo_report_title)
                            .setItems(R.array.photo_report_reasons, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index of the chosen entry in
                                    // photo_report_reasons, sent as the report reason.
                                    new SocialActionsApi(getActivity()).reportPhoto(item.getId(), which);
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * Asks the server to remove the photo, closes this screen, and reloads the stream tab once
     * the server has answered, so the photo is gone from it.
     */
    private void removePhoto() {
        // Taken from the activity now: after popBackStack this fragment is detached and
        // getActivity may return null in the listener.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final RequestQueue queue = AppDatMain.getInstance().getRequestQueue();
        // Registered before the remove request is queued, so its finish cannot be missed. The
        // listener hears every request on the shared queue and filters by URL.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Other requests finishing on the queue are ignored; the listener stays until a
                // remove request finishes.
                if (!request.getUrl().endsWith("photos.remove.inc.php")) {
                    return;
                }
                final RequestQueue.RequestFinishedListener<Object> listener = this;
                // The queue is still walking its listeners: remove this one afterwards.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        queue.removeRequestFinishedListener(listener);
                    }
                });
                // The stream is refreshed only if it is the fragment in the main container and
                // still added; otherwise nothing happens.
                Fragment stream = fragmentManager.findFragmentById(R.id.container_body);
                if (stream instanceof StreamFragment && stream.isAdded()) {
                    ((StreamFragment) stream).onRefresh();
                }
            }
        });
        // Sent only after the listener is in place.
        new SocialActionsApi(getActivity()).removePhoto(item.getId());

        Toast.makeText(getActivity(), R.string.msg_photo_removed, Toast.LENGTH_SHORT).show();
        // Closes at once without waiting for the server; the toast shows even if the request later
        // fails.
        fragmentManager.popBackStack();
    }
}
