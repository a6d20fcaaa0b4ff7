/*
 * Shows the accounts referred by the signed-in user as a paged grid, together with the account id
 * as a referral code and a share action. loadReferrals posts the paging cursor itemId. Each reply
 * either replaces or extends the shared items list, depending on loadingMore. onReferralsLoaded
 * then recomputes hasMore, refreshes the adapter and the empty message, and stops the spinner.
 * Pull to refresh restarts from the first page. Reaching the bottom of the scroll view fetches the
 * next page. The items, cursor and hasMore are saved in the instance state, and the restoring flag
 * stops a recreated fragment from fetching again.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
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

import app.adapters.LikesAdapter;
import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;
import interfaces.ContentScreen;
import model.LikeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReferralsFragment extends Fragment implements ContentScreen, SwipeRefreshLayout.OnRefreshListener {

    String baseUrl;
    /**
     * Paging cursor: 0 asks for the first page, and each successful reply replaces it with the
     * server's "itemId".
     */
    private int itemId = 0;
    /**
     * The same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the grid.
     */
    private ArrayList<LikeItem> items;
    private LikesAdapter adapter;
    /**
     * Entry count of the last parsed reply. It is reset to 0 at the start of each reply, so an
     * error reply or a parse failure leaves it at 0.
     */
    private int lastPageSize = 0;
    /**
     * True only for loads started by scrolling; it decides whether a reply appends to the list or
     * replaces it.
     */
    private Boolean loadingMore = false;
    private Boolean hasMore = false;
    /**
     * True when the fragment is rebuilt from saved state that already holds the list, so no
     * first-page request is made.
     */
    private Boolean restoring = false;
    RecyclerView referralsList;
    SwipeRefreshLayout swipeRefresh;
    TextView referralsIdText;
    TextView shareButton;
    TextView emptyMessage;
    ImageView splashImage;
    NestedScrollView scrollView;
    ImageView backButton;

    public ReferralsFragment() {
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseUrl = ApiConfig.getBaseUrl(getActivity());

        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState. loadingMore is not saved
            // and restarts as false.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new LikesAdapter(getActivity(), items);
            hasMore = savedInstanceState.getBoolean("viewMore");
            restoring = savedInstanceState.getBoolean("restore");
            itemId = savedInstanceState.getInt("itemId");
        } else {
            items = new ArrayList<>();
            adapter = new LikesAdapter(getActivity(), items);
            restoring = false;
            itemId = 0;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        // C O N T E N T  V I E W
        View rootView = inflater.inflate(R.layout.fragment_referrals, container, false);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        backButton = rootView.findViewById(R.id.iv_back_btn);
        swipeRefresh = rootView.findViewById(R.id.container_items);
        swipeRefresh.setOnRefreshListener(this);

        // Text Views
        referralsIdText = rootView.findViewById(R.id.referrals_id);
        shareButton = rootView.findViewById(R.id.referrals_share_tv);
        emptyMessage = rootView.findViewById(R.id.message);
        splashImage = rootView.findViewById(R.id.splash);

        // Setup Referrals List
        referralsList = rootView.findViewById(R.id.recycler_view);
        int columns = AppUtils.getGridSpanCount(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), columns);
        referralsList.setLayoutManager(manager);
        referralsList.setHasFixedSize(true);
        referralsList.setItemAnimator(new DefaultItemAnimator());
        referralsList.setAdapter(adapter);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // the load-more check watches it rather than the list.
        referralsList.setNestedScrollingEnabled(false);

        // Load the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with 3000 px of content and a 1200 px viewport, this fires
                // at 1800.
                if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) {
                    // Only one load at a time: a pending page, a running refresh or hasMore being
                    // false all block the request.
                    if (!loadingMore && hasMore && !swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(true);
                        loadingMore = true;
                        loadReferrals();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new LikesAdapter.ItemClickListener() {
            @Override
            public void onItemClick( View view, LikeItem item, int position) {
                AppDatMain.selectedProfileId = item.getId();
                ( (MainActivity)getActivity() ).pushFragment(new ProfileFragment(), "ProfileFragment");
            }
        });

        referralsIdText.setText(getString(R.string.label_referrals_id) + " " + Long.toString(AppDatMain.getInstance().getAccountId()));
        if (adapter.getItemCount() == 0) {
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            hideEmptyMessage();
        }

        // Without restored data, the loading text replaces the empty message and the first page is
        // requested.
        if (!restoring) {
            showEmptyMessage(getText(R.string.msg_loading_2).toString());
            loadReferrals();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text carries the account id as the referral code and the store
                // listing for this app's package.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Free Dating App is one of the best most popular app for meeting new people. i am found this app so go and download app.\n " +
                                "My Referral code is : " + Long.toString(AppDatMain.getInstance().getAccountId()) + "\n " +
                                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("viewMore", hasMore);
        // Always true, so any fragment recreated from this state skips the initial load.
        outState.putBoolean("restore", true);
        outState.putInt("itemId", itemId);
        outState.putParcelableArrayList("State Adapter Data", items);
    }

    @Override
    public void onRefresh() {
        if (AppDatMain.getInstance().isConnected()) {
            // Resetting the cursor to 0 while loadingMore is false makes the reply replace the
            // whole list. When offline, only the spinner is stopped.
            itemId = 0;
            loadReferrals();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void loadReferrals() {
        swipeRefresh.setRefreshing(true);

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/referrals.get.inc.php",

                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse( JSONObject response) {

                // A reply can arrive after the fragment is detached; then the list and views are
                // left untouched.
                if (isAdded() && getActivity() != null) {

                    if (!loadingMore) {
                        // Cleared before the reply is checked, so an error reply on a refresh
                        // leaves an empty list.
                        items.clear();
                    }

                    try {
                        lastPageSize = 0;

                        Boolean responseError = response.getBoolean("error");

                        if (!responseError) {

                            // Throws if the key is missing, which skips the items and goes
                            // straight to the finally block.
                            itemId = response.getInt("itemId");

                            if (response.has("items")) {
                                JSONArray entries = response.getJSONArray("items");
                                // For example, 20 entries set lastPageSize to 20, so
                                // onReferralsLoaded sets hasMore and scrolling may load another
                                // page.
                                lastPageSize = entries.length();

                                if (lastPageSize > 0) {
                                    JSONObject entryData;

                                    for (int i = 0; i < entries.length(); i++) {
                                        entryData = (JSONObject) entries.get(i);
                                        LikeItem view = new LikeItem(entryData);

                                        items.add(view);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        Log.d("Referrals", response.toString());
                        // Runs whether or not parsing succeeded, so the spinner and loadingMore
                        // are always reset.
                        onReferralsLoaded();
                    }
                } else {
                    Log.e("ERROR", "Referrals Fragment Not Added to Activity");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse( VolleyError error) {

                if (isAdded() && getActivity() != null) {
                    // On a network error the list is kept. lastPageSize still holds the previous
                    // reply's count, so hasMore is recomputed from that.
                    onReferralsLoaded();
                } else {
                    Log.e("ERROR", "Referrals Fragment Not Added to Activity");
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParams = new HashMap<>();

                postParams.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                postParams.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // The cursor goes out as text; the language is always "en".
                postParams.put("itemId", Long.toString(itemId));
                postParams.put("language", "en");

                return postParams;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void hideEmptyMessage() {
        emptyMessage.setVisibility(View.GONE);
        splashImage.setVisibility(View.GONE);
    }

    public void onReferralsLoaded() {
        // A full page of 20 items means more may follow
        hasMore = (lastPageSize == 20) ? true : false;

        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            hideEmptyMessage();
        }
        // Reset so the next load replaces the list unless scrolling sets it again.
        loadingMore = false;
        swipeRefresh.setRefreshing(false);
    }

    public void showEmptyMessage( String message) {
        // Also used for the loading text, not only for an empty list.
        emptyMessage.setText(message);
        emptyMessage.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.VISIBLE);
    }
}
