/*
 * Keeps the items, the paging cursor and the flags in fields that outlive the view, so
 * onCreateView either redraws what is already loaded or starts the first request. Each
 * loadBlacklist call posts the stored cursor, appends the users it gets back, saves the new cursor
 * from "itemId" and sets hasMoreItems when exactly 20 rows came back. The scroll listener calls
 * loadBlacklist again when the list's end is reached, and isLoading stops a second request while
 * one is still pending. emptyMessage serves as the loading text, the error text and the empty-list
 * label.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.BlacklistAdapter;
import interfaces.ContentScreen;
import models.BlockedUser;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.Removable;

/**
 * The account's blocked users, paged by 20. The adapter unblocks a user and then drops the row
 * through remove().
 */
public class BlacklistFragment extends Fragment implements ContentScreen, Removable {

    ImageView backButton;
    ListView listView;
    TextView emptyMessage;

    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BlockedUser> items = new ArrayList<>();
    private BlacklistAdapter adapter;

    String baseUrl;

    /**
     * Cursor sent as "itemId"; 0 asks for the first page, and after each response it holds
     * whatever value the server returned.
     */
    private long lastItemId = 0;
    private Boolean isLoading = false;
    private Boolean hasMoreItems = false;
    /**
     * Set on the first successful response, so a recreated view reuses the rows instead of
     * requesting them again.
     */
    private Boolean loaded = false;

    public BlacklistFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseUrl = ApiConfig.getBaseUrl(getActivity());
        // Built in onCreate rather than onCreateView, so the adapter and its rows survive while
        // the view is destroyed and rebuilt.
        adapter = new BlacklistAdapter(getActivity(), items, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blacklist, container, false);

        emptyMessage = (TextView) rootView.findViewById(R.id.message);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page loads when the last row comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMoreItems && !isLoading) {
                    // For example, with 20 rows loaded and rows 12 to 19 visible, 12 + 8 = 20
                    // reaches the total, so the next page is requested; isLoading then blocks
                    // repeat calls while scrolling goes on.
                    loadBlacklist();
                }
            }
        });

        backButton = (ImageView) rootView.findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Coming back from a profile keeps the rows already loaded.
        if (loaded) {
            updateEmptyState();
        } else if (AppDatMain.getInstance().isConnected()) {
            showMessage(getText(R.string.msg_loading_2).toString());
            loadBlacklist();
        } else {
            showMessage(getText(R.string.msg_network_error).toString());
        }

        return rootView;
    }

    public void loadBlacklist() {
        isLoading = true;

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/blacklist.get.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before the isAdded check, so paging is not left blocked when the
                        // answer arrives after the view is gone.
                        isLoading = false;
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // When the server sets the error flag, the items and the cursor stay
                            // as they were and only the empty state is redrawn.
                            if (!response.getBoolean("error")) {
                                loaded = true;
                                lastItemId = response.getLong("itemId");
                                JSONArray array = response.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    items.add(new BlockedUser(array.getJSONObject(i)));
                                }
                                // Fewer than 20 rows marks the last page; exactly 20 allows one
                                // more request, which may come back empty.
                                hasMoreItems = array.length() == 20;
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the loading text is always replaced
                        // by the list or by the empty label.
                        updateEmptyState();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                // The error text replaces the loading message; any rows already shown remain in
                // the list.
                if (isAdded()) {
                    showMessage(getText(R.string.error_data_loading).toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("itemId", Long.toString(lastItemId));
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Drops the row of an unblocked user.
     */
    @Override
    public void remove(int pos) {
        // Positions outside the list are ignored, so a stale index from the adapter changes
        // nothing.
        if (pos >= 0 && pos < items.size()) {
            items.remove(pos);
            adapter.notifyDataSetChanged();
        }
        // If remove is called while no view exists, only the data changes, and the empty state is
        // drawn on the next onCreateView because loaded is already true.
        if (emptyMessage != null) {
            updateEmptyState();
        }
    }

    /**
     * Shows the empty label only when no rows remain; otherwise it hides the message view.
     */
    private void updateEmptyState() {
        if (items.isEmpty()) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            emptyMessage.setVisibility(View.GONE);
        }
    }

    private void showMessage(String msg) {
        emptyMessage.setText(msg);
        emptyMessage.setVisibility(View.VISIBLE);
    }
}
