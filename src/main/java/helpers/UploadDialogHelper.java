/*
 * Shows the non-cancelable upload dialog only for an activity that is not finishing, and dismisses
 * it only while it is showing.
 */
package helpers;

import android.app.Activity;
import android.app.Dialog;

import veldelix.nearchat.meet.R;

/**
 * Shows and closes the small "uploading" dialog.
 */
public class UploadDialogHelper {

    public void show(Activity activity, Dialog dialog) {
        dialog.setContentView(R.layout.upload_dialog);
        dialog.setCancelable(false);

        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
