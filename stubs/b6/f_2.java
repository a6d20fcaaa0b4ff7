// Stand-in for the location service's client factory.
package b6;

import android.content.Context;

public class f_2 {

    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
