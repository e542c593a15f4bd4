package com.LorneTia.notes.LifeReminder.utils;

/**
 * Tells debug builds from release builds. This build has no generated BuildConfig, so the flag is
 * set here: false for a release build.
 */
public final class AppEnvironment {

    private static final boolean DEBUG = false;

    private AppEnvironment() {
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
