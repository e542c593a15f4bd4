// Stand-in for the ad SDK's older full-screen ad com.google.android.gms.ads.InterstitialAd. There
// is no ad service: a load reports "no fill" to the listener on the main thread, and show() of
// the never-loaded ad does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener.reportNoFill(adListener);
    }

    public void show() {
        Log.w("InterstitialAd", "The interstitial " + adUnitId + " has not loaded.");
    }
}
