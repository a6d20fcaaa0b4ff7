/*
 * Lets a user ask for a password reset by email. The button handler checks connectivity first,
 * then the email format, and only then posts the trimmed address to the recovery call. The
 * server's answer, or a load failure, appears as text under the form instead of a toast.
 */
package veldelix.nearchat.meet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;
import veldelix.nearchat.meet.uDattil.ApiJsonRequest;
import veldelix.nearchat.meet.uDattil.AppUtils;

/**
 * Password recovery: sends the account's email to the server's recovery call and shows the answer.
 */
public class RecoveryActivity extends BaseActivity {

    EditText emailInput;
    TextView answerText;
    /**
     * Set by the click handler and read by getParams when the request body is built, so it carries
     * the value of the latest tap.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_recovery);

        emailInput = findViewById(R.id.recoveryEmail);
        answerText = findViewById(R.id.recoveryAnswer);

        Button sendButton = findViewById(R.id.recoveryBtn);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces neither fail the format check nor reach the
                // server.
                email = emailInput.getText().toString().trim();

                // Connectivity is checked first: when offline, even a malformed address gets only
                // the network toast and no field error.
                if (!AppDatMain.getInstance().isConnected()) {
                    Toast.makeText(RecoveryActivity.this, R.string.msg_network_error, Toast.LENGTH_SHORT).show();
                } else if (!new AppUtils().isValidEmail(email)) {
                    emailInput.setError(getString(R.string.error_wrong_format));
                } else {
                    sendRecovery();
                }
            }
        });
    }

    private void sendRecovery() {
        ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                ApiConfig.getBaseUrl(this) + "api/v2/method/account.recovery.inc.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing error flag counts as an error, so only an explicit false shows
                        // the sent message.
                        answerText.setText(response.optBoolean("error", true)
                                ? R.string.recovery_error_email : R.string.recovery_msg_sent);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures land here, kept apart from the server's
                        // refusal of the email.
                        answerText.setText(R.string.error_data_loading);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                return params;
            }
        };
        AppDatMain.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the screen that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
