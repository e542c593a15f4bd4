/*
 * A click action that passes the placement id, params, the type query parameter of e and a
 * priority to b.a; it extends b directly, so no d is notified.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

class k extends b {
    private static final String d = k.class.getSimpleName();
    private final Uri e;
    private final Map<String, String> params;

    k(
            Context context,
            com.facebook.ads.internal.s.c adData,
            String placementId,
            Uri uri,
            Map<String, String> params) {
        super(context, adData, placementId);
        this.e = uri;
        this.params = params;
    }

    @Override
    public void a() {
        com.facebook.ads.internal.s.f priority = com.facebook.ads.internal.s.f.IMMEDIATE;
        String priorityResponseParam = e.getQueryParameter("priority");
        if (!TextUtils.isEmpty(priorityResponseParam)) {
            try {
                // The priority value is an index into f's constants: "1" picks the second, while a
                // non-numeric, negative or too large value throws and leaves IMMEDIATE in place;
                // an absent or empty value skips parsing.
                priority = com.facebook.ads.internal.s.f.values()[Integer.valueOf(priorityResponseParam)];
            } catch (Exception ex) {
                // keeps the default priority
            }
        }
        b.a(placementId, params, e.getQueryParameter("type"), priority);
    }
}
