/*
 * Connects to Google Play Billing to read the price and ownership of one in-app product, or to buy
 * it, and records ownership in the app's preferences. startBillingConnection replaces any earlier
 * client with a new one kept in billingClient and connects. It then looks up the product's details
 * and hands them to showProduct for mode 1, or to buy for any other mode. Purchase results come
 * back later to the client's listener, onPurchasesUpdated, which saves an owned product. Every
 * outcome reaches the caller only through its OnAppPurchaseListener.
 */
package com.LorneTia.notes.LifeReminder.InAppBilling

import android.app.Activity

import com.LorneTia.notes.LifeReminder.Data.SharedPreference
import com.LorneTia.notes.LifeReminder.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class AppPurchase {

    companion object {
        // The one product the app sells: lifetime premium (no ads, the nearby screen).
        const val PRODUCT_ID = "lifetime_premium"

        /**
         * One client shared by every call. Each startBillingConnection ends the previous client
         * before replacing it, so only the latest connection delivers purchase updates, and only
         * to the latest caller's listener.
         */
        var billingClient: BillingClient? = null

        interface OnAppPurchaseListener {
            fun onPurchaseCallHomeScreen()
            fun onPurchasePending(errorMsg: String?)
            fun onPurchaseFailed(errorMsg: String?)
            fun onPurchaseCancel(errorMsg: String?)
            fun onPurchaseUpdatePrice(price: String?)
            fun onPurchaseHidePurchased(isShow: Boolean)
        }

        /**
         * Mode 1 reports the product's price and whether it is owned; mode 2 buys it. Answers come
         * through listener.
         */
        fun startBillingConnection(mode: Int, activity: Activity?, listener: OnAppPurchaseListener) {
            // Without an activity, no client can be built and no callback fires, so the caller
            // hears nothing.
            if (activity == null) return

            billingClient?.endConnection()
            val client = BillingClient.newBuilder(activity)
                .setListener { result, purchases -> onPurchasesUpdated(activity, result, purchases, listener) }
                .enablePendingPurchases()
                .build()
            billingClient = client

            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // A failed setup is reported once, and no product query runs.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        listener.onPurchaseFailed(result.debugMessage)
                        return
                    }
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(listOf(PRODUCT_ID))
                        .setType(BillingClient.SkuType.INAPP)
                        .build()
                    // The query asks for PRODUCT_ID alone, so the first entry is that product. A
                    // null or empty list, from an error or an unknown ID, is reported as a failure
                    // with the query's debug message.
                    client.querySkuDetailsAsync(params) { detailsResult, detailsList ->
                        val details = detailsList?.firstOrNull()
                        if (details == null) {
                            listener.onPurchaseFailed(detailsResult.debugMessage)
                        } else if (mode == 1) {
                            showProduct(activity, client, details, listener)
                        } else {
                            buy(activity, client, details, listener)
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }

        private fun showProduct(activity: Activity, client: BillingClient, details: SkuDetails, listener: OnAppPurchaseListener) {
            listener.onPurchaseUpdatePrice(details.price)
            // Only a purchase in state PURCHASED that lists PRODUCT_ID counts as owned, so a
            // pending one leaves it unowned. The price has already been reported, so the listener
            // gets it before ownership is known.
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                val owned = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.contains(PRODUCT_ID) }
                if (owned != null) {
                    savePurchase(activity)
                }
                // true means the product is not owned, so the purchase offer should stay visible.
                // An owned product is saved to preferences before this call.
                listener.onPurchaseHidePurchased(owned == null)
            }
        }

        private fun buy(activity: Activity, client: BillingClient, details: SkuDetails, listener: OnAppPurchaseListener) {
            val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            // This only opens the store's purchase screen. The outcome arrives later in
            // onPurchasesUpdated, so only a failure to open is reported here.
            val result = client.launchBillingFlow(activity, params)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseFailed(result.debugMessage)
            }
        }

        private fun onPurchasesUpdated(activity: Activity, result: BillingResult, purchases: List<Purchase>?, listener: OnAppPurchaseListener) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Only the purchase naming PRODUCT_ID is checked. An OK result with no such
                    // purchase, or with that purchase in any state other than PURCHASED or
                    // PENDING, is reported as failed.
                    val purchase = purchases?.firstOrNull { it.skus.contains(PRODUCT_ID) }
                    if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        savePurchase(activity)
                        listener.onPurchaseCallHomeScreen()
                    } else if (purchase?.purchaseState == Purchase.PurchaseState.PENDING) {
                        listener.onPurchasePending(activity.getString(R.string.iap_purchase_pending))
                    } else {
                        listener.onPurchaseFailed(result.debugMessage)
                    }
                }
                // A user who backs out of the store screen gets its own callback instead of a
                // failure.
                BillingClient.BillingResponseCode.USER_CANCELED -> listener.onPurchaseCancel(result.debugMessage)
                else -> listener.onPurchaseFailed(result.debugMessage)
            }
        }

        // Written only when billing reports the product owned.
        private fun savePurchase(activity: Activity) {
            // Each key is committed in its own edit to the shared preference file, so other
            // readers of that file see it as soon as the call returns.
            SharedPreference.getInstance(activity).putString("Subscription_Product_id", PRODUCT_ID)
            SharedPreference.getInstance(activity).putBoolean("Ad_Remove_Count", true)
        }
    }
}
