package com.LorneTia.notes.LifeReminder.utils;

import android.util.Log;

/**
 * Error-level log lines under one tag. The messages carry their own prefixes.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void e(String message) {
        Log.e(TAG, "" + message);
    }
}
