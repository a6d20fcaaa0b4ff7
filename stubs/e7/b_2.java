// Stand-in for the store update service's manager: no network; reports what e7.a_2 holds (no update).
package e7;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import i6.i_2;

public class b_2 {

    // The update-info task: it succeeds at once.
    public i_2<a_2> b() {
        return new i_2<>(new a_2(), null);
    }

    // Starts the update flow when the update is allowed: the store's page of the app opens for a
    // result under requestCode.
    public boolean a(a_2 info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.a(updateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
