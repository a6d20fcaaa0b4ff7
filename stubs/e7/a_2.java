// Stand-in for the store update service's update info: no update available.
package e7;

public class a_2 {

    // Availability: 1 = no update, 2 = update available.
    public int c() {
        return 1;
    }

    // Whether an update of this type is allowed: never, with no update.
    public boolean a(int updateType) {
        return false;
    }
}
