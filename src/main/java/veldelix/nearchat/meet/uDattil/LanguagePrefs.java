/*
 * Opens the private preference file "AppLangPref" and holds an editor for it; changes made through
 * that editor take effect only after apply or commit.
 */
package veldelix.nearchat.meet.uDattil;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {

    SharedPreferences prefs;

    SharedPreferences.Editor editor;
    Context context;
    // shared pref mode
    int mode = Context.MODE_PRIVATE;

    public LanguagePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("AppLangPref", mode);
        editor = prefs.edit();
    }

}
