/*
 * Shows the signed-in account's photos in a grid and loads them from the server one page at a
 * time. Each request posts the account id, the access token and the itemId cursor. The answer
 * either replaces the list (first load, refresh) or is appended to it (scroll page), and the
 * shared loading flag decides which. A full page of 20 sets hasMore, which lets the scroll
 * listener ask for the next page. onLoaded then redraws the grid, sets the empty message and
 * clears both loading and the spinner.
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import decoration.GridSpacingDecoration;
import model.StreamItem;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

/**
 * The account's own photos as a grid, paged by 20 as it scrolls, with pull-to-refresh.
 */
public class GalleryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView messageView;
    ImageView splashView;

    /**
     * The adapter reads this list directly, so each change to it must be followed by
     * notifyDataSetChanged, which onLoaded does.
     */
    private final ArrayList<StreamItem> items = new ArrayList<>();
    private final GalleryAdapter adapter = new GalleryAdapter();

    /**
     * Cursor that the server returns with each page and gets back in the next request; 0 asks for
     * the first page.
     */
    private long itemId = 0;
    /**
     * Set only by the scroll listener before it requests a page. While true, an answer is appended
     * instead of replacing the list, and further scroll triggers are ignored.
     */
    private boolean loading = false;
    /**
     * False until a page comes back full, so no scroll paging happens before the first answer.
     */
    private boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stream, container, false);
        getActivity().setTitle(R.string.gallery_title);

        refreshLayout = rootView.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);
        messageView = rootView.findViewById(R.id.message);
        splashView = rootView.findViewById(R.id.splash);

        int spanCount = AppUtils.getGridSpanCount(getActivity());
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // The 4dp gap is converted to pixels for this screen's density before it reaches the
        // decoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, AppUtils.dpToPx(getActivity(), 4), true));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when scrolling down with the last item in view. With 20 items, last
                // visible position 19 >= 19 starts the next page, provided the previous page was
                // full and no request is in flight.
                if (dy > 0 && !loading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    loading = true;
                    loadPhotos();
                }
            }
        });

        // The message and the splash stay up until the first answer; onLoaded hides them only when
        // items arrived.
        showMessage(getText(R.string.msg_loading_2).toString());
        loadPhotos();

        return rootView;
    }

    @Override
    public void onRefresh() {
        // Back to the first page; clearing loading makes the answer replace the list rather than
        // append to it.
        itemId = 0;
        loading = false;
        loadPhotos();
    }

    private void loadPhotos() {
        refreshLayout.setRefreshing(true);

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                ApiConfig.getBaseUrl(getActivity()) + "api/v2/method/photos.gallery.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Skips answers that arrive after the fragment has left its activity,
                        // because onLoaded needs its resources and views.
                        if (!isAdded()) {
                            return;
                        }
                        // A scroll page appends; the first load and a refresh replace the list.
                        if (!loading) {
                            items.clear();
                        }
                        // A missing error flag counts as an error; then nothing is added, itemId
                        // keeps its value and count stays 0.
                        JSONArray array = response.optJSONArray("items");
                        int count = 0;
                        if (!response.optBoolean("error", true) && array != null) {
                            itemId = response.optLong("itemId");
                            count = array.length();
                            for (int i = 0; i < count; i++) {
                                items.add(new StreamItem(array.optJSONObject(i)));
                            }
                        }
                        // A page of exactly 20 means more may follow; 7 items, or an error answer,
                        // stop paging until a refresh.
                        hasMore = count == 20;
                        onLoaded();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            // After a failed scroll page the items already loaded stay shown; only
                            // further paging stops.
                            hasMore = false;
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
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    private void onLoaded() {
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    private class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; binding
            // uses itemView alone.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The root of the gallery_item layout must be an ImageView for this cast to hold.
            Glide.with(getActivity()).load(items.get(position).getImgUrl()).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
