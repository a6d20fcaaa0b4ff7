// Stand-in for the ad SDK's full-screen ad callback: callers override the events they need.
package j4;

public class l_2 {

    // The ad was dismissed.
    public void b() {
    }

    // The ad was shown.
    public void e() {
    }

    // The ad failed to show.
    public void c(a_2 error) {
    }
}
