/*
 * Shows the stored credit balance, a list of credit packages and a paged refill history, each list
 * filled by a server request carrying the account id and access token. Tapping a package runs buy,
 * which hands the sku to BillingClient. Once the store reports the purchase as paid,
 * confirmPurchase sends the sku and purchase token to the server. The server's new total replaces
 * the stored credits, is saved, and is returned to the caller. The Boolean flags keep at most one
 * refill page and one purchase in flight.
 */
package veldelix.nearchat.meet;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters.CreditsListAdapter;
import app.adapters.RecyclerItemClickHelper;
import app.adapters.RefillListAdapter;
import base.BaseActivity;
import billing.BillingClient;
import model.CreditItem;
import model.RefillItem;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

/**
 * The account's credits: the balance, the credit packages (a tap buys one through the store's
 * billing) and the refill history. After a paid purchase the server adds the credits, and the
 * screen finishes with RESULT_OK and the new balance.
 */
public class BelencActeevity extends BaseActivity {

    Toolbar toolbar;
    TextView balanceLabel;
    RecyclerView packagesList;
    ListView refillsList;

    private ArrayList<CreditItem> packages = new ArrayList<>();
    private ArrayList<RefillItem> refills = new ArrayList<>();
    private CreditsListAdapter packagesAdapter;
    private RefillListAdapter refillsAdapter;

    String baseUrl;

