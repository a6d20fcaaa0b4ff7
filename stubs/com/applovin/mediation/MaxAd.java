// Stand-in for the second ad network's ad handle: carries nothing.
package com.applovin.mediation;

public interface MaxAd {
}
