/*
 * Tests sign-in, password recovery, the terms page, the main screen's start tab and badges, and
 * account deactivation under Robolectric, against a local API server that TestSupport starts
 * before each test. Most tests drive the real screens by filling fields and clicking. They then
 * wait through TestSupport.waitFor for a visible result such as a toast, a started activity or
 * changed text. Two tests hold the server object's lock so that its answer stays pending while the
 * screen rotates or is left. Session state is checked through AppDatMain and the account
 * preferences file.
 */
package veldelix.nearchat.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

import app.fragments.DeactivateFragment;
import app.fragments.MessagesFragment;
import app.fragments.NotificationsFragment;
import app.fragments.WebViewFragment;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The sign-in screen, built fresh before each test.
     */
    private AppActivity start;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serverUp();
        start = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Also clicks the sign-in button, so each call runs the screen's full checks.
     */
    private void signInForm(String username, String password) {
        ((EditText) start.findViewById(R.id.signinUsername)).setText(username);
        ((EditText) start.findViewById(R.id.signinPassword)).setText(password);
        start.findViewById(R.id.signinBtn).performClick();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signInChecksFieldsBeforeSending() {
        // Each row holds a username, a password, the field expected to show the error and that
        // error. An empty value, a short value and a value with a space each get their own message
        // before any request is sent.
        String[][] cases = {
                {"", "secret1", "username", text(R.string.error_field_empty)},
                {"anna", "secret1", "username", text(R.string.error_small_username)},
                {"anna berg", "secret1", "username", text(R.string.error_wrong_format)},
                {"annaberg", "", "password", text(R.string.error_field_empty)},
                {"annaberg", "12345", "password", text(R.string.error_small_password)},
                {"annaberg", "secret 1", "password", text(R.string.error_wrong_format)},
        };
        for (String[] c : cases) {
            signInForm(c[0], c[1]);
            EditText field = start.findViewById(c[2].equals("username") ? R.id.signinUsername : R.id.signinPassword);
            // The username/password pair labels the row that failed.
            assertEquals(c[0] + "/" + c[1], c[3], String.valueOf(field.getError()));
        }
        TestSupport.waitFor(() -> true);
        // No toast after all the rows means that none of them got past the local checks to a
        // request.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineSignInShowsNetworkMessage() {
        ConnectivityManager cm = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppDatMain.isConnected report offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Empty fields would fail the checks, so a network toast with no field error shows that
        // connectivity is checked first.
        signInForm("", "");

        assertEquals(text(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(((EditText) start.findViewById(R.id.signinUsername)).getError());
    }

    @Test
    public void wrongPasswordShowsSignInError() {
        signInForm("annaberg", "secret9");

        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.error_signin), ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves no account id in the session.
        assertEquals(0, AppDatMain.getInstance().getAccountId());
    }

    @Test
    public void activeAccountSignsInToMainScreen() {
        signInForm("annaberg", "secret1");

        TestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session is stored as well as held: the preferences file holds the account's id, 1.
        assertEquals(1, start.getSharedPreferences("account", Context.MODE_PRIVATE).getLong("accountId", 0));
    }

    @Test
    public void signInPendingOverARotationShowsItsDialogOnTheNewScreen() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        start = controller.get();
        // While the lock is held the sign-in answer cannot arrive, so the activity is recreated
        // with the request still pending. Its progress dialog must then belong to the new
        // activity.
        synchronized (server) {
            signInForm("annaberg", "secret1");
            start = controller.recreate().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertSame(start, ((ContextWrapper) dialog.getContext()).getBaseContext());
        }
        TestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The late answer is handled by the new activity, which starts the main screen and closes
        // the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannedAndDeactivatedAccountsKeepNoSession() {
        // The blocked test account and the deactivated one each get their own toast and keep no
        // id.
        signInForm("carladiaz", "secret3");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.msg_account_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDatMain.getInstance().getAccountId());

        // Cleared so that the wait below sees the second toast, not the first.
        ShadowToast.reset();
        signInForm("dmitriorlov", "secret4");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.msg_account_deactivated), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDatMain.getInstance().getAccountId());
        // Neither refusal opens the main screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsRecoveryAndShowsAnswer() {
        start.findViewById(R.id.forgotPassword).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class, next).setup().get();
        TextView answer = recovery.findViewById(R.id.recoveryAnswer);

        ((EditText) recovery.findViewById(R.id.recoveryEmail)).setText("annaberg@example.com");
        recovery.findViewById(R.id.recoveryBtn).performClick();
        TestSupport.waitFor(() -> answer.getText().length() > 0);
        assertEquals(text(R.string.recovery_msg_sent), answer.getText().toString());

        ((EditText) recovery.findViewById(R.id.recoveryEmail)).setText("nobody@example.com");
        recovery.findViewById(R.id.recoveryBtn).performClick();
        // The answer text is not cleared between sends, so this wait looks for it to change away
        // from the first answer.
        TestSupport.waitFor(() -> !answer.getText().toString().equals(text(R.string.recovery_msg_sent)));
        assertEquals(text(R.string.recovery_error_email), answer.getText().toString());
    }

    @Test
    public void termsOpenTheServersPageWithItsPanels() throws Exception {
        // The page URL is the configured base plus the terms call, and the test also fetches it
        // directly to confirm that the server serves it.
        start.findViewById(R.id.button_terms).performClick();
        TestSupport.waitFor(() -> true);

        Fragment shown = start.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
        assertTrue(shown instanceof WebViewFragment);
        View root = shown.getView();
        WebView webView = root.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(TestSupport.base() + "api/v2/method/app.terms.inc.php", url);
        assertEquals(text(R.string.signup_label_terms_and_policies),
                ((TextView) root.findViewById(R.id.tv_title_tool)).getText().toString());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Terms"));
        }

        // The client's callbacks are called by hand to check how the fragment switches between its
        // content panel and its error panel.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, root.findViewById(R.id.WebViewContentScreen).getVisibility());
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        assertEquals(View.VISIBLE, root.findViewById(R.id.WebViewErrorScreen).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.WebViewContentScreen).getVisibility());

        // A failed load ends with onPageFinished too; its error panel stays.
        client.onPageStarted(webView, url, null);
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "unreachable", url);
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, root.findViewById(R.id.WebViewErrorScreen).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.WebViewContentScreen).getVisibility());
    }

    @Test
    public void startTabFollowsPageId() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        Class<?>[] expected = {MessagesFragment.class, NotificationsFragment.class};
        // pageId 5 opens messages as the first tab, and 6 opens notifications.
        int[] pages = {5, 6};
        for (int i = 0; i < pages.length; i++) {
            Intent intent = new Intent(start, MainActivity.class).putExtra("pageId", pages[i]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            TestSupport.waitFor(() -> true);
            assertEquals(expected[i], main.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
        }
    }

    @Test
    public void badgesFollowTheAccountsCounts() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        // As after a new start: the counts are not stored, only the server's answer brings them.
        AppDatMain.getInstance().resetAccountState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationItemView messages = main.findViewById(R.id.nav_messages);
        // A third child on a navigation item is taken as a shown badge. Because the counts were
        // reset above, the badge must come from the server's answer.
        TestSupport.waitFor(() -> messages.getChildCount() == 3);
        assertEquals(3, ((BottomNavigationItemView) main.findViewById(R.id.nav_notifications)).getChildCount());
        assertEquals(3, ((BottomNavigationItemView) main.findViewById(R.id.nav_menu)).getChildCount());
    }

    @Test
    public void deactivateSignsOutAndTheAccountCannotComeBack() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment pushed = openDeactivate(main);
        EditText password = pushed.getView().findViewById(R.id.currentPassword);

        // A wrong password gets only the error toast.
        password.setText("wrongpass1");
        pushed.getView().findViewById(R.id.deactivateBtn).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.error_password), ShadowToast.getTextOfLatestToast());

        password.setText("secret1");
        pushed.getView().findViewById(R.id.deactivateBtn).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppDatMain.getInstance().getAccountId());

        // A fresh start shows the sign-in form, and a direct login call to the server returns
        // account state 3.
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.signinBtn).isShown());
        assertEquals(3, TestSupport.call("account.logIn", "username=annaberg&password=secret1")
                .getJSONObject("account").getInt("state"));
    }

    @Test
    public void deactivationAnsweredAfterLeavingTheScreenStillSignsOut() throws Exception {
        TestSupport.signIn("annaberg", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both a wrong password and the right one are answered only after the deactivation screen
        // has closed.
        for (String password : new String[] {"wrongpass1", "secret1"}) {
            View screen = openDeactivate(main).getView();
            ((EditText) screen.findViewById(R.id.currentPassword)).setText(password);
            AtomicInteger answers = TestSupport.answers("account.deactivate");
            // The answer waits until the screen has gone.
            synchronized (server) {
                screen.findViewById(R.id.deactivateBtn).performClick();
                main.onBackPressed();
                // Runs the main looper while the answer is held back, so the back press completes
                // before the answer arrives.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // Exactly one answer for each attempt, so each click sent one request.
            TestSupport.waitFor(() -> answers.get() == 1);
        }
        // The right password's late answer still signs out and returns to AppActivity.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppDatMain.getInstance().getAccountId());
    }

    /**
     * Goes through the menu tab and taps position 6, which MenuFragment maps to the deactivation
     * screen.
     */
    private static Fragment openDeactivate(MainActivity main) {
        main.findViewById(R.id.nav_menu).performClick();
        TestSupport.waitFor(() -> true);
        ListView menu = main.findViewById(R.id.menu_list);
        menu.performItemClick(null, 6, 6);
        TestSupport.waitFor(() -> true);
        Fragment pushed = main.getSupportFragmentManager().findFragmentById(R.id.zoom_container_body);
        assertTrue(pushed instanceof DeactivateFragment);
        return pushed;
    }
}
