// Stand-in for the store update service's manager: no network; always reports no update.
package e7;

import android.app.Activity;
import android.content.IntentSender;

import i6.i_2;

public class b_2 {

    // The update-info task: it succeeds at once with "no update".
    public i_2<a_2> b() {
        return new i_2<>(new a_2(), null);
    }

    // Starts the update flow; there is never an update here, so nothing starts.
    public boolean a(a_2 info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
