/*
 * A click action whose b() opens the Uri held in the link query parameter of f through g.a and
 * returns null, or a.CANNOT_OPEN when that throws. e() runs b() and passes its outcome, with
 * params, to a(Map, a).
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

public class j extends h {
    private static final String e = j.class.getSimpleName();
    private final Uri f;
    private final Map<String, String> params;

    j(
            Context context,
            com.facebook.ads.internal.s.c adData,
            String placementId,
            Uri uri,
            Map<String, String> params,
            m listener) {
            super(context, adData, placementId, listener);
        this.f = uri;
        this.params = params;
    }

    @Override
    public a b() {
        a outcome = null;
        try {
            // Any exception from parsing or opening is logged with the full Uri of f and becomes
            // CANNOT_OPEN instead of propagating.
            com.facebook.ads.internal.w.e.g.a(
                    new com.facebook.ads.internal.w.e.g(),
                    context,
                    Uri.parse(f.getQueryParameter("link")),
                    placementId);
        } catch (Exception e) {
            Log.d(j.e, "Failed to open link url: " + f.toString(), e);
            outcome = a.CANNOT_OPEN;
        }
        return outcome;
    }

    @Override
    void e() {
        a outcome = b();
        a(params, outcome);
    }
}
