/*
 * Static helpers that treat null and "" alike as empty; the second is the negation of the first.
 */
package com.LorneTia.notes.LifeReminder.utils;

import android.text.TextUtils;

/**
 * Null-safe text checks.
 */
public final class AppTextUtils {

    private AppTextUtils() {
    }

    public static boolean isTextNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotNullOrEmptyText(String text) {
        return !TextUtils.isEmpty(text);
    }
}
