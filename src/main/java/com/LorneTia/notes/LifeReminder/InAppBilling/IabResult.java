package com.LorneTia.notes.LifeReminder.InAppBilling;

import com.android.billingclient.api.BillingClient;

/**
 * The outcome of a billing operation: a billing response code.
 */
public class IabResult {
    private final int mResponse;

    public IabResult(int response) {
        mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == BillingClient.BillingResponseCode.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
