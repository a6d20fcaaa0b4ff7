/*
 * A password-confirmed account deactivation screen: the button checks the typed password locally
 * and, if the device is online, posts it with the stored account id and access token to the
 * deactivate endpoint. A success reply chains into logOut, which posts a logout request and, on
 * success, clears the stored account and restarts AppActivity in a fresh task. Both requests share
 * one progress dialog and the busy flag. The fragment is retained across configuration changes, so
 * a rebuilt view can reopen the dialog while a request is still pending.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import veldelix.nearchat.meet.AppActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

import interfaces.ContentScreen;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DeactivateFragment extends Fragment implements ContentScreen {

    /**
     * Resolved once in onCreate; each endpoint path is appended to it.
     */
    String baseUrl;
    /**
     * Kept in a field because getParams runs later, when the queued request is sent, and reads the
     * value captured at click time.
     */
    String password;
    ImageView backButton;
    EditText passwordInput;
    Button deactivateButton;
    /**
     * Replaced for every new view by createProgressDialog, so it always belongs to the current
     * activity.
     */
    private ProgressDialog progressDialog;
    /**
     * True from the moment a request is queued until its listener runs; onCreateView reads it to
     * restore the dialog.
     */
    private Boolean busy = false;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, and with it busy and password, survives configuration changes while the
        // view is rebuilt. For example, rotating during a request finds busy still true.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        baseUrl = ApiConfig.getBaseUrl(getActivity());
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {

        // C O N T E N T  V I E W
        View rootView = inflater.inflate(R.layout.fragment_deactivate, container, false);

        // The dialog is built with each view, for that view's activity, so showProgress and
        // hideProgress can rely on it being non-null.
        createProgressDialog();
        if (busy) {
            showProgress();
        }

        passwordInput = rootView.findViewById(R.id.currentPassword);
        deactivateButton = rootView.findViewById(R.id.deactivateBtn);
        backButton = rootView.findViewById(R.id.iv_back_btn);

        deactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                password = passwordInput.getText().toString();
                // validatePassword reports its own failures on the input field, so nothing else is
                // shown here.
                if (validatePassword(password)) {
                    if (AppDatMain.getInstance().isConnected()) {
                        deactivateAccount();
                    } else {
                        // Offline: no request is queued and the dialog is never opened.
                        Toast.makeText(getActivity(), getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                    }
                }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog of the activity being torn down; busy is left unchanged so a
        // recreated view shows it again.
        hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, "abc" is not empty but
     * has length 3, so it gets the short-password error and the format check is never reached. An
     * accepted password clears any earlier error.
     */
    public Boolean validatePassword( String password) {
        AppUtils appUtils = new AppUtils();

        if (password.length()==0) {
            passwordInput.setError(getString(R.string.error_field_empty));
            return false;
        } else if (password.length()<6) {
            passwordInput.setError(getString(R.string.error_small_password));
            return false;
        } else if (!appUtils.isValidPassword(password)) {
            passwordInput.setError(getString(R.string.error_wrong_format));
            return false;
        }

        passwordInput.setError(null);
        return true;
    }

    public void deactivateAccount() {
        busy = true;
        // The dialog cannot be cancelled, so the screen stays blocked until one of the listeners
        // hides it.
        showProgress();

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/account.deactivate.inc.php",

                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse( JSONObject response) {

                // Runs on every outcome, including a parse failure, so the dialog never stays open.
                // It comes first, so that the dialog stays while logOut's own request is pending.
                busy = false;
                hideProgress();
                try {
                    // A reply without an "error" key only closes the dialog, with no message.
                    if (response.has("error")) {

                        Boolean responseError = response.getBoolean("error");

                        if (!responseError) {
                            // logOut reopens the dialog for its own request, so the user sees
                            // progress until the logout completes.
                            DeactivateFragment.this.logOut();
                        } else if (isAdded()) {
                            Toast.makeText(getActivity(), getText(R.string.error_password), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse( VolleyError error) {
                busy = false;
                // A network failure only closes the dialog; no message is shown.
                hideProgress();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParams = new HashMap<>();

                // Read from AppDatMain when the request is sent, not when it is built.
                postParams.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                postParams.put("accessToken", AppDatMain.getInstance().getAccessToken());
                postParams.put("currentPassword", password);

                return postParams;
            }
        };

        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    protected void hideProgress() {
        // The guard lets this run after any outcome without dismissing a dialog that is not shown.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Not cancelable, so the back key cannot close it while a request is pending.
        progressDialog.setCancelable(false);
    }

    public void logOut() {
        // Skipped when offline or when the account id is 0. The dialog was already hidden by the
        // caller, so nothing visible happens.
        if (AppDatMain.getInstance().isConnected() && AppDatMain.getInstance().getAccountId() != 0) {
            busy = true;
            showProgress();

            ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, baseUrl + "api/v2/method/account.logOut.inc.php",

                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse( JSONObject response) {

                    try {
                        // A missing "error" key throws here and is caught below.
                        Boolean responseError = response.getBoolean("error");

                        if (!responseError) {
                            // The stored account is cleared and reset before the next screen
                            // starts, so it opens with no account loaded.
                            AppDatMain.getInstance().clearAccountData();
                            AppDatMain.getInstance().resetAccountState();
                            // Started from the application, as the user may have left this screen.
                            Intent i = new Intent(AppDatMain.getInstance(), AppActivity.class);
                            // NEW_TASK is needed to start an activity from the application
                            // context. CLEAR_TASK removes the existing activities of the task,
                            // including this screen.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            AppDatMain.getInstance().startActivity(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every outcome of the reply, including a parse failure.
                        busy = false;
                        hideProgress();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse( VolleyError error) {
                    busy = false;
                    hideProgress();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> postParams = new HashMap<String, String>();

                    postParams.put("clientId", "YOUR_CLIENT_ID");
                    postParams.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                    postParams.put("accessToken", AppDatMain.getInstance().getAccessToken());

                    return postParams;
                }
            };

            AppDatMain.getInstance().addToRequestQueue(apiRequest);
        }
    }

    protected void showProgress() {
        // The guard avoids calling show on a dialog that is already showing, for example when
        // onCreateView reopens it while busy.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
