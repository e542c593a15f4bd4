/*
 * Wraps a BillingClient built from the application context. startSetup connects and reports the
 * response code as an IabResult. queryInventoryAsync then asks for in-app purchases and returns
 * the owned SKUs as an Inventory of this package's Purchase objects. The query relies on the
 * connection that startSetup opens. mAsyncInProgress allows one query at a time. Purchase updates
 * from the client are ignored, so this class only reads ownership.
 */
package com.LorneTia.notes.LifeReminder.InAppBilling;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks through the billing client which products the user owns. Answers arrive on the main
 * thread, after the call returns.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    private final BillingClient mBillingClient;
    /**
     * Off by default; enableDebugLogging switches logDebug's output on.
     */
    private boolean mDebugLog = false;
    /**
     * Set when a query starts and cleared only inside its response, so a second query made before
     * the answer throws.
     */
    private boolean mAsyncInProgress = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * base64PublicKey is the app's licence key. This helper buys nothing, so it does not use it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        // The application context keeps the client from holding on to the caller's activity.
        mBillingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                    }
                })
                .enablePendingPurchases()
                .build();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                logDebug("Setup finished: " + billingResult.getResponseCode());
                // Any code other than OK becomes a failed IabResult, and the helper does not
                // retry.
                listener.onIabSetupFinished(new IabResult(billingResult.getResponseCode()));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Only products in state PURCHASED count as owned.
     *
     * @throws IabAsyncInProgressException while an earlier query has not answered yet
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start queryInventory because another query is in progress.");
        }
        mAsyncInProgress = true;
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                // Cleared before the listener runs, so the listener may start the next query
                // itself.
                mAsyncInProgress = false;
                List<Purchase> owned = new ArrayList<>();
                for (com.android.billingclient.api.Purchase purchase : purchases) {
                    // Pending and other non-PURCHASED purchases are skipped.
                    if (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                        // A purchase may list several SKUs, and each becomes its own entry. For
                        // example, one PURCHASED purchase with two SKUs gives two owned entries.
                        for (String sku : purchase.getSkus()) {
                            owned.add(new Purchase(sku, purchase.getPurchaseState()));
                        }
                    }
                }
                logDebug("Owned products: " + owned.size());
                // The response code is passed on along with whatever list came back, so callers
                // check isSuccess before treating an empty inventory as owning nothing.
                listener.onQueryInventoryFinished(new IabResult(billingResult.getResponseCode()), new Inventory(owned));
            }
        });
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
