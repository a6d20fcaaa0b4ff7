package veldelix.nearchat.meet.uDattil;

import android.content.Context;

import veldelix.nearchat.meet.R;

/**
 * Every request URL is built from this base plus a path.
 */
public class ApiConfig {

    /**
     * The server address, ending with "/", from the api_base_url setting (res/values/config.xml).
     * Request paths such as "api/v2/method/..." are appended to it.
     */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.api_base_url);
    }

}
