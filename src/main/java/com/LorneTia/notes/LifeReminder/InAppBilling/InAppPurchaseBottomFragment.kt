/*
 * Shows a full-height bottom sheet that offers a purchase, connects its buttons to the AppPurchase
 * billing flow and reacts to billing results through the OnAppPurchaseListener callbacks. When the
 * view is created it reads the stored purchase flag and product id from SharedPreference, then
 * opens a billing connection if the network is up. The price callback later fills in the price
 * text. Purchase and restore read the same "Ad_Remove_Count" preference again, so that flag
 * decides whether the buy button shows and whether a purchase is started. Success restarts
 * MainActivity as a fresh task, while failure, pending and cancel results show an alert and
 * dismiss the sheet. The billing client is ended in onDestroy.
 */
package com.LorneTia.notes.LifeReminder.InAppBilling

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.LorneTia.notes.LifeReminder.Activities.MainActivity
import com.LorneTia.notes.LifeReminder.Data.ConstantData
import com.LorneTia.notes.LifeReminder.Data.SharedPreference
import com.LorneTia.notes.LifeReminder.InAppBilling.AppPurchase.Companion.OnAppPurchaseListener
import com.LorneTia.notes.LifeReminder.R
import com.LorneTia.notes.LifeReminder.databinding.BsdInAppPurchaseBinding
import com.LorneTia.notes.LifeReminder.utils.AppLog
import com.LorneTia.notes.LifeReminder.utils.AppTextUtils
import com.LorneTia.notes.LifeReminder.utils.FBAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InAppPurchaseBottomFragment : BottomSheetDialogFragment(), OnAppPurchaseListener {
    private var viewBinding: BsdInAppPurchaseBinding? = null
    private var timer: Timer? = null
    /**
     * Delay in milliseconds before a restore is applied, passed to Timer.schedule.
     */
    private val SPLASH_DISPLAY_LENGTH = 1000

    /**
     * Cached copies of the preferences, read again before each decision so they reflect any change
     * made since the sheet opened.
     */
    private var displayProductId: String? = null
    private var isAlreadyPurchase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id: Int = R.style.AppBottomSheetDialogTheme
        // STYLE_NORMAL with the app's bottom-sheet theme, so the dialog takes its look from that
        // style.
        setStyle(STYLE_NORMAL, id)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = BsdInAppPurchaseBinding.inflate(layoutInflater)

        // Open the sheet fully expanded with a full-screen peek height
        dialog!!.setOnShowListener { dialog ->
            val dialog = dialog as BottomSheetDialog
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
        return viewBinding?.root
    }

    /**
     * Logs the page visit and loads the stored purchase flag and product id into the fields that
     * onViewCreated then reads.
     */
    private fun fetchIntent() {
        FBAnalytics.onFirebaseEventLog(requireContext(), "subscription_page_visit")

        isAlreadyPurchase = SharedPreference.getInstance(requireContext())
            .getBoolean("Ad_Remove_Count")
        displayProductId = SharedPreference.getInstance(requireContext())
            .getString("Subscription_Product_id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetchIntent()

        // Without a network only the alert is shown and no connection is opened, so no price
        // update arrives; tapping purchase still tries its own connection.
        if (ConstantData.isNetworkAvailable(requireContext())) {
            AppPurchase.startBillingConnection(1, getActivity() as Activity?, this)
        } else {
            ConstantData.showAlertDialogInterNet(requireContext())
        }

        // Initial button state comes from the stored flag; onPurchaseHidePurchased can change it
        // later once billing reports back.
        if (isAlreadyPurchase) {
            viewBinding?.txtPurchase?.visibility = View.GONE
        } else {
            viewBinding?.txtPurchase?.visibility = View.VISIBLE
        }

        viewBinding?.txtPurchase?.setOnClickListener {
            purchase()
        }

        // "Not now" only dismisses the sheet, with no billing or preference change.
        viewBinding?.txtNotNow?.setOnClickListener {

            val dialog = dialog
            dialog?.dismiss()
        }

        viewBinding?.txtRestore?.setOnClickListener {
            restorePurchase()
        }
    }

    /**
     * Chooses between buying and restoring from the stored values. For example, product id "abc"
     * with the flag true restores after the delay, while an empty id or a false flag goes to the
     * purchase flow instead.
     */
    private fun restorePurchase(){

        displayProductId = SharedPreference.getInstance(requireContext())
            .getString("Subscription_Product_id")
        isAlreadyPurchase = SharedPreference.getInstance(requireContext())
            .getBoolean("Ad_Remove_Count")

        // Either a missing product id or a false flag is enough to route through purchase(), which
        // runs the same checks as a tap on the button.
        if (AppTextUtils.isTextNullOrEmpty(displayProductId) || !isAlreadyPurchase) {
            viewBinding?.txtPurchase?.performClick()
        } else if (!AppTextUtils.isNotNullOrEmptyText(displayProductId) && !isAlreadyPurchase) {

            FBAnalytics.onFirebaseEventLog(
                requireContext(),
                "subscription_in_app_already_purchased"
            )

            complain(resources.getString(R.string.finished_sub))
        } else {
            // Cancels any earlier timer, so repeated taps do not schedule two restores.
            timer?.cancel()
            timer = Timer()
            // Restore the purchase after a short delay, on the UI thread
            timer!!.schedule(
                object : TimerTask() {
                    override fun run() {
                        if (timer != null) {
                            // Cancels the timer from inside its own task so its thread stops after
                            // this single run.
                            timer?.cancel()
                        }
                        // The fragment may have been detached during the delay. In that case
                        // getActivity is null and nothing runs.
                        val activity = getActivity()
                        activity?.runOnUiThread() {
                            FBAnalytics.onFirebaseEventLog(
                                requireContext(),
                                "subscription_in_app_restored_click"
                            )

                            // Writes the flag as true before restarting, so the next screen sees
                            // the purchase as owned.
                            savePurchaseValueToPref(true)

                            callMainActivity()
                        }
                    }
                },
                SPLASH_DISPLAY_LENGTH.toLong()
            )
        }
    }

    /**
     * Reads the flag again so that a purchase already recorded is reported instead of starting a
     * second billing flow.
     */
    private fun purchase() {
        isAlreadyPurchase = SharedPreference.getInstance(requireContext())
            .getBoolean("Ad_Remove_Count")
        if (isAlreadyPurchase) {
            FBAnalytics.onFirebaseEventLog(requireContext(), "subscription_in_app_already_purchased")
            complain(resources.getString(R.string.finished_sub))
        } else {
            FBAnalytics.onFirebaseEventLog(requireContext(), "subscription_in_app_purchase_click")
            AppPurchase.startBillingConnection(2, getActivity() as Activity?, this)
        }
    }

    /**
     * Logs and then shows the message. A null message becomes the text "null" through toString, so
     * alert still displays it.
     */
    private fun complain(message: String?) {
        AppLog.e("InAppPurchaseBottomFragment **** Error: $message")
        alert(message.toString())
    }

    /**
     * Does nothing for an empty message or a detached fragment, because building the dialog needs
     * the activity.
     */
    private fun alert(message: String) {
        if (AppTextUtils.isTextNullOrEmpty(message)) return
        if (getActivity() == null) return

        try {
            // Posts to the main dispatcher because billing callbacks may arrive off the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                val bld = AlertDialog.Builder(
                    requireActivity(),
                    R.style.AlertDialogTheme
                )
                bld.setIcon(R.mipmap.icon)
                bld.setTitle(getString(R.string.app_name))
                bld.setMessage(message)
                bld.setNeutralButton(getString(R.string.str_OK), null)
                val alert = bld.create()
                alert?.show()
                // Dismisses the sheet after the alert is shown. The alert belongs to the activity,
                // so it stays on screen.
                val dialog = dialog
                dialog?.dismiss()
                AppLog.e("InAppPurchaseBottomFragment Showing alert dialog: $message")
            }
        } catch (e: Exception) {
            AppLog.e("InAppPurchaseBottomFragment alert $e")
        }
    }

    /**
     * Success callback: closes the sheet, shows a toast, logs the event and restarts MainActivity,
     * all on the main thread.
     */
    override fun onPurchaseCallHomeScreen() {
        if (getActivity() == null) return
        try {
            CoroutineScope(Dispatchers.Main).launch {
                val dialog = dialog
                dialog?.dismiss()
                Toast.makeText(
                    getActivity(), getString(
                        R.string.item_purchased
                    ), Toast.LENGTH_SHORT
                ).show()

                FBAnalytics.onFirebaseEventLog(
                    getActivity(), "subscription_in_app_purchased"
                )

                callMainActivity()
            }
        } catch (e: Exception) {
            AppLog.e("InAppPurchaseBottomFragment call_MainActivity  $e")
        }
    }

    /**
     * Pending, failed and cancelled results all end the same way, with the message logged, alerted
     * and the sheet dismissed.
     */
    override fun onPurchasePending(errorMsg: String?) {
        complain(errorMsg)
    }

    override fun onPurchaseFailed(errorMsg: String?) {
        complain(errorMsg)
    }

    override fun onPurchaseCancel(errorMsg: String?) {
        complain(errorMsg)
    }

    /**
     * The price string is shown exactly as billing supplies it. The update runs on the main
     * thread.
     */
    override fun onPurchaseUpdatePrice(price: String?) {

        try {
            CoroutineScope(Dispatchers.Main).launch {
                viewBinding?.txtLifetimePrice?.text = price
            }
        } catch (e: Exception) {
            AppLog.e("InAppPurchaseBottomFragment onPurchaseUpdatePrice  $e")
        }
    }

    /**
     * A true value shows the purchase button and false hides it, overriding the visibility set
     * from preferences.
     */
    override fun onPurchaseHidePurchased(isShow: Boolean) {
        if (isShow) {
            viewBinding?.txtPurchase?.visibility = View.VISIBLE
        } else {
            viewBinding?.txtPurchase?.visibility = View.GONE
        }
    }

    private fun getPurchaseValueFromPref(): Boolean {
        return SharedPreference.getInstance(requireContext())
            .getBoolean("Ad_Remove_Count")
    }

    private fun savePurchaseValueToPref(value: Boolean) {
        SharedPreference.getInstance(requireContext())
            .putBoolean("Ad_Remove_Count", value)
    }

    /**
     * The combined flags clear the existing task and start MainActivity as its new root, and
     * finishAffinity closes the current activity along with the ones below it in its affinity. Any
     * failure is only logged.
     */
    private fun callMainActivity() {
        AppLog.e("InAppPurchaseBottomFragment  callMainActivity  ")
        try {
            val intent = Intent(getActivity(), MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            getActivity()?.finishAffinity()
        } catch (e: Exception) {
            AppLog.e("InAppPurchaseBottomFragment call_MainActivity  $e")
        }
    }

    /**
     * Ends the shared AppPurchase billing client when the sheet is destroyed. Errors are logged
     * rather than thrown.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            if (AppPurchase.billingClient != null) {
                AppPurchase.billingClient!!.endConnection()
            }
        } catch (e: Exception) {
            AppLog.e("InAppPurchaseBottomFragment onDestroy responseCode getBillingClient $e")
        }
    }

    companion object {
        const val TAG = "InAppPurchaseBottomFragment"
    }
}
