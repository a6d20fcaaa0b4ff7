package veldelix.nearchat.meet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import veldelix.nearchat.meet.aDatpp.AppDatMain;
import veldelix.nearchat.meet.uDattil.ApiConfig;

/** Shared by the tests: the server replacement, waiting on the main looper, a signed-in session. */
final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server replacement at the app's api_base_url setting, or puts its data back to the seed. */
    static ApiServer serverUp() throws Exception {
        // The port comes from the app's configured base URL, so the app's own requests reach this
        // server. A second call reseeds the running server instead of binding the port again.
        return ApiServer.start(new URL(base()).getPort());
    }

    static String base() {
        return ApiConfig.getBaseUrl(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper at least once, then until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // The cast needs Robolectric's paused looper mode.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        do {
            // The deadline is checked before each pass. The condition is checked only after the
            // looper ran.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // poll waits up to 100 ms for work posted from other threads, such as network answers.
            // idle then runs what is due.
            main.poll(100);
            main.idle();
        } while (!condition.getAsBoolean());
    }

    /** Counts the app's calls of the method from now on whose answer has been handled on the main looper. */
    static AtomicInteger answers(String method) {
        AtomicInteger count = new AtomicInteger();
        // Only requests that finish from now on are counted. Each call adds one more listener, and
        // this code never removes it.
        AppDatMain.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("/" + method + ".inc.php")) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /** Signs in on the server and keeps the session as the login screen does. */
    static void signIn(String username, String password) throws Exception {
        // The values go into the form unencoded, so they must not contain &, = or %.
        JSONObject answer = call("account.logIn", "username=" + username + "&password=" + password + "&clientId=1");
        assertTrue(AppDatMain.getInstance().authorize(answer));
        // The session must be saved, not only authorized, for a newly built activity to start
        // signed in.
        AppDatMain.getInstance().saveData();
    }

    /** Posts a form to the server directly and returns its answer. */
    static JSONObject call(String method, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + "api/v2/method/" + method + ".inc.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For status 400 and above, getInputStream throws. The error stream is read instead, so
        // the server's JSON error answer is returned to the caller.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The signed-in account's form fields, for direct calls. */
    static String session() throws Exception {
        // The token is URL-encoded for the form. The account id is a number and needs no encoding.
        return "accountId=" + AppDatMain.getInstance().getAccountId()
                + "&accessToken=" + URLEncoder.encode(AppDatMain.getInstance().getAccessToken(), "UTF-8");
    }
}
