/*
 * Signs a user in with a username or email and a password, and links to password recovery and to
 * the terms page. A tap on sign-in first checks connectivity, then validates both fields locally,
 * then posts the credentials through the Volley queue held by AppDatMain. The response is handed
 * to AppDatMain.authorize, and the account state it leaves decides between opening MainActivity on
 * a fresh task and clearing the account with a toast. Because the instance is retained,
 * loginInProgress and the request outlive rotation, while the progress dialog is rebuilt for each
 * new view and reshown if a request is still pending.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import veldelix.nearchat.meet.MainActivity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.RecoveryActivity;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import interfaces.ContentScreen;

public class LoginFragment extends Fragment implements ContentScreen {

    /**
     * Username and password are filled from the inputs on each tap and again by the validators;
     * getParams reads these fields when the request body is built.
     */
    String username;
    String password;
    /**
     * Read once in onCreate; with a retained instance it is not read again on rotation. Paths are
     * appended with no separator, so the value must end with a slash.
     */
    String baseUrl;

    EditText usernameInput;
    EditText passwordInput;
    Button signInButton;
    TextView forgotPasswordLink;

    /**
     * Bound to the activity of the view that created it; show and dismiss assume onCreateView has
     * run.
     */
    private ProgressDialog progressDialog;

    /**
     * Survives view recreation so onCreateView can show the dialog again while a request is still pending.
     */
    private Boolean loginInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        baseUrl = ApiConfig.getBaseUrl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // The dialog is built with each view, for that view's activity, so every later show or
        // dismiss call finds one.
        createProgressDialog();
        if (loginInProgress) {
            showProgress();
        }

        usernameInput = (EditText) rootView.findViewById(R.id.signinUsername);
        passwordInput = (EditText) rootView.findViewById(R.id.signinPassword);

        forgotPasswordLink = (TextView) rootView.findViewById(R.id.forgotPassword);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RecoveryActivity.class);
                startActivity(intent);
            }
        });

        signInButton = (Button) rootView.findViewById(R.id.signinBtn);
        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();

                // The network check comes before validation, so an offline tap shows a toast but
                // no field errors.
                if (!AppDatMain.getInstance().isConnected()) {
                    Toast.makeText(getActivity(), R.string.msg_network_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The && short-circuits: if the username fails, the password is not checked and
                // keeps no error mark, even if it is also invalid.
                if (validateUsername() && validatePassword()) {
                    attemptLogin();
                }

            }
        });

        rootView.findViewById(R.id.button_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The terms page lives on the same server as the API, so it follows whatever base
                // URL ApiConfig returns.
                bundle.putString("url", baseUrl + "api/v2/method/app.terms.inc.php");
                bundle.putString("title", getText(R.string.signup_label_terms_and_policies).toString());
                openFragment(new WebViewFragment(), "WebViewFragment", bundle);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the old view's activity and is closed with it; loginInProgress
        // keeps its value, so the next onCreateView shows a new dialog if the request has not
        // answered yet.
        dismissProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Re-reads the field and clears any earlier error before checking, so a corrected field loses
     * its mark. The order is empty, then shorter than 6, then AppUtils format; for example "abc12"
     * (5 characters) gets the short-password error and never reaches the format check.
     */
    public Boolean validatePassword() {

        password = passwordInput.getText().toString();
        passwordInput.setError(null);

        AppUtils appUtils = new AppUtils();

        int errorResource = 0;

        if (password.length() == 0) {
            errorResource = R.string.error_field_empty;
            passwordInput.setError(getString(errorResource));
            return false;
        }

        boolean passwordValid = true;
        if (password.length() < 6) {
            errorResource = R.string.error_small_password;
            passwordValid = false;
        } else if (!appUtils.isValidPassword(password)) {
            errorResource = R.string.error_wrong_format;
            passwordValid = false;
        }

        if (!passwordValid) {
            passwordInput.setError(getString(errorResource));
            return false;
        }

        return true;
    }

    public Boolean validateUsername() {

        username = usernameInput.getText().toString();

        usernameInput.setError(null);

        int errorResource = 0;

        AppUtils appUtils = new AppUtils();

        if (username.length() == 0) {
            errorResource = R.string.error_field_empty;
            usernameInput.setError(getString(errorResource));
            return false;
        }

        boolean usernameValid = true;
        if (username.length() < 5) {
            errorResource = R.string.error_small_username;
            usernameValid = false;
        } else if (!appUtils.isValidUsername(username) && !appUtils.isValidEmail(username)) {
            errorResource = R.string.error_wrong_format;
            usernameValid = false;
        }

        if (!usernameValid) {
            usernameInput.setError(getString(errorResource));
            return false;
        }

        return true;
    }

    /**
     * isShowing guards make dismiss and show idempotent, so the paths that both dismiss (response,
     * error, onDestroyView) can overlap without harm.
     */
    protected void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Not cancelable: the dialog stays until one of the response listeners or onDestroyView
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    protected void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void attemptLogin() {
        // The flag is set before the request, so a rotation while the request is in flight brings
        // the dialog back.
        loginInProgress = true;
        showProgress();

        String url = baseUrl + "api/v2/method/account.logIn.inc.php";

        ApiJsonRequest apiRequest = new ApiJsonRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseJSON) {

                        // authorize reports whether the response was accepted; getState is read
                        // after it, so it reflects the account just returned.
                        if (AppDatMain.getInstance().authorize(responseJSON)) {
                            // State 0 proceeds to the app. States other than 0, 2 and 3 fall
                            // through with no navigation or message, and only the dialog is
                            // dismissed.
                            if (AppDatMain.getInstance().getState() == 0) {
                                // Saved before MainActivity starts, so the new task reads the
                                // stored account.
                                AppDatMain.getInstance().saveData();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                // NEW_TASK with CLEAR_TASK drops this login screen from the back
                                // stack, so Back from MainActivity does not return here.
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else if (AppDatMain.getInstance().getState() == 2) { // account is banned
                                // Account data set by authorize is cleared, so a blocked account
                                // stays signed out.
                                AppDatMain.getInstance().clearAccountData();
                                Toast.makeText(
                                        getActivity(), getText(R.string.msg_account_blocked),
                                        Toast.LENGTH_SHORT).show();
                            } else if (AppDatMain.getInstance().getState() == 3) { // account is de-active
                                AppDatMain.getInstance().clearAccountData();
                                Toast.makeText(
                                        getActivity(),
                                        getText(R.string.msg_account_deactivated),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(),
                                    getString(R.string.error_signin),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Both listeners end with the same reset; Volley delivers these callbacks
                        // on the main thread, so touching the dialog here is allowed.
                        loginInProgress = false;
                        dismissProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("", error.toString());
                        Toast.makeText(getActivity(), getText(R.string.error_data_loading),
                                Toast.LENGTH_LONG).show();
                        loginInProgress = false;
                        dismissProgress();
                    }
                }) {
            // Sent as the POST form body; the credentials are those captured by the last tap.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                // Sent unchanged with every login request.
                params.put("clientId", "35412");

                return params;
            }

        };

        // A 15-second timeout with zero retries makes one attempt only, so a slow login is never
        // posted twice; after 15 s the error listener runs. With no retries the backoff multiplier
        // has no effect.
        apiRequest.setRetryPolicy(
                new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(15),
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppDatMain.getInstance().addToRequestQueue(apiRequest);

    }

    /**
     * Adds the fragment over zoom_container_body rather than replacing, so this login view stays
     * underneath. The tag names both the fragment and the back-stack entry, so Back pops it with
     * the slide-out animation. A null fragment does nothing.
     */
    public void openFragment(Fragment fragment, String tag, Bundle bundle) {

        if (fragment != null) {

            fragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_bottom,
                    R.anim.do_nothing,
                    R.anim.do_nothing,
                    R.anim.slide_out_bottom);

            transaction.add(R.id.zoom_container_body, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
    }

}
