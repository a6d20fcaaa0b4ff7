package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

/**
 * The bar above the notifications that holds the like and visit counts. Each time it is shown it
 * asks the server for the account's counts and hands them to its activity, when that activity is
 * an OnCountListener; the activity passes them on to the screen that shows them.
 */
public class CountersView extends LinearLayout {

    public interface OnCountListener {
        void onLikesCount(int likes);

        void onVisitsCount(int visits);
    }

    public CountersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads on every attach, so the counts are fetched again each time the bar comes back on
     * screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadCounts();
    }

    public void loadCounts() {
        String url = ApiConfig.getBaseUrl(getContext()) + "api/v2/method/account.getSettings.inc.php";

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer that comes after the bar left the screen is dropped.
                        if (!isAttachedToWindow() || !(getContext() instanceof OnCountListener)) {
                            return;
                        }
                        JSONObject account = response.optJSONObject("account");
                        // A missing error key counts as an error. Only an answer with error false
                        // and an account object reaches the listener.
                        if (response.optBoolean("error", true) || account == null) {
                            return;
                        }
                        OnCountListener listener = (OnCountListener) getContext();
                        // Missing counts read as 0 and are passed on as 0.
                        listener.onLikesCount(account.optInt("likesCount"));
                        listener.onVisitsCount(account.optInt("visitsCount"));
                    }
                }, new Response.ErrorListener() {
                    // A failed request never calls the listener, so the screen keeps whatever it
                    // showed before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The account id and token are read when the request is sent, not when it is
                // built.
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }
}