    /**
     * Cursor of the refill history: 0 asks for the first page, and after that it holds the itemId
     * from each answer.
     */
    private long refillsItemId = 0;
    /**
     * True only while the last page came back full, which is what lets scrolling ask for another
     * page.
     */
    private Boolean hasMoreRefills = false;
    /**
     * Stays set for the whole life of a refill request, so repeated onScroll calls at the bottom
     * send just one request.
     */
    private Boolean isLoadingRefills = false;
    /**
     * Blocks a second purchase while one is with the store or the server. It is cleared when the
     * store reports unpaid or when the server answers or fails.
     */
    private Boolean isBuying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.balance_title);

        baseUrl = ApiConfig.getBaseUrl(this);

        balanceLabel = findViewById(R.id.balance);
        // Shows the locally stored credits at once, before any server answer.
        updateBalance();

        packagesAdapter = new CreditsListAdapter(this, packages);
        packagesList = findViewById(R.id.packages_list);
        packagesList.setLayoutManager(new LinearLayoutManager(this));
        packagesList.setNestedScrollingEnabled(false);
        packagesList.setAdapter(packagesAdapter);
        packagesList.addOnItemTouchListener(new RecyclerItemClickHelper.TouchListener(this, packagesList,
                new RecyclerItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter shows, so the tapped row
                        // is the package bought.
                        buy(packages.get(position));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));

        refillsAdapter = new RefillListAdapter(this, refills);
        refillsList = findViewById(R.id.refills_list);
        // The empty view shows while the refill list has no rows, including before the first page
        // arrives.
        refillsList.setEmptyView(findViewById(R.id.refills_empty));
        refillsList.setAdapter(refillsAdapter);
        refillsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // onScroll fires many times while the list rests at its end. The totalItemCount check
            // keeps an empty list from triggering a load, and the two flags stop needless or
            // duplicate requests.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page loads when the last row comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMoreRefills && !isLoadingRefills) {
                    loadRefills();
                }
            }
        });

        // Both lists load at once, and the first refill page goes out with cursor 0.
        loadPackages();
        loadRefills();
    }

    private void updateBalance() {
        // Formats the count held by AppDatMain, so the label shows the latest value passed to
        // setCredits.
        balanceLabel.setText(getString(R.string.balance_amount, AppDatMain.getInstance().getCredits()));
    }

    public void loadPackages() {
        // The 1 in first place is the value of Volley's Request.Method.POST, which CountersView
        // passes in the same spot.
        ApiJsonRequest request = new ApiJsonRequest(1, baseUrl + "api/v2/method/credits.getPackages.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws when error is missing, which lands in the catch.
                            // When error is true, nothing changes and no message is shown.
                            if (!response.getBoolean("error")) {
                                JSONArray array = response.getJSONArray("items");
                                // Clearing first makes a reload replace the packages instead of
                                // adding duplicates.
                                packages.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    packages.add(new CreditItem(array.getJSONObject(i)));
                                }
                                packagesAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only failed requests show this toast.
                Toast.makeText(BelencActeevity.this, getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * One page of the refill history; each answer's itemId is the cursor of the next page.
     */
    public void loadRefills() {
        isLoadingRefills = true;

        ApiJsonRequest request = new ApiJsonRequest(1, baseUrl + "api/v2/method/credits.getRefills.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (!response.getBoolean("error")) {
                                // The cursor is stored before the items are added, so the next
                                // page request sends this value.
                                refillsItemId = response.getLong("itemId");
                                JSONArray array = response.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    refills.add(new RefillItem(array.getJSONObject(i)));
                                }
                                // A full page of 20 means more may follow: 20 rows keep paging on,
                                // while 7 rows end it.
                                hasMoreRefills = array.length() == 20;
                                refillsAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The flag is cleared on success, on error true and on a parse failure
                            // alike, so none of these leaves paging stuck.
                            isLoadingRefills = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also clears the flag, so the next scroll to the end retries
                // with the same cursor.
                isLoadingRefills = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // getParams runs when Volley builds the request body, so it reads the cursor
                // current at that time.
                params.put("itemId", Long.toString(refillsItemId));
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Buys a package through the store. Unpaid, nothing changes; paid, the server is told.
     */
    public void buy(CreditItem item) {
        // A tap during a running purchase is ignored.
        if (isBuying) {
            return;
        }
        // This check comes before the flag is set, so an offline tap does not block a later
        // purchase.
        if (!AppDatMain.getInstance().isConnected()) {
            Toast.makeText(this, getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        isBuying = true;

        BillingClient.launchPurchase(this, item.getSku(), new BillingClient.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean paid, String sku, String purchaseToken) {
                if (paid) {
                    // isBuying stays set while the server confirms, and confirmPurchase clears it.
                    confirmPurchase(sku, purchaseToken);
                } else {
                    isBuying = false;
                    Toast.makeText(BelencActeevity.this, getString(R.string.msg_purchase_not_paid), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void confirmPurchase(final String sku, final String purchaseToken) {
        ApiJsonRequest request = new ApiJsonRequest(1, baseUrl + "api/v2/method/credits.confirmPurchase.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first, so every answer, good or not, allows another purchase.
                        isBuying = false;
                        try {
                            if (!response.getBoolean("error")) {
                                // The gain is computed before setCredits overwrites the old total:
                                // a stored 50 and a server total of 150 show 100 added.
                                int added = response.getInt("credits") - AppDatMain.getInstance().getCredits();
                                AppDatMain.getInstance().setCredits(response.getInt("credits"));
                                // saveData follows setCredits at once, so the saved copy matches
                                // the server's total before the label reads it back.
                                AppDatMain.getInstance().saveData();
                                updateBalance();
                                Toast.makeText(BelencActeevity.this, getString(R.string.msg_purchase_done, added), Toast.LENGTH_SHORT).show();

                                // The caller receives RESULT_OK with the new total under credits,
                                // and the return skips the error toast below.
                                Intent data = new Intent();
                                data.putExtra("credits", AppDatMain.getInstance().getCredits());
                                setResult(RESULT_OK, data);
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when the server reports error or when its answer cannot be
                        // parsed.
                        Toast.makeText(BelencActeevity.this, getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isBuying = false;
                Toast.makeText(BelencActeevity.this, getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("sku", sku);
                params.put("purchaseToken", purchaseToken);
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the home button sets no result, so the caller gets the platform default
            // RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
