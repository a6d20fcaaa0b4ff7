// Stand-in for the store update service's update info: no update available, unless a test says otherwise.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    // For tests only: the availability the check reports (1 = no update, 2 = update available)
    // and the update type that is allowed then (1 = immediate).
    public static int testAvailability = 1;
    public static int testAllowedType = 1;

    // Availability: 1 = no update, 2 = update available.
    public int updateAvailability() {
        return testAvailability;
    }

    // Whether an update of this type is allowed: never, with no update.
    public boolean isUpdateTypeAllowed(int updateType) {
        return testAvailability == 2 && updateType == testAllowedType;
    }
}
