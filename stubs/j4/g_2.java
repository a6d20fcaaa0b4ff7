// Stand-in for the ad SDK's ad size: a width in dp and a fixed banner height.
package j4;

import android.content.Context;

public class g_2 {

    private static final int BANNER_HEIGHT_DP = 50;

    private final int widthDp;
    private final int heightDp;

    private g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    // A banner size as wide as the given width.
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp, BANNER_HEIGHT_DP);
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
