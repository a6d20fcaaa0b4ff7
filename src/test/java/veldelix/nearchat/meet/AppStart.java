/*
 * Builds the launcher activity against the TestSupport server, can fill and submit the sign-in
 * form from system properties, and follows into MainActivity when that is the activity the app
 * started. It then lets background work run for about a second, lays out the screen at a fixed
 * phone size, prints every visible text and writes the rendered picture as a PNG.
 */
package veldelix.nearchat.meet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app as the host would: the server replacement comes up on this machine, then the
 * launcher activity. Prints the texts on screen and saves a picture to target/start.png.
 * With -Dlogin=NAME -Dpassword=PASS it signs in through the sign-in form first.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.serverUp();
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TestSupport.waitFor(() -> true);

        String login = System.getProperty("login");
        if (login != null) {
            ((EditText) activity.findViewById(R.id.signinUsername)).setText(login);
            ((EditText) activity.findViewById(R.id.signinPassword)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.signinBtn).performClick();
            // A final copy for the lambda, since activity is reassigned below.
            Activity signIn = activity;
            // Waits for either outcome of the sign-in: a started activity on success, or a toast,
            // whose text is printed, on refusal.
            TestSupport.waitFor(() -> Shadows.shadowOf(signIn).peekNextStartedActivity() != null
                    || ShadowToast.getLatestToast() != null);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only a start of MainActivity is followed; any other started activity leaves the launcher
        // screen as the one captured.
        if (started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
            activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        }
        // Ten rounds of waiting with 100 ms sleeps give work off the main looper about a second to
        // deliver answers before the capture.
        for (int i = 0; i < 10; i++) {
            TestSupport.waitFor(() -> true);
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        // Robolectric does not size the window, so the decor view is measured and laid out at
        // exactly 1080 by 1920 before printing and drawing; the bitmap uses the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden view ends the walk for its whole subtree;
        // a text view with no text prints its hint in brackets instead.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
