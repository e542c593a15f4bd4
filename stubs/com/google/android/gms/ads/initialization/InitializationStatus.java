// Stand-in for the ad SDK's com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {

    @Override
    public String toString() {
        return "InitializationStatus{no ad sources}";
    }
}
