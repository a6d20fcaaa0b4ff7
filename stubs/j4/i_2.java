// Stand-in for the ad SDK's banner view: no network; shows a plain placeholder and reports it loaded
// (or, while a test sets testFailLoads, reports a load failure).
package j4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class i_2 extends FrameLayout {

    // For tests only: loads fail while set.
    public static boolean testFailLoads = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private g_2 adSize;
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // No network: the unit is not used.
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    // Loads: the placeholder appears and the listener hears "loaded" on the main looper.
    public void b(f_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (testFailLoads) {
                    if (listener != null) {
                        listener.g(new m_2(3, "No fill."));
                    }
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.DKGRAY);
                placeholder.setBackgroundColor(Color.LTGRAY);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (adSize != null) {
                    float density = getResources().getDisplayMetrics().density;
                    params.width = Math.round(adSize.getWidthDp() * density);
                    params.height = Math.round(adSize.getHeightDp() * density);
                }
                addView(placeholder, params);
                if (listener != null) {
                    listener.l();
                }
            }
        });
    }

    // Destroys: pending loads are dropped and the placeholder removed.
    public void a() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
