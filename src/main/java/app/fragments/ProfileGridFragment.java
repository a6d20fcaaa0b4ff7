/*
 * Base for screens that show a server list of profiles in a grid. onCreate builds the adapter from
 * createAdapter. onCreateView sets up the grid and starts the first page when the list is empty.
 * loadItems posts to the call named by getMethod with the paging cursor plus any fields that
 * putParams adds. Each response replaces or extends items and moves the cursor, and onLoaded then
 * refreshes the adapter, the empty-list message and the spinner, while the loading and hasMore
 * flags gate the scroll listener so that one next-page request runs at a time.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.LikesAdapter;
import interfaces.ContentScreen;
import model.LikeItem;
import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

/**
 * A grid of profiles from one server list call, paged by 20 as it scrolls, with pull-to-refresh
 * and an empty-list message. The finder, liked and people nearby screens build on it.
 */
public abstract class ProfileGridFragment extends Fragment implements ContentScreen, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with the adapter from createAdapter and changed in place, so the adapter only needs
     * notifyDataSetChanged.
     */
    protected ArrayList<LikeItem> items = new ArrayList<>();
    protected RecyclerView.Adapter<?> adapter;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    TextView messageView;
    ImageView splashView;

    String baseUrl;

    /** Paging cursor sent as "itemId"; 0 asks for the first page. */
    private long itemId = 0;
    /**
     * True from loadItems until onLoaded; the scroll listener checks it so a fast scroll does not
     * send the same page twice.
     */
    private boolean loading = false;
    /**
     * Set from each response and false until the first page arrives, so scrolling never pages
     * before then.
     */
    private boolean hasMore = false;

    /** The list call, for example "profile.getLiked". */
    abstract String getMethod();

    /** The adapter shown over items: by default profile tiles that open the profile on a tap. */
    RecyclerView.Adapter<?> createAdapter() {
        LikesAdapter likesAdapter = new LikesAdapter(getActivity(), items);
        likesAdapter.setOnItemClickListener(new LikesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, LikeItem item, int pos) {
                openProfile(item.getId());
            }
        });
        return likesAdapter;
    }

    /** Opens the profile in MainActivity: pushed there, or in a new one started with its id. */
    void openProfile(long profileId) {
        // The static selection is set first because ProfileFragment reads it in its own onCreate.
        AppDatMain.selectedProfileId = profileId;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pushFragment(new ProfileFragment(), "ProfileFragment");
        } else {
            // Outside MainActivity the id also goes in the Intent extra "profileId", alongside the
            // static field.
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("profileId", profileId));
        }
    }

    /** Adds the call's own form fields. */
    void putParams(Map<String, String> params) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUrl = ApiConfig.getBaseUrl(getActivity());
        // Made once per instance, so items and adapter survive a recreated view and onCreateView
        // can skip the reload.
        adapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_grid, container, false);

        swipeRefresh = rootView.findViewById(R.id.container_items);
        swipeRefresh.setOnRefreshListener(this);
        messageView = rootView.findViewById(R.id.message);
        splashView = rootView.findViewById(R.id.splash);

        // The column count comes from AppUtils for the current screen.
        int spanCount = AppUtils.getGridSpanCount(getActivity());
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The next page once the last item is in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 40 items loaded and the last visible position at 39, a downward
                // scroll requests the page after the current cursor. Upward scrolls, an active
                // refresh or a pending load do nothing.
                if (dy > 0 && !loading && hasMore && !swipeRefresh.isRefreshing()
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadItems();
                }
            }
        });

        // A retained non-empty list is shown as it is; only an empty list triggers the loading
        // message and the first page.
        if (items.isEmpty()) {
            firstLoad();
        } else {
            hideMessage();
        }

        return rootView;
    }

    /** Starts the first page with the loading message. */
    void firstLoad() {
        showMessage(getString(R.string.msg_loading_2));
        // Resetting the cursor to 0 makes the response replace the list instead of appending to
        // it.
        itemId = 0;
        loadItems();
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull gesture is stopped and the list is kept.
        if (AppDatMain.getInstance().isConnected()) {
            itemId = 0;
            loadItems();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Sends one page request. The cursor is read in getParams, so its value at send time decides
     * which page comes back.
     */
    public void loadItems() {
        loading = true;
        swipeRefresh.setRefreshing(true);

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/" + getMethod() + ".inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        // The first page replaces the list, later pages append to it.
                        if (itemId == 0) {
                            items.clear();
                        }
                        // A missing "items" array counts as an empty page.
                        JSONArray array = response.optJSONArray("items");
                        int count = array == null ? 0 : array.length();
                        for (int i = 0; i < count; i++) {
                            items.add(new LikeItem(array.optJSONObject(i)));
                        }
                        // The server returns the cursor for the next request; a missing value
                        // reads as 0, which points back at the first page.
                        itemId = response.optLong("itemId");
                        // More pages are expected only after a full page of 20 with a non-zero
                        // cursor. For example, 20 items with cursor 57 allow another load, while
                        // 12 items or a cursor of 0 do not.
                        hasMore = count == 20 && itemId != 0;
                        onLoaded();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded() && getView() != null) {
                    // On failure the list is kept, and onLoaded clears the loading flag and the
                    // spinner, so the user can retry by scrolling or pulling.
                    onLoaded();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("itemId", Long.toString(itemId));
                // Subclass fields are added last, so a subclass key with the same name replaces
                // the shared one.
                putParams(params);
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Ends every load, whether it succeeded or not: it refreshes the grid, shows the empty-list
     * message when nothing is loaded, and releases the loading flag and the spinner.
     */
    private void onLoaded() {
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showMessage(getString(R.string.label_empty_list));
        } else {
            hideMessage();
        }
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
        splashView.setVisibility(View.GONE);
    }
}
