package com.facebook.ads.internal.a;

import android.content.Context;

/**
 * Base for an action bound to a context, ad data and a placement id, all fixed at construction.
 */
public abstract class b {

    protected final Context a_3;
    protected final com.facebook.ads.internal.s.c b;
    protected final String c_15;

    public b(Context context, com.facebook.ads.internal.s.c adData, String placementId) {
        this.a_3 = context;
        this.b = adData;
        this.c_15 = placementId;
    }

    /** The outcome of the action; {@code null} unless a subclass reports one. */
    public a b() {
        return null;
    }

    /** Performs the action. */
    public abstract void a();
}
