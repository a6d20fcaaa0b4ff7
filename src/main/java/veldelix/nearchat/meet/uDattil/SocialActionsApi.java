/*
 * Sends social actions for the signed-in account to the server: accepting or rejecting friend
 * requests, removing gifts and photos, and reporting photos or profiles. Each method builds a POST
 * ApiJsonRequest to a path under ApiConfig.getBaseUrl, supplies accountId and accessToken from the
 * AppDatMain singleton plus the item's id through an overridden getParams, and queues it on
 * AppDatMain. Nothing is returned to the caller; outcomes appear only as toasts.
 */
package veldelix.nearchat.meet.uDattil;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import interfaces.ContentScreen;

public class SocialActionsApi extends Application implements ContentScreen {

    /**
     * Used for the base URL, resource strings and toasts in every method except reportProfile,
     * which takes its own context.
     */
    Context context;

    public SocialActionsApi(Context context) {
        this.context = context;
    }

    /**
     * Posts friendId to friends.acceptRequest and shows the loading-error toast when the server
     * answers with error true or the request fails.
     */
    public void acceptFriendRequest(final long friendId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/friends.acceptRequest.inc.php";

        // Params are passed as null because the anonymous subclass below overrides getParams,
        // which Volley calls when it builds the request body.
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without an "error" boolean throws JSONException, which is only
                    // printed, so no toast appears in that case.
                    if (response.getBoolean("error")) {
                        Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // Reached on network failures, HTTP error statuses and the ParseError raised for a
            // body that is not JSON.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Show loading error text
                Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                // The account id and token are read from AppDatMain when getParams runs, that is
                // when Volley sends the request, not when acceptFriendRequest was called.
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("friendId", Long.toString(friendId));

                return params;
            }
        };
        // The request goes on the shared AppDatMain queue; the method returns at once and the
        // listeners run later.
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the gift id under the key itemId to gifts.remove, with the same error toasts as
     * acceptFriendRequest.
     */
    public void removeGift(long giftId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/gifts.remove.inc.php";

        // This final copy lets the anonymous getParams read the parameter.
        final long itemId = giftId;
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("error")) {
                        Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Show loading error text
                Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("itemId", Long.toString(itemId));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the photo id to photos.remove; success gives no feedback, and only failures show the
     * loading-error toast.
     */
    public void removePhoto(long photoId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/photos.remove.inc.php";

        final long id = photoId;
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getBoolean("error")) {
                        Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Show loading error text
                Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // The server receives the id under photoId, the same key that reportPhoto uses.
                params.put("photoId", Long.toString(id));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Reports a photo with an abuse code; unlike the remove and friend methods, it shows the "item
     * reported" toast whatever the outcome.
     */
    public void reportPhoto(long photoId, int abuseId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/photos.report.inc.php";

        final long id = photoId;
        final int abuse = abuseId;
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The value is read but ignored; the finally block shows the confirmation
                    // toast whether parsing succeeds or throws.
                    response.getBoolean("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    Toast.makeText(context, context.getString(R.string.label_item_reported), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures show the same confirmation toast as success, so the user sees no
                // difference between them.
                Toast.makeText(context, context.getString(R.string.label_item_reported), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("photoId", Long.toString(id));
                // The abuse code is sent as a decimal string under abuseId.
                params.put("abuseId", Integer.toString(abuse));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Reports a profile; the context parameter shadows the field, so the URL and the toasts use
     * the caller's context.
     */
    public void reportProfile(final Context context, long profileId, int abuseId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/profile.report.inc.php";
        // Only abuseId is copied to a final local; profileId is captured directly, which Java
        // allows because it is never reassigned.
        final int reason = abuseId;

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    response.getBoolean("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Uses getText rather than getString, which gives a CharSequence that keeps
                    // any styling in the resource; as in reportPhoto, the toast appears in every
                    // case.
                    Toast.makeText(context, context.getText(R.string.label_profile_reported), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getText(R.string.label_profile_reported), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("profileId", Long.toString(profileId));
                // Here the abuse code goes under the key reason, not abuseId as in reportPhoto.
                params.put("reason", Integer.toString(reason));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts friendId to friends.rejectRequest, with the same params and error handling as
     * acceptFriendRequest.
     */
    public void rejectFriendRequest(long friendId) {
        String url = ApiConfig.getBaseUrl(context) + "api/v2/method/friends.rejectRequest.inc.php";
        final long id = friendId;

        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only an explicit error true from the server shows the toast; error false is
                    // a silent success.
                    if (response.getBoolean("error")) {
                        Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Show loading error text
                Toast.makeText(context, context.getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Post params to be sent to the server
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("friendId", Long.toString(id));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

}
