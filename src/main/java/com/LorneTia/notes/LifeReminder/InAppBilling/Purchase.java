package com.LorneTia.notes.LifeReminder.InAppBilling;

/**
 * An owned product: its SKU and its billing purchase state.
 */
public class Purchase {
    private final String mSku;
    private final int mPurchaseState;

    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mPurchaseState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }
}
