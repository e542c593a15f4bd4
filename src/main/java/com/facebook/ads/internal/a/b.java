package com.facebook.ads.internal.a;

import android.content.Context;

/**
 * Base for an action bound to a context, ad data and a placement id, all fixed at construction.
 */
public abstract class b {

    protected final Context context;
    protected final com.facebook.ads.internal.s.c b;
    protected final String placementId;

    public b(Context context, com.facebook.ads.internal.s.c adData, String placementId) {
        this.context = context;
        this.b = adData;
        this.placementId = placementId;
    }

    /** The outcome of the action; {@code null} unless a subclass reports one. */
    public a b() {
        return null;
    }

    /** Performs the action. */
    public abstract void a();
}
