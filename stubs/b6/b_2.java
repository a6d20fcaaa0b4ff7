// Stand-in for the location service's client: answers with the platform's last known location.
package b6;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import i6.i_2;

public class b_2 {

    private final Context context;

    b_2(Context context) {
        this.context = context;
    }

    // The last location task: GPS first, then network, then passive; none known is a null result.
    public i_2<Location> c() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            return new i_2<>(location, null);
        } catch (SecurityException e) {
            return new i_2<>(null, e);
        }
    }
}
