/*
 * Drives the premium flow under Robolectric. A launch of MainActivity runs an inventory check
 * whose result lands in SharedPreference keys. The drawer's Nearby item then either opens
 * TasksFragment or, without premium, starts Subscription_Activity, whose purchase control opens
 * InAppPurchaseBottomFragment. The static BillingClient.paidSku decides whether billing reports
 * the product as owned, so each test sets it just before the step that should see it, and tearDown
 * clears it along with ConstantData.premiumFlag. The helpers chain: openSheet calls
 * openSubscription, which launches or reuses a MainActivity, taps Nearby and builds the started
 * Subscription_Activity from the captured intent.
 */
package com.LorneTia.notes.LifeReminder;

import static com.LorneTia.notes.LifeReminder.ReminderTestSupport.idle;
import static com.LorneTia.notes.LifeReminder.ReminderTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Activities.Subscription_Activity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.Fragments.HomeFragment;
import com.LorneTia.notes.LifeReminder.InAppBilling.AppPurchase;
import com.LorneTia.notes.LifeReminder.InAppBilling.IabBroadcastReceiver;
import com.LorneTia.notes.LifeReminder.InAppBilling.InAppPurchaseBottomFragment;
import com.LorneTia.notes.LifeReminder.Nearby.TasksFragment;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium: the inventory check at start, the subscription screen and its purchase sheet. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from the state freshProcess sets up, not from
        // whatever the previous test left behind.
        ReminderTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        // Both fields are static and outlive a test; clearing them keeps a paid state from one
        // test from making the next launch look premium.
        BillingClient.paidSku = null;
        ConstantData.premiumFlag = false;
    }

    /**
     * The app's SharedPreference singleton, where the launch and purchase paths write
     * Ad_Remove_Count and Subscription_Product_id.
     */
    private static SharedPreference prefs() {
        return SharedPreference.getInstance(ReminderTestSupport.app());
    }

    private static void nearby(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nearBY, 0);
        // Triggers the Nearby item through the menu without opening the drawer; idle runs the
        // posted work so the fragment swap or activity start has happened before the caller looks.
        idle();
    }

    /** Start, drawer's Nearby without premium, then the subscription screen. */
    private static Subscription_Activity openSubscription() throws Exception {
        return openSubscription(ReminderTestSupport.launch());
    }

    private static Subscription_Activity openSubscription(MainActivity main) {
        nearby(main);
        // started returns the intent MainActivity fired for Subscription_Activity, or null;
        // without premium it must exist, so the assert fails here if the gate let the user
        // through.
        Intent next = started(main, Subscription_Activity.class);
        assertNotNull(next);
        // The launched activity is not run on its own, so the captured intent is fed to a new
        // controller and taken through setup to a resumed screen.
        return Robolectric.buildActivity(Subscription_Activity.class, next).setup().get();
    }

    private static InAppPurchaseBottomFragment openSheet() throws Exception {
        return openSheet(openSubscription());
    }

    /** The subscription screen's purchase control. */
    private static InAppPurchaseBottomFragment openSheet(Subscription_Activity subscription) {
        subscription.findViewById(R.id.txtPurchase).performClick();
        idle();
        // The click returns nothing, so the sheet is looked up by its tag; its dialog must be
        // showing or the helper fails.
        InAppPurchaseBottomFragment sheet = (InAppPurchaseBottomFragment) subscription.getSupportFragmentManager().findFragmentByTag(InAppPurchaseBottomFragment.TAG);
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    /** The message of the alert now on screen. */
    private static String shownMessage() {
        // Walks every dialog recorded as shown and returns the text of the first one still showing
        // that has a standard message view; null means no such alert.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null) return message.getText().toString();
        }
        return null;
    }

    @Test
    public void unpaidStartClearsPremium() throws Exception {
        // Seeds a stale premium flag; with paidSku left null, the launch's inventory check must
        // overwrite it with false.
        prefs().putBoolean("Ad_Remove_Count", true);
        ReminderTestSupport.launch();
        assertFalse(prefs().getBoolean("Ad_Remove_Count"));
    }

    @Test
    public void paidStartStoresProductAndOpensNearby() throws Exception {
        // Set before launch, so the check at start sees the product as owned and stores both the
        // id and the flag; Nearby then swaps in TasksFragment and starts no subscription screen.
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        MainActivity main = ReminderTestSupport.launch();
        assertEquals(AppPurchase.PRODUCT_ID, prefs().getString("Subscription_Product_id"));
        assertTrue(prefs().getBoolean("Ad_Remove_Count"));
        nearby(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TasksFragment);
        assertNull(started(main, Subscription_Activity.class));
    }

    @Test
    public void purchasesUpdatedBroadcastQueriesAgain() throws Exception {
        ReminderTestSupport.launch();
        assertFalse(prefs().getBoolean("Ad_Remove_Count"));
        // paidSku changes only after launch, so premium can come only from the second query that
        // the IabBroadcastReceiver.ACTION broadcast triggers.
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        ReminderTestSupport.app().sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
        idle();
        assertTrue(prefs().getBoolean("Ad_Remove_Count"));
        assertTrue(ConstantData.premiumFlag);
    }

    @Test
    public void nearbyWithoutPremiumShowsHomeAndSubscriptionWhoseCloseFinishes() throws Exception {
        MainActivity main = ReminderTestSupport.launch();
        Subscription_Activity subscription = openSubscription(main);
        // The container still holds HomeFragment: an unpaid Nearby tap starts the subscription
        // screen instead of swapping fragments.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertNotNull(openSheet(subscription));
        subscription.findViewById(R.id.imgClose).performClick();
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void sheetShowsPriceAndUnpaidPurchaseSaysWhy() throws Exception {
        InAppPurchaseBottomFragment sheet = openSheet();
        TextView price = sheet.requireView().findViewById(R.id.txtLifetimePrice);
        // With network up, the sheet shows a fetched price in place of the iap_lifetime text shown
        // offline. With paidSku null, the purchase click ends in an alert with billing's error
        // message, stores no flag and dismisses the sheet.
        assertEquals("$2.99", price.getText().toString());
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.txtPurchase).getVisibility());
        sheet.requireView().findViewById(R.id.txtPurchase).performClick();
        idle();
        assertEquals("Billing service unavailable on device.", shownMessage());
        assertFalse(prefs().getBoolean("Ad_Remove_Count"));
        // After dismissal the dialog may be null, so both null and not showing count as closed.
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
    }

    @Test
    public void paidPurchaseStoresPremiumAndRestartsMain() throws Exception {
        Subscription_Activity subscription = openSubscription();
        InAppPurchaseBottomFragment sheet = openSheet(subscription);
        // Set after the sheet has opened, so the sheet still offers the purchase and only the
        // click's billing flow sees the product as owned. Success stores premium, toasts
        // item_purchased and starts MainActivity.
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        sheet.requireView().findViewById(R.id.txtPurchase).performClick();
        idle();
        assertTrue(prefs().getBoolean("Ad_Remove_Count"));
        assertEquals(AppPurchase.PRODUCT_ID, prefs().getString("Subscription_Product_id"));
        assertEquals(subscription.getString(R.string.item_purchased), ShadowToast.getTextOfLatestToast());
        assertNotNull(started(subscription, MainActivity.class));
    }

    @Test
    public void notNowCloses() throws Exception {
        InAppPurchaseBottomFragment sheet = openSheet();
        sheet.requireView().findViewById(R.id.txtNotNow).performClick();
        idle();
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
    }

    @Test
    public void restoreWithNothingStoredStartsThePurchase() throws Exception {
        InAppPurchaseBottomFragment sheet = openSheet();
        // With no product id stored, restore falls back to the purchase flow, which is why the
        // same billing error alert appears as for a direct purchase.
        sheet.requireView().findViewById(R.id.txtRestore).performClick();
        idle();
        assertEquals("Billing service unavailable on device.", shownMessage());
        assertFalse(prefs().getBoolean("Ad_Remove_Count"));
    }

    @Test
    public void restoreWithStoredProductReturnsToMainAsPremium() throws Exception {
        Subscription_Activity subscription = openSubscription();
        // Set before the sheet opens, so the sheet's own query stores the product id and hides
        // txtPurchase.
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        InAppPurchaseBottomFragment sheet = openSheet(subscription);
        assertEquals(AppPurchase.PRODUCT_ID, prefs().getString("Subscription_Product_id"));
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.txtPurchase).getVisibility());
        sheet.requireView().findViewById(R.id.txtRestore).performClick();
        // Restore does not reach MainActivity within a single idle, so the test polls up to 50
        // times at 100 ms, about five seconds, idling the looper each round until the start is
        // recorded.
        Intent home = null;
        for (int i = 0; i < 50 && home == null; i++) {
            Thread.sleep(100);
            idle();
            home = started(subscription, MainActivity.class);
        }
        assertNotNull(home);
    }

    @Test
    public void noNetworkSaysSoAndFetchesNoPrice() throws Exception {
        Context app = ReminderTestSupport.app();
        // With no active network, the sheet shows No_internet_connection in an alert and keeps the
        // iap_lifetime text instead of a price.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InAppPurchaseBottomFragment sheet = openSheet();
        assertEquals(app.getString(R.string.No_internet_connection), shownMessage());
        assertEquals(app.getString(R.string.iap_lifetime), ((TextView) sheet.requireView().findViewById(R.id.txtLifetimePrice)).getText().toString());
    }
}
