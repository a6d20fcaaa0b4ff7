/*
 * Lists the account's notifications in pages. The server returns a cursor with each page, and that
 * cursor is sent back to get the next one. A first load replaces the list and a scroll load
 * appends to it. loadingMore both blocks overlapping loads and tells the reply which of the two to
 * do. Paging flags are set only in the request handlers. onNotificationsLoaded just redraws, so
 * removeItem can call it without touching paging. Tapping a friend request with a known sender
 * opens an accept/reject dialog.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.NotificationItem;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.SocialActionsApi;

import app.adapters.NotificationListAdapter;

import interfaces.ContentScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The account's notifications, newest first, in pages of up to 20, under the like and visit
 * counts (CountersView; MainActivity hands the counts to setLikesCount / setVisitsCount). Loading
 * marks them read, so the badge counts are asked for again. A friend request's row offers accept
 * or reject.
 */
public class NotificationsFragment extends Fragment implements ContentScreen {

    /**
     * Shared with the adapter; every change must be followed by notifyDataSetChanged to show.
     */
    private ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
    private NotificationListAdapter adapter;

    RecyclerView recyclerView;
    TextView messageView;
    TextView likesCountView;
    TextView visitsCountView;

    /**
     * loadingMore is set before a scroll load and cleared in both reply handlers. hasMore is true
     * only after a full page of 20.
     */
    private Boolean loadingMore = false;
    private Boolean hasMore = false;

    /* Pagination */
    private long itemId = 0;
    /**
     * Size of the last page; 0 when the reply reports an error or cannot be parsed.
     */
    private int itemCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);

        messageView = (TextView) rootView.findViewById(R.id.message);
        likesCountView = (TextView) rootView.findViewById(R.id.likesCount);
        visitsCountView = (TextView) rootView.findViewById(R.id.visitsCount);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NotificationListAdapter(getActivity(), items);
        adapter.setListener(new NotificationListAdapter.NotificationClickListener() {
            @Override
            public void onItemClick(View view, NotificationItem item, int pos) {
                // A sender id of 0 means there is no user to answer, so the dialog is skipped.
                if (item.getFromUserId() != 0 && isFriendRequest(item.getType())) {
                    showFriendRequest(item);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        /* Handle list item infinity scrolling */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. Example: with 20 rows, the last visible position 19
                // reaches getItemCount() - 1 = 19, and a load starts if the last page was full.
                if (dy > 0 && !loadingMore && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    loadNotifications();
                }
            }
        });

        // 0 is the cursor for the first page; each successful reply replaces it.
        itemId = 0;
        showMessage(getText(R.string.msg_loading_2).toString());
        loadNotifications();

        return rootView;
    }

    /**
     * The adapter shows every type it does not name (1, 2, 5, above 17) as a friend request.
     */
    static boolean isFriendRequest(int type) {
        // Example: type 5 passes every test and is treated as a request. Type 10 falls in 6..17
        // and is not. Type 3 is excluded by name.
        return type != 0 && type != 3 && type != 4 && (type < 6 || type > 17);
    }

    private void showFriendRequest(final NotificationItem item) {
        new AlertDialog.Builder(getActivity())
                .setTitle(item.getFromUserFullname())
                .setMessage(R.string.label_friend_request_added)
                .setPositiveButton(R.string.action_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer is sent and the row is removed at once, without waiting for
                        // the server's reply.
                        new SocialActionsApi(getActivity()).acceptFriendRequest(item.getFromUserId());
                        removeItem(item);
                    }
                })
                .setNegativeButton(R.string.action_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SocialActionsApi(getActivity()).rejectFriendRequest(item.getFromUserId());
                        removeItem(item);
                    }
                })
                .show();
    }

    /**
     * An answered request leaves the list; the server drops it too.
     */
    private void removeItem(NotificationItem item) {
        // Removes the first element equal to item from the list shared with the adapter.
        items.remove(item);
        onNotificationsLoaded();
    }

    public void setLikesCount(int count) {
        // The views exist only after onCreateView; counts that arrive earlier are dropped.
        if (likesCountView != null) {
            likesCountView.setText(Integer.toString(count));
        }
    }

    public void setVisitsCount(int count) {
        if (visitsCountView != null) {
            visitsCountView.setText(Integer.toString(count));
        }
    }

    public void loadNotifications() {

        String url = ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/notifications.get.inc.php";

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJSON) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Notifications Fragment Not Added to Activity");
                            return;
                        }

                        // A first page replaces the list; a scroll load appends to it.
                        if (!loadingMore) {
                            items.clear();
                        }

                        try {
                            itemCount = 0;

                            if (!responseJSON.getBoolean("error")) {
                                // Cursor for the next page, sent back as the itemId parameter.
                                itemId = responseJSON.getLong("itemId");

                                JSONArray items_json = responseJSON.getJSONArray("items");
                                itemCount = items_json.length();

                                for (int i = 0; i < items_json.length(); i++) {
                                    items.add(new NotificationItem(items_json.getJSONObject(i)));
                                }

                                // Runs only after a successful page, once the notifications have
                                // been fetched.
                                AppDatMain.getInstance().prepareSession();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so a parse failure still clears loadingMore and stops
                            // paging, since itemCount is then 0.
                            hasMore = itemCount == 20;
                            loadingMore = false;
                            onNotificationsLoaded();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Notifications Fragment Not Added to Activity");
                            return;
                        }

                        // A network error ends paging until the view is created again; the list
                        // already shown stays.
                        hasMore = false;
                        loadingMore = false;
                        onNotificationsLoaded();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // Read when the request is sent, so it carries the cursor from the latest reply.
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void onNotificationsLoaded() {

        adapter.notifyDataSetChanged();

        // Also reached from removeItem, so answering the last request shows the empty-list text.
        if (adapter.getItemCount() == 0) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
