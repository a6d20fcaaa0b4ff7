// Stand-in for the ad SDK's interstitial load callback.
package t4;

import j4.m_2;

public abstract class b_2 {

    // The ad loaded.
    public abstract void b(a_2 ad);

    // The ad failed to load.
    public abstract void a(m_2 error);
}
