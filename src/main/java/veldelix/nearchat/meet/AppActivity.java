/*
 * Routes the app's start: a stored account id other than 0 goes straight to MainActivity, and
 * otherwise the layout is shown with LoginFragment.
 */
package veldelix.nearchat.meet;

import android.content.Intent;
import android.os.Bundle;

import app.fragments.LoginFragment;
import base.BaseActivity;
import veldelix.nearchat.meet.aDatpp.AppDatMain;

/**
 * The launcher: a saved session opens the main screen, otherwise the sign-in screen is shown.
 */
public class AppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppDatMain.getInstance().getAccountId() != 0) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task leaves only the main screen in it. The return below skips the
            // layout setup for this finishing launcher.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_app);

        // After recreation the fragment manager restores LoginFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_body, new LoginFragment())
                    .commit();
        }
    }
}
