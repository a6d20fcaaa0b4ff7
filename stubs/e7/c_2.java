// Stand-in for the store update service's manager factory.
package e7;

import android.content.Context;

public class c_2 {

    public static b_2 a(Context context) {
        return new b_2();
    }
}
