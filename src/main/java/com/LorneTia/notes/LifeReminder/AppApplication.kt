/*
 * Sets up the application process: StrictMode logging in debug builds, multidex, AppCheck, and app
 * open ads only when the stored consent flag is true and the stored ad-removal flag is false. When
 * ads are enabled, the application registers itself for activity callbacks so it can remember the
 * last started activity. It also adds a process lifecycle observer whose ON_START handler asks
 * AppAdmob whether the timer allows an ad, then asks the nested manager to show one in that
 * activity. The manager caches at most one loaded ad, treats it as stale after four hours, and
 * reloads after each dismissal or failed show. Its isShowingAd flag is read by onActivityStarted,
 * so the ad's own activity is not recorded as the current one.
 */
package com.LorneTia.notes.LifeReminder

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex

import com.LorneTia.notes.LifeReminder.Data.SharedPreference
import com.LorneTia.notes.LifeReminder.utils.AppAdmob
import com.LorneTia.notes.LifeReminder.utils.AppCheck
import com.LorneTia.notes.LifeReminder.utils.AppEnvironment
import com.LorneTia.notes.LifeReminder.utils.AppLog
import com.LorneTia.notes.LifeReminder.utils.FBAnalytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, so getInstance returns null until onCreate has run.
     */
    private var mInstance: AppApplication? = null

    // Admob app Open Ads------------
    private var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Last activity seen by onActivityStarted while no ad was showing; the foreground handler
     * shows the ad in it, and the reference is kept after that activity stops.
     */
    private var currentActivity: Activity? = null
    /**
     * Read once in onCreate from the "Ad_Remove_Count" preference; when true, none of the ad setup
     * below runs for this process.
     */
    private var adRemoveFlag: Boolean = false
    private lateinit var consentInformation: ConsentInformation

    val TAG = "AppApplication"

    /**
     * Locks on this application object and returns the instance stored in onCreate.
     */
    @Synchronized
    fun getInstance(): AppApplication? {
        return mInstance
    }

    override fun onCreate() {
        // The policies are installed before super.onCreate, so they cover the rest of startup;
        // each builder has its own try, so a failure in one still lets the other be set.
        // Violations are only logged, and disk reads and writes on the thread are allowed.
        if (AppEnvironment.isDebug()) {
            try {
                val builder = StrictMode.VmPolicy.Builder()
                builder.detectAll()
                builder.penaltyLog()
                StrictMode.setVmPolicy(builder.build())
            } catch (e: Exception) {
                AppLog.e("$TAG StrictMode setVmPolicy $e")
            }
            try {
                val builder = StrictMode.ThreadPolicy.Builder()
                builder.detectAll()
                builder.penaltyLog()
                builder.permitDiskReads()
                builder.permitDiskWrites()
                StrictMode.setThreadPolicy(builder.build())
            } catch (e: Exception) {
                AppLog.e("$TAG StrictMode setThreadPolicy $e")
            }
        }
        super.onCreate()
        mInstance = this
        AppCheck.setAppCheck(mInstance!!)
        adRemoveFlag = SharedPreference.getInstance(mInstance!!)
            .getBoolean("Ad_Remove_Count")
        AppLog.e("$TAG adRemoveFlag  $adRemoveFlag")

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.consentStatus
        val consent =
            SharedPreference.getInstance(this@AppApplication).getBoolean("consent")
        AppLog.e("$TAG, onCreate: $consent")
        // Ads are set up only when the stored consent flag is true and ad removal is off;
        // otherwise appOpenAdManager stays null, so neither the observer nor showAdOpen can show
        // an ad.
        if (consent) {
            if (!adRemoveFlag) {
                registerActivityLifecycleCallbacks(this)
                AppAdmob.initializeMobileSDK(mInstance!!, appOpenAdManager)
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
                // The manager is created after the observer is added; both the ON_START handler
                // and onActivityStarted check for null before using it.
                appOpenAdManager = AppOpenAdManager()
            }
        }


    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex.install loads the secondary dex files
     * before any code in onCreate needs their classes.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * AppOpenAdManager class.
     */
    class AppOpenAdManager {
        /**
         * The single cached ad; it is cleared after it is dismissed or fails to show, and replaced
         * when a newer load succeeds.
         */
        private var appOpenAd: AppOpenAd? = null
        /**
         * True from the start of a load until one of the load callbacks runs; it keeps a second
         * request from starting in between.
         */
        private var isLoadingAd = false
        /**
         * Public so onActivityStarted can read it; set just before show and cleared in the dismiss
         * and show-failure callbacks.
         */
        var isShowingAd = false

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private var loadTime: Long = 0

        /**
         * Load an ad.
         *
         */
        fun loadAd(context: Context?) {
            if (context == null)
                return


            // A fresh cached ad or a load in progress means no new request. For example, an ad
            // loaded 3 hours ago returns here, while one loaded 5 hours ago is stale and gets
            // replaced.
            if (isLoadingAd || isAdAvailable()) {
                AppLog.e("AppAdmob OpenAd unused ad or one is already loading")
                return
            }
            try {
                // Set before the coroutine is launched, so a call arriving before the request
                // starts also returns early.
                isLoadingAd = true
                val adsRequest: AdRequest = AppAdmob.getAdsRequest(context)

                // The request is started on the main thread and loadAd returns before any
                // callback, so callers cannot wait on the result here.
                CoroutineScope(Dispatchers.Main).launch {
                    if (context != null) {
                        AppOpenAd.load(
                            context,
                            context.getString(R.string.GOOGLE_Admob_OpenAd_KEY),
                            adsRequest,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            object :
                                AppOpenAd.AppOpenAdLoadCallback() {
                                override fun onAdLoaded(ad: AppOpenAd) {
                                    AppLog.e("AppAdmob OpenAd Ad was loaded.")
                                    // The ad and its load time are stored together; isAdAvailable
                                    // uses loadTime to expire the ad.
                                    appOpenAd = ad
                                    isLoadingAd = false
                                    loadTime = Date().time
                                    FBAnalytics.onFirebaseEventLog(context, "ad_open_load")
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    AppLog.e("AppAdmob OpenAd onAdFailedToLoad ${loadAdError.message}")
                                    // Only the loading flag is cleared, so the next call to loadAd
                                    // or showAdIfAvailable tries again.
                                    isLoadingAd = false
                                    val params = Bundle()
                                    params.putString("error_reason", loadAdError.toString())
                                    FBAnalytics.onFirebaseEventLog(
                                        context,
                                        "ad_open_load_failed",
                                        params
                                    )
                                }
                            })
                    }
                }

            } catch (e: java.lang.Exception) {
                AppLog.e("AppAdmob OpenAd loadAd")
            }
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // Elapsed milliseconds since loadTime, compared with numHours hours. Example: numHours
            // 4 gives a limit of 14,400,000 ms, so an ad loaded 3,600,000 ms ago still counts as
            // fresh.
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /**
         * Check if ad exists and can be shown.
         */
        private fun isAdAvailable(): Boolean {
            // Four hours is the freshness window; with no cached ad, the result is false whatever
            // loadTime holds.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity is the activity that shows the ad.
         */

        fun showAdIfAvailable(activity: Activity?) {
            // Convenience form whose listener ignores every outcome; a null or finishing activity
            // does nothing.
            if (activity != null && !activity.isFinishing)
                showAdIfAvailable(activity, object :
                    OnShowAdCompleteListener {
                    override fun onAdDismissed() {
                    }

                    override fun onAdNotAvailable() {
                    }

                    override fun onAdFailed() {
                    }
                })
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity                 is the activity that shows the ad.
         * @param onShowAdCompleteListener is the listener for when the ad is closed.
         */
        fun showAdIfAvailable(
            activity: Activity?,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // A null or finishing activity reports onAdNotAvailable. An ad already on screen
            // returns without calling the listener. A missing or stale ad starts a load and
            // reports onAdNotAvailable. Otherwise the ad is shown, and the listener hears from the
            // full-screen callbacks.
            if (activity == null || activity.isFinishing) {
                onShowAdCompleteListener.onAdNotAvailable()
                return
            }
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                AppLog.e("AppAdmob OpenAd showAdIfAvailable The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, load another ad and then invoke
            // the callback.
            if (!isAdAvailable()) {
                // The new ad is not awaited. The caller is told nothing is available right away
                // and only a later call can show it.
                // load another ad and then invoke the callback.
                loadAd(activity)

                AppLog.e("AppAdmob OpenAd showAdIfAvailable The app open ad is not ready yet.")
                onShowAdCompleteListener.onAdNotAvailable()
                return
            }

            try {
                // The callback is attached on each show, capturing this activity and listener for
                // the events that follow.
                appOpenAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {


                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            AppLog.e("AppAdmob OpenAd showAdIfAvailable Ad dismissed fullscreen content.")
                            appOpenAd = null
                            isShowingAd = false
                            // A replacement load starts as soon as the ad is closed. The close
                            // time then overwrites "Ad_Open_Timestamp" before the listener is
                            // told.
                            loadAd(activity)
                            val time: Long = Calendar.getInstance().getTimeInMillis()
                            SharedPreference.getInstance(activity)
                                .putLong("Ad_Open_Timestamp", time)
                            FBAnalytics.onFirebaseEventLog(
                                activity,
                                "ad_open_close"
                            )
                            onShowAdCompleteListener.onAdDismissed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            AppLog.e("AppAdmob OpenAd ${adError.message}")
                            appOpenAd = null
                            isShowingAd = false

                            // A failed show stamps "Ad_Open_Timestamp" just as a dismissal or a
                            // successful show does.
                            val time: Long = Calendar.getInstance().getTimeInMillis()
                            SharedPreference.getInstance(activity)
                                .putLong("Ad_Open_Timestamp", time)

                            val params = Bundle()
                            params.putString("error_reason", adError.toString())
                            FBAnalytics.onFirebaseEventLog(
                                activity,
                                "ad_open_show_failed",
                                params
                            )
                            // The listener is told before the replacement load starts.
                            onShowAdCompleteListener.onAdFailed()

                            loadAd(activity)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AppLog.e("AppAdmob OpenAd showAdIfAvailable Ad showed fullscreen content.")

                            // Stamped when the ad appears and again on dismissal, so after a
                            // normal show the stored value ends as the close time.
                            val time: Long = Calendar.getInstance().getTimeInMillis()
                            SharedPreference.getInstance(activity)
                                .putLong("Ad_Open_Timestamp", time)

                            FBAnalytics.onFirebaseEventLog(
                                activity,
                                "ad_open_show"
                            )
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            AppLog.e("AppAdmob OpenAd showAdIfAvailable onAdClicked")
                            FBAnalytics.onFirebaseEventLog(
                                activity,
                                "ad_open_click"
                            )
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            AppLog.e("AppAdmob OpenAd showAdIfAvailable onAdImpression")
                            FBAnalytics.onFirebaseEventLog(
                                activity,
                                "ad_open_impression"
                            )
                        }
                    }
                // Set before show so that onActivityStarted skips the ad's own activity and
                // repeated show requests return early.
                isShowingAd = true
                appOpenAd?.show(activity)
            } catch (e: java.lang.Exception) {
                AppLog.e("AppAdmob OpenAd showAdIfAvailable $e")
            }
        }

    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    interface OnShowAdCompleteListener {
        /**
         * Outcomes reported by the two-argument showAdIfAvailable: closed by the user, nothing
         * ready to show, or failed to show.
         */
        fun onAdDismissed()
        fun onAdNotAvailable()
        fun onAdFailed()
    }

    /**
     * Shows the ad if one isn't already showing, or reports that no ad is available
     * when the activity is missing or finishing.
     */
    fun showAdOpen(
        activity: Activity?,
        onShowAdCompleteListener: OnShowAdCompleteListener
    ) {
        // The activity is checked here before delegating; when appOpenAdManager is null, the ?.
        // call skips the delegation and the listener is not called.
        if (activity == null || activity.isFinishing)
            onShowAdCompleteListener.onAdNotAvailable()
        else
            appOpenAdManager?.showAdIfAvailable(activity, onShowAdCompleteListener)
    }


    /**
     * Default activity lifecycle callback methods.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Comparing with false means nothing is recorded while the manager is null or while an ad is
     * on screen.
     */
    override fun onActivityStarted(activity: Activity) {
        // An ad activity is started when an ad is showing, which could be ad open ad or a ad.
        // We ignore these types of ads.

        if (appOpenAdManager?.isShowingAd == false) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not
     * for each activity; only that event can show an ad, and the others just log.
     */
    private val lifecycleEventObserver: LifecycleEventObserver =
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Nothing happens until onActivityStarted has recorded an activity.
                    if (currentActivity != null) {
                        try {
                            AppLog.e("$TAG onMoveToForeground ON_START")
                            // The ad is shown only when AppAdmob.checkAppOpenAdTimer returns true
                            // for the recorded activity.
                            val checkAppOpenAdTimer =
                                AppAdmob.checkAppOpenAdTimer(currentActivity!!)

                            AppLog.e("$TAG onMoveToForeground $checkAppOpenAdTimer")
                            if (checkAppOpenAdTimer) {
                                if (appOpenAdManager != null) {
                                    if (appOpenAdManager != null)
                                        // Uses the single-argument form, so the outcome is
                                        // reported to no one.
                                        appOpenAdManager?.showAdIfAvailable(currentActivity!!)
                                }
                            }
                        } catch (e: Exception) {
                            // An exception from the timer check or the show request is logged and
                            // otherwise ignored.
                            AppLog.e("$TAG onMoveToForeground $e")
                        }
                    }
                }
                Lifecycle.Event.ON_RESUME -> AppLog.e("$TAG onMoveToForeground onAppInForeground")
                Lifecycle.Event.ON_PAUSE -> AppLog.e("$TAG onMoveToForeground onAppInBackground")
                Lifecycle.Event.ON_DESTROY -> AppLog.e("$TAG onMoveToForeground onAppDestroyed")
                else -> AppLog.e("$TAG onMoveToForeground else $event")

            }
        }

}
