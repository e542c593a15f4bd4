package com.LorneTia.notes.LifeReminder.utils;

import android.app.Application;

import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

/**
 * Sets up Firebase App Check with the Play Integrity provider. A failure is only logged, so the
 * app still starts.
 */
public final class AppCheck {

    private AppCheck() {
    }

    public static void setAppCheck(Application application) {
        try {
            FirebaseAppCheck.getInstance()
                    .installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());
        } catch (Exception e) {
            AppLog.e("AppCheck setAppCheck " + e);
        }
    }
}
