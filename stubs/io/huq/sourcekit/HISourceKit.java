// Stand-in for the location-data SDK's io.huq.sourcekit.HISourceKit. It records and sends
// nothing.
package io.huq.sourcekit;

import android.app.Application;

public final class HISourceKit {
    private static final HISourceKit INSTANCE = new HISourceKit();

    private HISourceKit() {
    }

    public static HISourceKit getInstance() {
        return INSTANCE;
    }

    public void recordWithAPIKey(String apiKey, Application application) {
    }
}
