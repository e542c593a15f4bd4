/*
 * Fixes the order of a click: a() first passes the placement id to d when d is set, then runs the
 * subclass's e(). The helper a(Map, a) is what a subclass such as j calls to report the click
 * parameters and outcome through b and d, and it always ends with a call that passes the context
 * and a fixed message.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class h extends b {

    protected final m d;

    public h(
            Context context,
            com.facebook.ads.internal.s.c adData,
            String placementId,
            m listener) {
        super(context, adData, placementId);
        this.d = listener;
    }

    @Override
    public final void a() {
        if (d != null)
            d.a(placementId);
        e();
    }

    /** The action to perform on click. */
    abstract void e();

    /** Tracks the click and its outcome. */
    protected final void a(Map<String, String> callToActionParams, a outcome) {
        // With a null or empty placement id nothing is reported; only the final call below still
        // runs.
        if (!TextUtils.isEmpty(placementId)) {
            if (this instanceof f)
                b.h(placementId, callToActionParams);
            else
                b.c(placementId, callToActionParams);
            // Computed before d is checked; when true and d is set, d.a() follows d.a(outcome).
            boolean mraidManualRedirect = a.a(outcome);

            if (d != null) {
                d.a(outcome);
                if (mraidManualRedirect)
                    d.a();
            } else {
                // Without d, b.m receives -1 for both times and the CANNOT_TRACK outcome name.
                Map<String, String> errorParams = new HashMap<>();
                errorParams.put("leave_time", Long.toString(-1));
                errorParams.put("back_time", Long.toString(-1));
                errorParams.put("outcome", a.CANNOT_TRACK.name());
                b.m(placementId, errorParams);
            }
        }
        com.facebook.ads.internal.w.b.c.a(context, "Click logged");
    }
}
