/*
 * Lists the account's chats from the server in pages, each request carrying the cursor the
 * previous reply returned. A first load fills the list from scratch. Reaching the bottom with a
 * full last page starts a scroll load, which appends to the list. The loadingMore flag is set
 * before each scroll load and read by the reply handler, so it both blocks overlapping loads and
 * picks append or replace. Both reply paths end in onDialogsLoaded, which updates hasMore and
 * clears the flag. A tap resets the row's unread count and opens the chat.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import models.DialogItem;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

import app.adapters.DialogListAdapter;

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
 * The people the account has chats with, newest chat first, loaded in pages of up to 20 as the
 * user scrolls. A tap opens that chat in MainActivity.
 */
public class MessagesFragment extends Fragment implements ContentScreen {

    /**
     * The adapter holds this same list, so every change here needs notifyDataSetChanged to show.
     */
    private ArrayList<DialogItem> items = new ArrayList<DialogItem>();
    private DialogListAdapter adapter;

    ListView listView;
    TextView messageView;

    /**
     * Set just before a scroll load, cleared in onDialogsLoaded; while true, onScroll starts no
     * other request.
     */
    private Boolean loadingMore = false;
    private Boolean hasMore = false;

    /* Pagination */
    private long itemId = 0;
    /**
     * Size of the last page received, 0 on a parse failure or network error; onDialogsLoaded turns
     * it into hasMore.
     */
    private int itemCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_messages, container, false);

        messageView = (TextView) rootView.findViewById(R.id.message);
        listView = (ListView) rootView.findViewById(R.id.list_view);

        adapter = new DialogListAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes items directly, since the list view has no header rows.
                DialogItem item = items.get(position);

                // Opening the chat marks its messages seen.
                item.setNewMessagesCount(0);
                adapter.notifyDataSetChanged();

                Bundle args = new Bundle();
                args.putLong("profileId", item.getId());
                args.putString("fullname", item.getFullname());

                // Outside the main screen the chat opens in MainActivity, where back goes too.
                if (!(getActivity() instanceof MainActivity)) {
                    // Closes this activity and those under it in the task before starting
                    // MainActivity, so no other screen is left behind it.
                    ActivityCompat.finishAffinity(getActivity());
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtras(args));
                    return;
                }
                ((MainActivity) getActivity()).pushFragmentWithArgs(new ChatFragment(), "ChatFragment", args);
            }
        });

        /* Handle list item infinity scrolling */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 12 with 8 visible out of 20 gives 20 >= 20, so a load
                // starts if the last page was full and none is running. An empty list never
                // triggers here; the first page comes from onCreateView.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loadingMore) {
                    loadingMore = true;
                    loadDialogs();
                }
            }
        });

        // 0 is sent as the cursor for the first page; later replies overwrite it.
        itemId = 0;
        showMessage(getText(R.string.msg_loading_2).toString());
        loadDialogs();

        return rootView;
    }

    /**
     * The request is POST; getParams reads itemId when the request is sent, so it uses the cursor
     * from the latest reply.
     */
    public void loadDialogs() {

        String url = ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/dialogs.get.inc.php";

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJSON) {

                        // The reply can arrive after the fragment is detached, when getText and
                        // the views are no longer usable.
                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Messages Fragment Not Added to Activity");
                            return;
                        }

                        // A first page replaces the list; a scroll load appends to it.
                        if (!loadingMore) {
                            items.clear();
                        }

                        try {
                            // Reset first, so a reply with error true or a parse failure counts as
                            // an empty page and stops paging.
                            itemCount = 0;

                            if (!responseJSON.getBoolean("error")) {
                                // Cursor the server returns for the next page; it is sent back as
                                // the itemId parameter.
                                itemId = responseJSON.getLong("itemId");

                                JSONArray items_json = responseJSON.getJSONArray("items");
                                itemCount = items_json.length();

                                for (int i = 0; i < items_json.length(); i++) {
                                    items.add(new DialogItem(items_json.getJSONObject(i)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after a JSONException, so loadingMore is always cleared
                            // and the list refreshed.
                            onDialogsLoaded();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Messages Fragment Not Added to Activity");
                            return;
                        }

                        // A failed request ends paging: hasMore becomes false until the view is
                        // created again.
                        itemCount = 0;
                        onDialogsLoaded();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * A full page of 20 means more may exist.
     */
    public void onDialogsLoaded() {

        // Example: a reply of 20 chats sets hasMore, so the next scroll to the end loads more; 7
        // chats means the end was reached.
        hasMore = itemCount == 20;
        loadingMore = false;

        adapter.notifyDataSetChanged();

        // After a first load with no results the empty-list text replaces the loading text.
        if (adapter.getCount() == 0) {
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
