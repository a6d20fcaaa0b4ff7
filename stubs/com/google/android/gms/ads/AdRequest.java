// Stand-in for the ad SDK's ad request: carries nothing, since the stand-in ads use no network.
package com.google.android.gms.ads;

public class AdRequest {

    // Builder of an ad request.
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
