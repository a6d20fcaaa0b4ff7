/*
 * Lets the user spend account credits on four account features, each with a fixed cost: 200, 300,
 * 340 and 600. A button click checks the balance cached in AppDatMain against the cost and, if it
 * is enough, posts to that feature's endpoint with the cost. A success response lowers the cached
 * balance and sets the feature flag, and updateUi then redraws every label and button from
 * AppDatMain. A non-cancelable progress dialog covers each request. isLoading outlives view
 * recreation because the instance is retained, and the new view shows the dialog again. Another
 * button starts a separate activity for credits, and updateUi runs when a successful result comes
 * back and at every onStart.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import veldelix.nearchat.meet.BelencActeevity;
import veldelix.nearchat.meet.R;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import interfaces.ContentScreen;

public class UpgradesFragment extends Fragment implements ContentScreen {

    ImageView backButton;

    TextView creditsLabel;
    TextView ghostModeStatusLabel;
    TextView verifiedBadgeStatusLabel;
    TextView disableAdsStatusLabel;
    TextView proModeStatusLabel;
    TextView proModeLabel;

    Button getCreditsButton;
    Button ghostModeButton;
    Button verifiedBadgeButton;
    Button disableAdsButton;
    Button proModeButton;

    String baseUrl;

    /**
     * Rebuilt in every onCreateView for the current activity, so it never refers to an activity
     * whose view is gone.
     */
    private ProgressDialog progressDialog;

    /**
     * True from the moment a purchase request is queued until its response or error arrives;
     * onCreateView uses it to show the dialog again.
     */
    private Boolean isLoading = false;

    public UpgradesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps isLoading and baseUrl across activity recreation, so a
        // request still running during a rotation is reflected on the new view.
        setRetainInstance(true);
        baseUrl = ApiConfig.getBaseUrl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upgrades, container, false);

        // The dialog is created with each view, for that view's activity. showProgress and
        // hideProgress rely on it being non-null from this point on.
        createProgressDialog();
        // For example, if the activity is recreated while a request is pending, isLoading is still
        // true here and the fresh dialog is shown until the response arrives.
        if (isLoading) {
            showProgress();
        }

        creditsLabel = (TextView) rootView.findViewById(R.id.labelCredits);
        ghostModeStatusLabel = (TextView) rootView.findViewById(R.id.labelGhostModeStatus);
        verifiedBadgeStatusLabel = (TextView) rootView.findViewById(R.id.labelVerifiedBadgeStatus);
        disableAdsStatusLabel = (TextView) rootView.findViewById(R.id.labelDisableAdsStatus);
        proModeStatusLabel = (TextView) rootView.findViewById(R.id.labelProModeStatus);
        proModeLabel = (TextView) rootView.findViewById(R.id.labelProMode);

        ghostModeButton = (Button) rootView.findViewById(R.id.ghostModeBtn);
        verifiedBadgeButton = (Button) rootView.findViewById(R.id.verifiedBadgeBtn);
        disableAdsButton = (Button) rootView.findViewById(R.id.disableAdsBtn);
        proModeButton = (Button) rootView.findViewById(R.id.proModeBtn);

        backButton = (ImageView) rootView.findViewById(R.id.iv_back_btn);
        getCreditsButton = (Button) rootView.findViewById(R.id.getCreditsBtn);

        // The result of this activity comes back to onActivityResult under request code 1945.
        getCreditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BelencActeevity.class);
                startActivityForResult(intent, 1945);
            }
        });

        ghostModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks only the locally cached balance, against the same cost later sent as
                // "cost". For example, a balance of 250 passes here but fails the 300, 340 and 600
                // checks below.
                if (AppDatMain.getInstance().getCredits() >= 200) {
                    enableGhostMode();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_credits), Toast.LENGTH_SHORT).show();
                }
            }
        });

        verifiedBadgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check as above, with the verified-badge cost of 300.
                if (AppDatMain.getInstance().getCredits() >= 300) {
                    enableVerifiedBadge();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_credits), Toast.LENGTH_SHORT).show();
                }
            }
        });

        proModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check, with the pro-mode cost of 340.
                if (AppDatMain.getInstance().getCredits() >= 340) {
                    enableProMode();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_credits), Toast.LENGTH_SHORT).show();
                }
            }
        });

        disableAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same check, with the ad-removal cost of 600, the highest of the four.
                if (AppDatMain.getInstance().getCredits() >= 600) {
                    disableAds();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_credits), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Must run after every view field above is assigned, because updateUi writes to all of
        // them.
        updateUi();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog tied to the old view's activity. isLoading is kept, so the next
        // onCreateView can show a fresh dialog if the request is still pending.
        super.onDestroyView();
        // Hide the progress dialog
        hideProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUi();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The isShowing checks make repeated show and hide calls harmless; each needs
     * createProgressDialog to have run first.
     */
    protected void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void createProgressDialog() {
        // Bound to the activity present at view creation; non-cancelable so it cannot be dismissed
        // while a request is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    public void disableAds() {

        // Set before queuing so that a view recreated before the response arrives shows the dialog
        // again.
        isLoading = true;
        showProgress();

        // 1 is Volley's POST method constant. The request fields come from getParams below.
        ApiJsonRequest apiRequest = new ApiJsonRequest(1, baseUrl + "api/v2/method/account.disableAds.inc.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the "error" key is missing, getBoolean throws JSONException. That
                            // case skips the deduction, but finally still cleans up.
                            Boolean error = response.getBoolean("error");

                            if (error == false) {
                                // Lowers the cached balance by the same 600 sent as "cost". For
                                // example, 700 becomes 100. An ads flag of 0 makes updateUi hide
                                // the button and show the status label.
                                AppDatMain.getInstance().setCredits(AppDatMain.getInstance().getCredits() - 600);
                                AppDatMain.getInstance().setAdsEnabled(0);
                                // getActivity and getString need an attached fragment, so the
                                // toast is skipped after detaching while the state change above
                                // still applies.
                                if (UpgradesFragment.this.isAdded()) {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.msg_success_disable_ads), Toast.LENGTH_SHORT).show();
                                }
                                updateUi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, after a server error flag and after a parse
                            // failure alike, so the dialog never stays up once a response arrives.
                            isLoading = false;
                            hideProgress();
                            updateUi();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the cached balance and flags are unchanged; only the loading
                // state and dialog are reset.
                isLoading = false;
                updateUi();
                hideProgress();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                // The cost sent matches the amount deducted locally on success.
                params.put("cost", Integer.toString(600));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void enableGhostMode() {

        isLoading = true;
        showProgress();

        ApiJsonRequest apiRequest = new ApiJsonRequest(1, baseUrl + "api/v2/method/account.setGhostMode.inc.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Boolean error = response.getBoolean("error");

                            if (error == false) {
                                // Lowers the cached balance by 200 and sets the ghost-mode flag to
                                // 1, which makes updateUi replace the button with its status
                                // label.
                                AppDatMain.getInstance().setCredits(AppDatMain.getInstance().getCredits() - 200);
                                AppDatMain.getInstance().setGhostMode(1);
                                if (UpgradesFragment.this.isAdded()) {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.msg_success_ghost_mode), Toast.LENGTH_SHORT).show();
                                }
                                updateUi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Same cleanup as disableAds, covering success, a server error flag
                            // and a parse failure.
                            isLoading = false;
                            hideProgress();
                            updateUi();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                updateUi();
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("cost", Integer.toString(200));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void enableProMode() {

        isLoading = true;
        showProgress();

        ApiJsonRequest apiRequest = new ApiJsonRequest(1, baseUrl + "api/v2/method/account.setProMode.inc.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Boolean error = response.getBoolean("error");

                            if (error == false) {
                                // Lowers the cached balance by 340. Setting the pro-mode flag also
                                // makes updateUi drop the free-messages count from the label.
                                AppDatMain.getInstance().setCredits(AppDatMain.getInstance().getCredits() - 340);
                                AppDatMain.getInstance().setProMode(1);
                                if (UpgradesFragment.this.isAdded()) {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.msg_success_pro_mode), Toast.LENGTH_SHORT).show();
                                }
                                updateUi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            isLoading = false;
                            hideProgress();
                            updateUi();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                updateUi();
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("cost", Integer.toString(340));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    public void enableVerifiedBadge() {

        isLoading = true;
        showProgress();

        ApiJsonRequest apiRequest = new ApiJsonRequest(1, baseUrl + "api/v2/method/account.setVerifiedBadge.inc.php", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Boolean error = response.getBoolean("error");

                            if (error == false) {
                                // Lowers the cached balance by 300 and sets the verified-badge
                                // flag, which hides its button on the next updateUi.
                                AppDatMain.getInstance().setCredits(AppDatMain.getInstance().getCredits() - 300);
                                AppDatMain.getInstance().setVerifiedBadge(1);
                                if (UpgradesFragment.this.isAdded()) {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.msg_success_verified_badge), Toast.LENGTH_SHORT).show();
                                }
                                updateUi();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            isLoading = false;
                            hideProgress();
                            updateUi();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                updateUi();
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("accountId", Long.toString(AppDatMain.getInstance().getAccountId()));
                params.put("accessToken", AppDatMain.getInstance().getAccessToken());
                params.put("cost", Integer.toString(300));

                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Rebuilds every label and button from the AppDatMain state. It needs the views from
     * onCreateView to be in place, and does nothing once the fragment has left its activity.
     */
    public void updateUi() {
        // Also covers responses that arrive after the fragment has left its activity, since
        // getString and the views would not be usable then.
        if (!isAdded()) {
            return;
        }

        // Shows the label followed by the cached balance in parentheses. For example, a balance of
        // 250 appends " (250)".
        creditsLabel.setText(getString(R.string.label_credits) + " (" + Integer.toString(AppDatMain.getInstance().getCredits()) + ")");
        ghostModeButton.setText(getString(R.string.action_enable) + " (" + Integer.toString(200) + ")");
        verifiedBadgeButton.setText(getString(R.string.action_enable) + " (" + Integer.toString(300) + ")");
        proModeButton.setText(getString(R.string.action_enable) + " (" + Integer.toString(340) + ")");
        disableAdsButton.setText(getString(R.string.action_enable) + " (" + Integer.toString(600) + ")");

        // A flag of 0 means the feature is off, so the purchase button is offered; any other value
        // shows the status label and removes the button.
        if (AppDatMain.getInstance().getGhostMode() == 0) {
            ghostModeStatusLabel.setVisibility(View.GONE);
            ghostModeButton.setEnabled(true);
            ghostModeButton.setVisibility(View.VISIBLE);
        } else {
            ghostModeStatusLabel.setVisibility(View.VISIBLE);
            ghostModeButton.setEnabled(false);
            ghostModeButton.setVisibility(View.GONE);
        }

        if (AppDatMain.getInstance().getVerifiedBadge() == 0) {
            verifiedBadgeStatusLabel.setVisibility(View.GONE);
            verifiedBadgeButton.setEnabled(true);
            verifiedBadgeButton.setVisibility(View.VISIBLE);
        } else {
            verifiedBadgeStatusLabel.setVisibility(View.VISIBLE);
            verifiedBadgeButton.setEnabled(false);
            verifiedBadgeButton.setVisibility(View.GONE);
        }

        if (AppDatMain.getInstance().getProMode() == 0) {
            proModeStatusLabel.setVisibility(View.GONE);
            proModeButton.setEnabled(true);
            proModeButton.setVisibility(View.VISIBLE);

            // The free-messages count appears only while pro mode is off.
            proModeLabel.setText(getActivity().getString(R.string.label_upgrades_pro_mode) + " - " + getActivity().getString(R.string.label_free_messages_count) + "(" + Integer.toString(AppDatMain.getInstance().getFreeMessagesCount()) + ")");
        } else {
            proModeStatusLabel.setVisibility(View.VISIBLE);
            proModeButton.setEnabled(false);
            proModeButton.setVisibility(View.GONE);

            proModeLabel.setText(getActivity().getString(R.string.label_upgrades_pro_mode));
        }

        // This flag is read the other way round: 1 means ads are on, so the button is offered; any
        // other value, including the 0 set by disableAds, shows the status instead.
        if (AppDatMain.getInstance().getAdsEnabled() == 1) {
            disableAdsStatusLabel.setVisibility(View.GONE);
            disableAdsButton.setEnabled(true);
            disableAdsButton.setVisibility(View.VISIBLE);
        } else {
            disableAdsStatusLabel.setVisibility(View.VISIBLE);
            disableAdsButton.setEnabled(false);
            disableAdsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Only the request code sent by the get-credits button is handled, and only a RESULT_OK
        // carrying a non-null intent triggers the redraw. onStart also redraws on return.
        if (requestCode == 1945) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                updateUi();
            }
        }
    }
}
