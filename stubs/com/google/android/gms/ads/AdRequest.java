// Stand-in for the ad SDK's com.google.android.gms.ads.AdRequest (no ad service here).
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code the stand-in reports for every load: the ad service had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
