/*
 * Loads Firebase Remote Config and copies selected string parameters into static fields on
 * ConstantData, AppPurchase and AppAdmob, saving each non-empty value to SharedPreference.
 * setFirebaseRemoteConfig sets a one-hour minimum fetch interval and starts fetchAndActivate. Its
 * completion listener calls getFirebaseRemoteConfigKeys whether the fetch succeeded or failed, and
 * that method runs the per-group readers in a fixed order. Each step first checks that the
 * activity is non-null and not finishing, because the listener runs after the fetch completes,
 * when the activity may be gone.
 */
package com.LorneTia.notes.LifeReminder.utils

import android.app.Activity
import android.text.TextUtils
import com.LorneTia.notes.LifeReminder.Data.ConstantData
import com.LorneTia.notes.LifeReminder.Data.SharedPreference
import com.LorneTia.notes.LifeReminder.InAppBilling.AppPurchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FBRemoteConfig {
    companion object {
         /**
          * Prefix for every log line written by these methods.
          */
         const val TAG = "RemoteConfig"

        /**
         * Returns without doing anything when there is no live activity. Otherwise the values
         * arrive later, through the completion listener, not through a return value.
         */
        fun setFirebaseRemoteConfig(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            try {
                // With 3600 seconds, a fetch within one hour of the last successful one is served
                // from the cache instead of the server.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build()
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                // The listener is tied to the activity, so the Tasks API drops it when that
                // activity stops. Then none of the readers run for that fetch.
                mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity) { task ->
                        if (task.isSuccessful) {
                            // For fetchAndActivate, the Boolean result is true only when newly
                            // fetched values were activated.
                            val updated = task.result
                            AppLog.e("$TAG setFirebaseRemoteConfig Fetch  succeeded $updated")
                        } else {
                            AppLog.e("$TAG setFirebaseRemoteConfig Fetch  failed")
                        }
                        // This runs on failure as well, so the readers then see the last activated
                        // values, or the library's empty-string default for keys never set.
                        getFirebaseRemoteConfigKeys(activity, mFirebaseRemoteConfig)
                    }
            } catch (e: Exception) {
                AppLog.e("$TAG setFirebaseRemoteConfig $e")
            }
        }

        const val KEY_PAGES_URL = "pages_url"
        /**
         * This is the preference name. fetchGoogleAPIValues reads the remote parameter
         * place_api_key_android and saves it under this name.
         */
        const val KEY_PLACE_API_KEY = "quickreminder_place_api_key_android"

        private fun getFirebaseRemoteConfigKeys(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {

            // The activity is checked again because this runs in the asynchronous callback.
            if (activity == null || activity.isFinishing) {
                return
            }
            // The readers run one after another. Each catches its own exceptions, so a failure in
            // one group does not stop the later groups.
            fetchAppCommonsValues(activity, mFirebaseRemoteConfig)
            fetchGoogleAPIValues(activity, mFirebaseRemoteConfig)
            fetchAdMobValues(activity, mFirebaseRemoteConfig)
            fetchAppUpdateValues(activity, mFirebaseRemoteConfig)
            fetchAppRatingValues(activity, mFirebaseRemoteConfig)
            fetchInAppPurchaseValues(activity, mFirebaseRemoteConfig)
        }

        private fun fetchAppCommonsValues(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }
            try {
                // The static field is assigned before the empty check. An empty remote value
                // therefore clears the in-memory URL, while the stored preference keeps its
                // previous value.
                ConstantData.pages_url = mFirebaseRemoteConfig.getString(KEY_PAGES_URL)
                if (!TextUtils.isEmpty(ConstantData.pages_url)) {
                    SharedPreference.getInstance(activity).putString(KEY_PAGES_URL, ConstantData.pages_url)
                    AppLog.e("$TAG fetchAppCommonsValues pages_url " + ConstantData.pages_url);
                }
            } catch (e: Exception) {
                AppLog.e("$TAG fetchAppCommonsValues $e")
            }

        }


        private fun fetchGoogleAPIValues(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }
            try {
                // Same pattern as pages_url, but the key text is not logged, only the fact that it
                // was updated.
                ConstantData.placeApiKey =
                    mFirebaseRemoteConfig.getString("place_api_key_android")
                if (!TextUtils.isEmpty(ConstantData.placeApiKey)) {
                    SharedPreference.getInstance(activity)
                        .putString(KEY_PLACE_API_KEY, ConstantData.placeApiKey)
                    AppLog.e("$TAG fetchGoogleAPIValues Android_google_api_key updated")
                }
            } catch (e: Exception) {
                AppLog.e("$TAG fetchGoogleAPIValues $e")
            }
        }

        private fun fetchInAppPurchaseValues(activity: Activity?, mFirebaseRemoteConfig: FirebaseRemoteConfig) {
            if (activity == null || activity.isFinishing) {
                return
            }
            try {
                // The remote parameter name is reused as the preference key. An empty value leaves
                // the stored frequency untouched.
                AppPurchase.purchasePopUpFrequency = mFirebaseRemoteConfig.getString("android_in_app_purchase_popup")
                if (!TextUtils.isEmpty(AppPurchase.purchasePopUpFrequency)) {
                    SharedPreference.getInstance(activity).putString("android_in_app_purchase_popup", AppPurchase.purchasePopUpFrequency)
                    AppLog.e("$TAG fetchInAppPurchaseValues purchasePopUpFrequency " + AppPurchase.purchasePopUpFrequency);
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("$TAG fetchInAppPurchaseValues $e")
            }
        }

        private fun fetchAdMobValues(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }

            try {
                // All four parameters are read before any is saved. Each one is then saved on its
                // own when it is non-empty. For example, if only openAdTime comes back empty, the
                // other three are saved and the stored open-ad time is kept.
                AppAdmob.interstitialAdTime = mFirebaseRemoteConfig.getString("android_admob_interstitial_time")
                AppAdmob.openAdTime = mFirebaseRemoteConfig.getString("android_admob_open_ad_time")
                AppAdmob.nativeAdFrequency = mFirebaseRemoteConfig.getString("android_admob_native_frequency")
                AppAdmob.rewardAdType = mFirebaseRemoteConfig.getString("android_admob_rewarded_type")
                // Each preference key matches the remote parameter name it came from.
                if (!TextUtils.isEmpty(AppAdmob.interstitialAdTime)) {
                    AppLog.e("$TAG fetchAdMobValues interstitialAdTime " + AppAdmob.interstitialAdTime)
                    SharedPreference.getInstance(activity)
                        .putString("android_admob_interstitial_time", AppAdmob.interstitialAdTime)
                }
                if (!TextUtils.isEmpty(AppAdmob.openAdTime)) {
                    AppLog.e("$TAG fetchAdMobValues openAdTime " + AppAdmob.openAdTime)
                    SharedPreference.getInstance(activity)
                        .putString("android_admob_open_ad_time", AppAdmob.openAdTime)
                }
                if (!TextUtils.isEmpty(AppAdmob.nativeAdFrequency)) {
                    AppLog.e("$TAG fetchAdMobValues nativeAdFrequency " + AppAdmob.nativeAdFrequency)
                    SharedPreference.getInstance(activity)
                        .putString("android_admob_native_frequency", AppAdmob.nativeAdFrequency)
                }
                if (!TextUtils.isEmpty(AppAdmob.rewardAdType)) {
                    AppLog.e("$TAG fetchAdMobValues rewardAdType " + AppAdmob.rewardAdType)
                    SharedPreference.getInstance(activity)
                        .putString("android_admob_rewarded_type", AppAdmob.rewardAdType)
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("$TAG fetchAdMobValues $e")
            }
        }

        private fun fetchAppUpdateValues(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }
        }

        private fun fetchAppRatingValues(
            activity: Activity?,
            mFirebaseRemoteConfig: FirebaseRemoteConfig
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }
        }
    }
}
