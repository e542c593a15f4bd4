package com.LorneTia.notes.LifeReminder.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.LorneTia.notes.LifeReminder.AppApplication;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Ad SDK set-up, ad requests and the app-open ad interval.
 */
public final class AppAdmob {

    private AppAdmob() {
    }

    /**
     * Starts the ad SDK. Once it reports ready, the given manager (if any) loads its first app-open
     * ad.
     */
    public static void initializeMobileSDK(final Application application,
                                           final AppApplication.AppOpenAdManager appOpenAdManager) {
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AppLog.e("AppAdmob initializeMobileSDK " + initializationStatus);
                if (appOpenAdManager != null) {
                    appOpenAdManager.loadAd(application);
                }
            }
        });
    }

    public static AdRequest getAdsRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * "Ad_Open_Timestamp" holds the milliseconds of the last app-open ad shown, dismissed or failed.
     * True when none is stored yet, or when at least ConstantData.ADS_INTERVAL_SECONDS seconds have passed
     * since, the same interval the interstitial ads use. A clock moved backwards gives false.
     */
    public static boolean checkAppOpenAdTimer(Activity activity) {
        long old_timestamp = SharedPreference.getInstance(activity).getLong("Ad_Open_Timestamp");
        if (old_timestamp == 0) {
            return true;
        }
        long curr_timestamp = Calendar.getInstance().getTimeInMillis();
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(curr_timestamp - old_timestamp);
        return diffInSec >= ConstantData.ADS_INTERVAL_SECONDS;
    }
}
