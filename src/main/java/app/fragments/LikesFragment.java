/*
 * Shows a two-or-more-column grid of accounts that the server returns for one profile, fetched
 * page by page from the profile.getFans endpoint. The profile is the "profileId" argument, or the
 * signed-in account when that is absent or 0. loadLikes posts the cursor lastItemId, and its
 * response handler either replaces or appends to items, stores the next cursor, and calls
 * onLoadFinished to update the paging flag, the empty-state views and the spinner. Pull-to-refresh
 * resets the cursor to 0. Scrolling to the bottom sets isLoading first, which is what makes the
 * next response append rather than clear. The list, cursor and a restore flag go into the saved
 * state, so a recreated fragment shows them without a new request.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import model.LikeItem;
import decoration.GridSpacingDecoration;
import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.adapters.LikesAdapter;
import interfaces.ContentScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesFragment extends Fragment implements ContentScreen, SwipeRefreshLayout.OnRefreshListener  {

    ImageView backButton;
    ImageView splashImage;
    TextView emptyMessage;
    NestedScrollView nestedScrollView;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private ArrayList<LikeItem> items;
    private LikesAdapter adapter;

    String baseUrl;

    /**
     * 0 means "not given"; onCreate then falls back to the signed-in account id.
     */
    private long profileId = 0;
    /**
     * Paging cursor sent as "itemId"; 0 asks for the first page, and each successful response
     * overwrites it with the server's next value.
     */
    private int lastItemId = 0;
    /**
     * Number of items in the last parsed response; onLoadFinished compares it to 20 to decide
     * whether another page may exist.
     */
    private int pageCount = 0;

    /**
     * True only while a scroll-triggered next-page request is in flight; onResponse reads it to
     * append instead of clearing the list.
     */
    private Boolean isLoading = false;
    private Boolean hasMoreItems = false;
    /**
     * Set from the saved state; when true, onCreateView reuses the restored items and sends no
     * initial request.
     */
    private Boolean isRestoring = false;

    public LikesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseUrl = ApiConfig.getBaseUrl(getActivity());

        // The saved list and cursor come back under the same keys onSaveInstanceState writes, and
        // the adapter is built over that list.
        if (savedInstanceState != null) {
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new LikesAdapter(getActivity(), items);
            isRestoring = savedInstanceState.getBoolean("restore");
            lastItemId = savedInstanceState.getInt("itemId");
        } else {
            items = new ArrayList<>();
            adapter = new LikesAdapter(getActivity(), items);
            isRestoring = false;
            lastItemId = 0;
        }

        Bundle extra = getArguments();
        if (extra != null) {
            profileId = extra.getLong("profileId", 0);
        }

        // Covers both a missing arguments bundle and an explicit 0.
        if (profileId == 0) {
            profileId = AppDatMain.getInstance().getAccountId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_likes, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.container_items);
        swipeRefreshLayout.setOnRefreshListener(this);

        emptyMessage = (TextView) rootView.findViewById(R.id.message);
        splashImage = (ImageView) rootView.findViewById(R.id.splash);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        int spanCount = 2;

        // Falls back to 2 columns when the fragment has no activity to measure.
        if (isAdded()) {
            spanCount = AppUtils.getGridSpanCount(getActivity());
        }

        int spacing = AppUtils.dpToPx(getActivity(), 4);
        boolean includeEdge = true;

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LikesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, LikeItem obj, int position) {

                ((MainActivity) getActivity()).returningFromProfile = true;

                AppDatMain.getInstance().selectedProfileId = obj.getId();

                ((MainActivity) getActivity()).pushFragment(new ProfileFragment(), "ProfileFragment");
            }
        });

        // Paging is driven by the outer NestedScrollView's listener below, not by the
        // RecyclerView's own scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page when scrolled to the bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // isRefreshing is true during any load started by loadLikes, so this stops a
                    // second request while one is pending. isLoading is set before the call so the
                    // response appends the next page.
                    if (!isLoading && hasMoreItems && !swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(true);

                        isLoading = true;

                        loadLikes();
                    }
                }
            }
        });

        // Coming back from ProfileFragment keeps the existing items and skips reloading.
        if (((MainActivity) getActivity()).returningFromProfile == true) {
            ((MainActivity) getActivity()).returningFromProfile = false;

            hideEmptyState();
        } else {
            // Any fresh load below replaces this text with the loading message until
            // onLoadFinished runs.
            if (adapter.getItemCount() == 0) {
                showEmptyState(getText(R.string.label_empty_list).toString());
            } else {
                hideEmptyState();
            }

            // After a restore, the saved items are already in the adapter, so no request is made.
            if (!isRestoring) {
                showEmptyState(getText(R.string.msg_loading_2).toString());
                loadLikes();
            }
        }

        backButton = (ImageView) rootView.findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Marks the next onCreate as a restore, which skips the initial load in onCreateView.
        bundle.putBoolean("restore", true);
        bundle.putInt("itemId", lastItemId);
        bundle.putParcelableArrayList("State Adapter Data", items);
    }

    @Override
    public void onRefresh() {

        // When online, resetting the cursor while isLoading stays false makes the response replace
        // the whole list with the first page. When offline, only the spinner is stopped and the
        // list is kept.
        if (AppDatMain.getInstance().isConnected()) {
            this.lastItemId = 0;

            loadLikes();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void loadLikes() {

        // Set for every load. The scroll listener checks this indicator, which keeps scroll paging
        // from firing during an initial load or a refresh.
        swipeRefreshLayout.setRefreshing(true);

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/profile.getFans.inc.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Once detached, the response is only logged; items, the cursor and the
                        // flags are left as they are.
                        if (isAdded()) {
                            if (getActivity() != null) {
                                // Initial loads and refreshes replace the list; only scroll paging
                                // keeps the existing items.
                                if (!isLoading) {
                                    items.clear();
                                }

                                try {
                                    // Reset first so that a server error flag or a parse failure
                                    // counts as 0 items, leaving hasMoreItems false.
                                    pageCount = 0;
                                    Boolean error = response.getBoolean("error");

                                    if (error == false) {
                                        lastItemId = response.getInt("itemId");

                                        if (response.has("items")) {
                                            JSONArray array = response.getJSONArray("items");
                                            pageCount = array.length();

                                            if (pageCount > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = (JSONObject) array.get(i);

                                                    LikeItem item = new LikeItem(object);

                                                    items.add(item);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // In finally, so the spinner stops and isLoading clears even
                                    // when getBoolean or getJSONArray throws.
                                    onLoadFinished();
                                }
                            } else {
                                Log.e("ERROR", "LikesFragment Not Added to Activity");
                            }
                        } else {
                            Log.e("ERROR", "LikesFragment Not Added to Activity");
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    if (getActivity() != null) {
                        // The list is left untouched. onLoadFinished still clears the spinner and
                        // isLoading so the user can retry.
                        onLoadFinished();
                    } else {
                        Log.e("ERROR", "LikesFragment Not Added to Activity");
                    }
                } else {
                    Log.e("ERROR", "LikesFragment Not Added to Activity");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                // Carries the paging cursor; 0 on the first request and after a refresh.
                params.put("itemId", Long.toString(lastItemId));
                params.put("language", "en");

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void hideEmptyState() {
        emptyMessage.setVisibility(View.GONE);
        splashImage.setVisibility(View.GONE);
    }

    public void onLoadFinished() {

        // A full page means more may follow. For example, 20 items sets hasMoreItems, while 7 or 0
        // items clears it and stops scroll paging.
        if (pageCount == 20) {
            hasMoreItems = true;
        } else {
            hasMoreItems = false;
        }

        adapter.notifyDataSetChanged();

        // Checked after notifyDataSetChanged, so the empty label reflects the list as it now
        // stands.
        if (adapter.getItemCount() == 0) {
            showEmptyState(getText(R.string.label_empty_list).toString());
        } else {
            hideEmptyState();
        }

        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Used both for the "empty list" text and for the loading message shown while the first page
     * is fetched.
     */
    public void showEmptyState(String msg) {
        emptyMessage.setText(msg);
        emptyMessage.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
