// Stand-in for the second ad network's error: the stand-in ads never fail, so it carries nothing.
package com.applovin.mediation;

public interface MaxError {
}
