// Stand-in for the ad SDK's banner listener: callers override the events they need.
package j4;

public class c_2 {

    // The banner failed to load.
    public void g(m_2 error) {
    }

    // The banner loaded.
    public void l() {
    }
}
