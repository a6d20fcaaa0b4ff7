/*
 * Shows the photo stream as a vertical list paged in 20-item steps, opens a photo on a tap and
 * opens the add-photo screen from the options menu. onCreate restores the items, the cursor and
 * hasMore from saved state, or starts empty. onCreateView wires the list and, unless restoring,
 * calls loadStream. Every response ends in onStreamLoaded, which sets hasMore, refreshes the
 * adapter and the empty state, and clears the loading flag. The loading flag also marks appends:
 * the scroll listener sets it before a next-page request, and the response handler clears the list
 * only when it is false.
 */
package app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RecyclerItemClickHelper;
import app.adapters.StreamAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import model.StreamItem;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import interfaces.ContentScreen;
import helpers.UploadDialogHelper;

public class StreamFragment extends Fragment implements ContentScreen,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Paging cursor sent as "itemId". A value of 0 asks for the newest page, and each successful
	 * response replaces it with the server's next cursor.
	 */
	private int itemId = 0;

	private ArrayList<StreamItem> items;
	private StreamAdapter adapter;

	/**
	 * Item count of the latest parsed page; onStreamLoaded turns it into hasMore.
	 */
	private int lastPageCount = 0;
	private Boolean loading = false;
	private Boolean hasMore = false;
	/**
	 * True when the fragment was rebuilt from saved state. It makes onCreateView skip the initial
	 * load and show the saved items.
	 */
	private Boolean restoring = false;

	RecyclerView recyclerView;
	TextView messageView;
	ImageView splashView;

	SwipeRefreshLayout refreshLayout;

	String baseUrl;
	int visibleCount = 0;
	int firstVisible = 0;
	int totalCount = 0;

	public StreamFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		baseUrl = ApiConfig.getBaseUrl(getActivity());

		// restore post data
		if (savedInstanceState != null) {
			// These key strings must match the ones written in onSaveInstanceState.
			items = savedInstanceState
					.getParcelableArrayList("State Adapter Data");
			// The adapter wraps the same list object that loadStream later clears and fills.
			adapter = new StreamAdapter(getActivity(), items);
			hasMore = savedInstanceState.getBoolean("viewMore");
			restoring = savedInstanceState.getBoolean("restore");

			itemId = savedInstanceState.getInt("itemId");

		} else { // else <-- if (savedInstanceState != null)
			items = new ArrayList<>();
			adapter = new StreamAdapter(getActivity(), items);
			restoring = false;
			itemId = 0;

		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_add_post, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stream, container,
				false);

		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.container_items);
		refreshLayout.setOnRefreshListener(this);

		messageView = (TextView) rootView.findViewById(R.id.message);
		splashView = (ImageView) rootView.findViewById(R.id.splash);

		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());

		// Linear Layout Manager
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				if (dy > 0) // scrolling downwards
				{
					// Example: a first visible position of 15 with 5 items on screen and 20 in the
					// adapter gives 15 + 5 >= 20, so the next page is requested.
					visibleCount = layoutManager.getChildCount();
					totalCount = layoutManager.getItemCount();
					firstVisible = layoutManager.findFirstVisibleItemPosition();

					if (!loading) {
						// calc total visible items, to seek when to starting
						// loading more data
						if ((firstVisible + visibleCount) >= totalCount) {
							if (hasMore && !refreshLayout.isRefreshing()) {
								// Set before loadStream so that a second scroll event cannot start
								// another request, and so that the response appends instead of
								// clearing.
								loading = true;
								Log.e("...", "Last Item Wow !");

								loadStream();
							}
						}
					}
				}
			}
		});

		// touch listener
		recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper.
                TouchListener(getActivity(), recyclerView,
				new RecyclerItemClickHelper.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {

						// Both branches store the item id and push PhotoFragment. With ads on,
						// each tap also counts toward itemClickLimit; reaching it resets the count
						// and asks MainActivity for an ad, so a limit of 3 gives an ad on every
						// third tap.
						if (AppDatMain.getInstance().getAdsEnabled() == 1) {
							AppDatMain.itemClickCount++;
							// The position from the touch helper indexes items directly; this
							// matches the adapter because both use the same list.
							StreamItem item = items.get(position);
							// The selected id is stored before PhotoFragment is pushed.
							AppDatMain.selectedItemId = item.getId();

							((MainActivity) getActivity())
									.pushFragment(new PhotoFragment(),
											"PhotoFragment");
							if (AppDatMain.itemClickCount == AppDatMain.itemClickLimit) {
								AppDatMain.itemClickCount = 0;

	 							((MainActivity) getActivity())
										.showAdIfReady();
							}
						} else {
							StreamItem item = items.get(position);
							AppDatMain.selectedItemId = item.getId();
							((MainActivity) getActivity())
									.pushFragment(new PhotoFragment(),
											"PhotoFragment");
						}
					}

					@Override
					public void onItemLongClick(View view, int position) {
					}
				}));

		// Restored items show at once. With no items the empty text shows, and the load started
		// below then replaces it with the loading text.
		if (adapter.getItemCount() == 0) {
			showMessage(getText(R.string.label_empty_list).toString());
		} else {
			hideEmptyState();
		}

		// Load Post Data
		if (!restoring) {
			showMessage(getText(R.string.msg_loading_2).toString());
			loadStream();
		}

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.options_menu_add_post) {

			// With ads on, the add action shows the upload dialog and navigates after a delay;
			// with ads off, it pushes AddPhotoFragment at once.
			if (AppDatMain.getInstance().getAdsEnabled() == 1) {

				// show adding post dialog
				final Dialog dialog = new Dialog(getActivity(),
						R.style.UploadDialog);
				// The dialog is built on this fragment's activity, so it is tied to that
				// activity's window.
				new UploadDialogHelper().show(getActivity(), dialog);

				// The upload dialog stays visible for 800 ms before navigating and is dismissed
				// after the push. A screen left meanwhile gets no push; a rotated one has already
				// taken the dialog's window down with its activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						if (!isResumed()) {
							if (isAdded()) {
								new UploadDialogHelper().dismiss(dialog);
							}
							return;
						}

						((MainActivity) getActivity()).pushFragment(
								new AddPhotoFragment(),
								"AddPhotoFragment");

						((MainActivity) getActivity())
								.showAdOrFallback();

						// close dialog
						new UploadDialogHelper().dismiss(dialog);
					}
				}, 800);
			} else {

				((MainActivity) getActivity()).pushFragment(
						new AddPhotoFragment(),
						"AddPhotoFragment");
			}
		}

		// true is returned for every menu item, which marks it as handled here.
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save post attributes
		outState.putBoolean("viewMore", hasMore);
		// Tells the recreated fragment to skip the initial load and use the saved list.
		outState.putBoolean("restore", true);

		outState.putInt("itemId", itemId);

		// save post data
		outState.putParcelableArrayList("State Adapter Data", items);
	}

	@Override
	public void onRefresh() {
		if (AppDatMain.getInstance().isConnected()) {
			// A cursor of 0 with loading false makes the response replace the list with the newest
			// page.
			itemId = 0;
			loadStream();

		} else {
			refreshLayout.setRefreshing(false);
		}
	}

	public void loadStream() {
		// The spinner shows for every load, including the next-page loads started by scrolling.
		refreshLayout.setRefreshing(true);

		// Prepare the request

		Request<JSONObject> jsonRequest = new ApiJsonRequest(Request.Method.POST, baseUrl
				+ "api/v2/method/photos.stream.inc.php", null,

				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						if (StreamFragment.this.isAdded()
								&& StreamFragment.this.getActivity() != null) {

							// Only a next-page load (loading true) appends; a first load or a
							// refresh clears the list before parsing.
							if (!loading) {
								items.clear();
							}

							try {
								// Parsing json object response
								// response will be a json object

								lastPageCount = 0;

								// A missing "error" key throws and falls to the catch; finally
								// still runs onStreamLoaded, so the spinner and the loading flag
								// are released.
								if (!response.getBoolean("error")) {

									// The cursor is updated only when the response reports no
									// error.
									itemId = response.getInt("itemId");

									if (response.has("items")) {
										JSONArray feedArray = response
												.getJSONArray("items");

										lastPageCount = feedArray.length();
										if (lastPageCount > 0) {

											for (int i = 0; i < feedArray
													.length(); i++) {
												JSONObject feedObj = (JSONObject) feedArray
														.get(i);

												StreamItem item = new StreamItem(
														feedObj);
												items.add(item);
											}
										}
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								onStreamLoaded();
							}
						} else {
							Log.e("ERROR",
									"StreamFragment Not Added to Activity");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						if (StreamFragment.this.isAdded()
								&& StreamFragment.this.getActivity() != null) {

							onStreamLoaded();
						} else {
							Log.e("ERROR",
									"StreamFragment Not Added to Activity");
						}

					}
				}) {

			// POST parameters of the request
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("accountId",
						Long.toString(AppDatMain.getInstance().getAccountId()));
				params.put("accessToken", AppDatMain.getInstance().getAccessToken());
				params.put("itemId", Integer.toString(itemId));
				// The language field is always sent as "en".
				params.put("language", "en");

				return params;
			}
		};

		// Each request waits up to 15 seconds and is not retried (0 retries); the backoff
		// multiplier is Volley's default.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				(int) TimeUnit.SECONDS.toMillis(15), 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppDatMain.getInstance().addToRequestQueue(jsonRequest);
	}

	public void hideEmptyState() {
		messageView.setVisibility(View.GONE);
		splashView.setVisibility(View.GONE);
	}

	/**
	 * Ends every load, whether it was parsed, failed or could not be parsed.
	 */
	public void onStreamLoaded() {
		// Only a full page of 20 enables the next scroll-triggered load; a last page of 12, for
		// example, ends paging.
		hasMore = lastPageCount == 20;

		adapter.notifyDataSetChanged();

		if (adapter.getItemCount() == 0) {

			// The empty text is set only while the fragment is visible.
			if (isVisible()) {
				showMessage(getText(R.string.label_empty_list)
						.toString());
			}
		} else {
			hideEmptyState();
		}

		loading = false;
		refreshLayout.setRefreshing(false);
	}

	public void showMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);

		splashView.setVisibility(View.VISIBLE);
	}

}
