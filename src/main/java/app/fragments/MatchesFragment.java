/*
 * Shows, in a grid, the matches of one profile, taken from the shared selectedProfileId or else
 * the signed-in account. Pages come from the matches endpoint, with itemId as a cursor that the
 * server returns after each page. Scrolling to the end requests the next page when the last one
 * was full, and swipe-to-refresh resets the cursor and replaces the list. The list, cursor and
 * hasMore survive recreation through the saved-state bundle. A flag on MainActivity, set when a
 * match is opened, makes the next view creation skip the reload.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import model.LikeItem;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

import app.adapters.LikesAdapter;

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

public class MatchesFragment extends Fragment implements ContentScreen, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved once in onCreate; requests keep using it until the fragment is recreated.
     */
    private long profileId;

    private ArrayList<LikeItem> items;

    private LikesAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ImageView splashView;
    TextView messageView;
    ImageView backButton;

    RecyclerView matchesList;

    /**
     * True while a next-page request is in flight; it blocks further scroll loads and makes the
     * response append instead of replace.
     */
    private Boolean loadingMore = false;
    /**
     * True only when the last page held exactly 20 items.
     */
    private Boolean hasMore = false;
    /**
     * True when state came from a saved bundle, which skips the initial load in onCreateView.
     */
    private Boolean restoring = false;

    /* Pagination */
    private int itemId = 0;
    /**
     * Count of items in the latest parsed response, reset before each parse.
     */
    private int itemCount = 0;

    String baseUrl;

    int visibleCount = 0;
    int firstVisibleItem = 0;
    int totalItemCount = 0;

    public MatchesFragment() {
        profileId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
        baseUrl = ApiConfig.getBaseUrl(getActivity());

        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState; a new adapter wraps the
            // restored list, so adapter and items share one list.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new LikesAdapter(getActivity(), items);
            hasMore = savedInstanceState.getBoolean("viewMore");
            restoring = savedInstanceState.getBoolean("restore");
            itemId = savedInstanceState.getInt("itemId");
        } else {
            items = new ArrayList<LikeItem>();
            adapter = new LikesAdapter(getActivity(), items);
            restoring = false;
            itemId = 0;
        }

        // A zero selectedProfileId means no profile was chosen, so the signed-in account's own
        // matches are shown.
        profileId = AppDatMain.getInstance().selectedProfileId;

        if (profileId == 0) {
            profileId = AppDatMain.getInstance().getAccountId();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matches, container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.container_items);
        swipeRefresh.setOnRefreshListener(this);

        messageView = ((TextView) rootView.findViewById(R.id.message));
        splashView = ((ImageView) rootView.findViewById(R.id.splash));
        backButton = ((ImageView) rootView.findViewById(R.id.iv_back_btn));

        matchesList = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Column count comes from AppUtils for the current activity.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppUtils.getGridSpanCount(getActivity()));

        matchesList.setLayoutManager(layoutManager);
        matchesList.setHasFixedSize(true);
        matchesList.setItemAnimator(new DefaultItemAnimator());
        matchesList.setAdapter(adapter);

        /* Handle back button */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        /* Handle list item infinity scrolling */
        matchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!loadingMore) {
                        // The last row is reached when first visible plus visible count covers the
                        // total: first 16, visible 4, total 20 gives 20 >= 20, so the next page
                        // loads.
                        if (firstVisibleItem + visibleCount >= totalItemCount) {
                            // loadingMore is set before the request, so further scroll events
                            // cannot start a second one; no page is requested while a refresh is
                            // running or the last page was short.
                            if (hasMore && !swipeRefresh.isRefreshing()) {
                                loadingMore = true;
                                Log.e("...", "Last Item Wow !");
                                loadMatches();
                            }
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new LikesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, LikeItem item, int position) {
                ((MainActivity)getActivity()).returningFromProfile = true;
                // Writes the chosen id into the shared field that onCreate reads, so a
                // MatchesFragment created later resolves to this item's profile rather than the
                // account's.
                AppDatMain.getInstance().selectedProfileId = item.getId();
                ((MainActivity)getActivity()).pushFragment(new ProfileFragment(), "ProfileFragment");
            }
        });

        // Coming back from a profile keeps the retained list and skips the reload; the flag is
        // cleared so the next creation behaves normally.
        if (((MainActivity) getActivity()).returningFromProfile) {
            ((MainActivity) getActivity()).returningFromProfile = false;
            hideMessage();
        } else {
            // If data list is empty, show a message (reason) or perform the loadMatches
            if (adapter.getItemCount() == 0) {
                showMessage(getText(R.string.label_empty_list).toString());
            } else {
                hideMessage();
            }

            // Without restored state the loading text replaces the message chosen above, even over
            // a non-empty list, and the first page is requested.
            if (!restoring) {
                showMessage(getText(R.string.msg_loading_2).toString());
                loadMatches();
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("viewMore", hasMore);
        // Always true in the bundle, so any instance rebuilt from it skips the initial load.
        outState.putBoolean("restore", true);

        outState.putInt("itemId", itemId);

        // The list is stored as Parcelable items, so each LikeItem travels in the bundle.
        outState.putParcelableArrayList("State Adapter Data", items);
    }

    // the refresh listener. this would be called when the layer is swiped to refresh.
    @Override
    public void onRefresh() {

        if (AppDatMain.getInstance().isConnected()) {
            // The cursor goes back to the first page; with loadingMore false the response replaces
            // the list.
            itemId = 0;
            loadMatches();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void loadMatches() {

        // Shows the spinner for both refreshes and page loads; onMatchesLoaded turns it off.
        swipeRefresh.setRefreshing(true);

        String url = baseUrl + "api/v2/method/matches.get.inc.php";

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJSON) {

                        // A response arriving after the fragment has left its activity is dropped
                        // before any view is touched.
                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Matches Fragment Not Added to Activity");
                            return;
                        }

                        // A page load appends; a first load or refresh clears first, and this
                        // happens even if the response then reports an error.
                        if (!loadingMore) {
                            items.clear();
                        }

                        try {

                            // Reset first so an error response or parse failure leaves 0, which
                            // makes hasMore false.
                            itemCount = 0;  // number of matches received each load

                            if (!responseJSON.getBoolean("error")) {

                                // The shared matches count is zeroed only when the request was for
                                // the first page.
                                if (itemId == 0) {
                                    AppDatMain.getInstance().setMatchesCount(0);
                                }

                                itemId = responseJSON.getInt("itemId");

                                if (responseJSON.has("items")) {
                                    JSONArray items_json = responseJSON.getJSONArray("items");
                                    itemCount = items_json.length();

                                    if (itemCount > 0) {
                                        for (int i = 0; i < items_json.length(); i++) {
                                            // Each array element becomes one LikeItem; a
                                            // non-object element throws ClassCastException, which
                                            // this catch does not handle.
                                            JSONObject json_item = (JSONObject) items_json.get(i);
                                            LikeItem item = new LikeItem(json_item);
                                            items.add(item);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Items added before the failure stay in the list; finally still ends
                            // the loading state.
                            e.printStackTrace();
                        } finally {
                            onMatchesLoaded();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "Matches Fragment Not Added to Activity");
                            return;
                        }

                        // A network error leaves items and itemId untouched and only ends the
                        // loading state.
                        onMatchesLoaded();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // Sends the profile resolved in onCreate together with the caller's own account id
                // and token.
                params.put("profileId", Long.toString(profileId));
                // The int cursor is sent as its decimal string.
                params.put("itemId", Long.toString(itemId));
                params.put("language", "en");
                return params;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);

    }

    public void hideMessage() {
        messageView.setVisibility(View.GONE);
        splashView.setVisibility(View.GONE);
    }

    public void onMatchesLoaded() {

        // A full page means more may follow: 20 items sets hasMore, while 13, 0 or more than 20
        // clears it.
        if (itemCount == 20) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // The whole data set is redrawn, as a page load appends and a refresh replaces.
        adapter.notifyDataSetChanged();

        // If data list is empty, show a message (reason) or perform the loadMatches
        if (adapter.getItemCount() == 0) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            hideMessage();
        }

        // Cleared last, after the list is updated, so the next scroll can request another page.
        loadingMore = false;
        swipeRefresh.setRefreshing(false);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
