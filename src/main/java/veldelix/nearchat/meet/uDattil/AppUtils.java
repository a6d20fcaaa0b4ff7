package veldelix.nearchat.meet.uDattil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;

import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Latin letters, digits and underscore, 5 to 24 characters.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_]{5,24}$");

    /**
     * Latin letters, digits and common punctuation, no spaces, 6 to 20 characters.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[a-zA-Z0-9!@#$%^&*()_+\\-=.,:;?~]{6,20}$");

    /**
     * Width of one grid column, in dp.
     */
    private static final int GRID_COLUMN_WIDTH_DP = 120;

    public boolean isValidUsername(String username) {
        // Null is invalid rather than an exception.
        return username != null && USERNAME_PATTERN.matcher(username).matches();
    }

    public boolean isValidPassword(String password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Number of grid columns that fit the screen width, at least 2.
     */
    public static int getGridSpanCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        // Truncates. A 411dp-wide screen gives 411 / 120 = 3.4, so 3 columns.
        int columns = (int) (widthDp / GRID_COLUMN_WIDTH_DP);

        // A 200dp screen gives 1, which is raised to 2.
        return Math.max(columns, 2);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest. 4dp at density 2.625 is 10.5, which rounds to 11px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

}
