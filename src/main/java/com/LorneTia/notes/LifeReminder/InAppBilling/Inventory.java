package com.LorneTia.notes.LifeReminder.InAppBilling;

import java.util.List;

/**
 * The products the user owns, as billing reported them.
 */
public class Inventory {
    private final List<Purchase> mPurchases;

    public Inventory(List<Purchase> purchases) {
        mPurchases = purchases;
    }

    public List<Purchase> getAllPurchases() {
        return mPurchases;
    }
}
