/*
 * Keeps the list, the cursor and the flags in fields, so a view rebuilt while items are already
 * held only redraws them. loadGifts posts profileId and the itemId cursor, clears the list when
 * the cursor is still 0, appends the page it gets back and keeps the returned cursor for the next
 * call. The adapter reports a removal by index; the fragment then asks SocialActionsApi to remove
 * that gift and drops the row at once, without waiting for the server's answer.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.GiftListAdapter;
import interfaces.ContentScreen;
import model.GiftFeedItem;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.IndexListener;
import veldelix.nearchat.meet.uDattil.SocialActionsApi;

/**
 * A profile's gifts (argument "profileId"), paged by 20 as the list scrolls. The receiver can
 * remove a gift: the server is told and the row goes.
 */
public class GiftsFragment extends Fragment implements ContentScreen {

    /**
     * The profile whose gifts are listed; the signed-in account is used when no id, or 0, is
     * passed.
     */
    private long profileId;

    private ArrayList<GiftFeedItem> items = new ArrayList<>();
    private GiftListAdapter adapter;

    private long itemId = 0;
    private boolean loading = false;
    private boolean hasMore = false;

    TextView messageView;
    String baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseUrl = ApiConfig.getBaseUrl(getActivity());
        profileId = getArguments() != null ? getArguments().getLong("profileId") : 0;
        // getLong also returns 0 for a missing key, so both cases fall back to the account's own
        // gifts.
        if (profileId == 0) {
            profileId = AppDatMain.getInstance().getAccountId();
        }

        // The adapter passes the position in items of the gift to remove.
        adapter = new GiftListAdapter(getActivity(), items, new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                // The id is read before the row is removed, because removing it shifts every later
                // index down by one.
                new SocialActionsApi(getActivity()).removeGift(items.get(index).getId());
                items.remove(index);
                adapter.notifyDataSetChanged();
                showEmptyState();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gifts, container, false);

        messageView = rootView.findViewById(R.id.message);
        ListView listView = rootView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // The next page when the last row comes into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // For example, with 20 rows and rows 14 to 19 visible, 14 + 6 = 20 reaches the
                // total, and if the last page was full exactly one more page is requested.
                if (firstVisible + visibleCount >= totalCount && hasMore && !loading) {
                    loadGifts();
                }
            }
        });

        rootView.findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // An empty list means nothing has been loaded yet; otherwise the rows held from before are
        // shown again without a request.
        if (items.isEmpty()) {
            messageView.setText(R.string.msg_loading_2);
            loadGifts();
        } else {
            showEmptyState();
        }

        return rootView;
    }

    public void loadGifts() {
        loading = true;

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/gifts.get.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Answers that arrive after the view is gone are dropped without touching
                        // the list.
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        // A cursor of 0 means this answer is the first page, so any old rows are
                        // replaced rather than added to.
                        if (itemId == 0) {
                            items.clear();
                        }
                        // optJSONArray gives null for a missing or non-array "items", and that is
                        // treated as zero rows; no "error" key is checked here.
                        JSONArray array = response.optJSONArray("items");
                        int count = array == null ? 0 : array.length();
                        for (int i = 0; i < count; i++) {
                            items.add(new GiftFeedItem(array.optJSONObject(i)));
                        }
                        // optLong gives 0 when "itemId" is missing, so the next request starts
                        // again from the first page and clears the list.
                        itemId = response.optLong("itemId");
                        // A full page means more may follow.
                        hasMore = count == 20;
                        loading = false;
                        adapter.notifyDataSetChanged();
                        showEmptyState();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                if (isAdded() && getView() != null) {
                    messageView.setText(R.string.error_data_loading);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * The label text is always set but shown only when no gifts remain, and setting it also
     * replaces any loading or error text.
     */
    private void showEmptyState() {
        messageView.setText(R.string.label_empty_list);
        messageView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
