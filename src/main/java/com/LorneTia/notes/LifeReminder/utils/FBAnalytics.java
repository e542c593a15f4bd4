package com.LorneTia.notes.LifeReminder.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs Firebase Analytics events the way ViewUtils.set_FirebaseAnalytics_Events does. Failures
 * (a null context included) are only logged, so analytics never interrupts the caller.
 */
public final class FBAnalytics {

    private FBAnalytics() {
    }

    public static void onFirebaseEventLog(Context context, String event_name) {
        onFirebaseEventLog(context, event_name, new Bundle());
    }

    public static void onFirebaseEventLog(Context context, String event_name, Bundle bundle) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent(event_name, bundle);
            Log.e("onFirebaseEventLog logEvent : ", " " + event_name);
        } catch (Exception e) {
            Log.e("onFirebaseEventLog logEvent : ", "" + e.toString());
        }
    }
}
