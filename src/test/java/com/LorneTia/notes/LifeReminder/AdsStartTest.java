/*
 * Robolectric tests of ad and start-up behaviour. They check that the banner and interstitial
 * follow premium state and the "Curr_Timestamp" interval, and that the app-open ad depends on
 * consent, premium and "Ad_Open_Timestamp". They also check that adding a reminder asks for
 * calendar permissions first. Results are read from shared preferences, started intents and
 * ShadowLog lines counted by tag and text. Static and process-wide state is reset around each test
 * so one test's setup does not carry into the next.
 */
package com.LorneTia.notes.LifeReminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Ads, consent, analytics and the start-up services. */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {

    @Before
    public void setUp() {
        // Static field shared by every test in the JVM; it is set back to null so each test starts
        // from the same value.
        ConstantData.dbAdapter = null;
    }

    @After
    public void tearDown() throws Exception {
        // Static purchase marker; it is cleared so a premium state from one test does not make the
        // next test premium.
        BillingClient.paidSku = null;
        // The process lifecycle outlives this test's application: drop its observer.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) field(AppApplication.class, "lifecycleEventObserver").get(RuntimeEnvironment.getApplication()));
    }

    /**
     * Reflection helper; setAccessible lets the tests get and set private fields.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** How many log lines of that tag hold the text. */
    private static long logged(String tag, String text) {
        // Counts log items, not occurrences, so a line that holds the text twice counts once.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static long secondsAgo(long seconds) {
        // Wall-clock milliseconds minus the given seconds; for example, secondsAgo(30) is now
        // minus 30000.
        return Calendar.getInstance().getTimeInMillis() - TimeUnit.SECONDS.toMillis(seconds);
    }

    @Test
    public void bannerAndInterstitialFollowPremiumAndTheInterval() throws Exception {
        MainActivity free = (MainActivity) AppStartTest.launch();
        SharedPreference preference = SharedPreference.getInstance(free);
        // The banner is asked for an ad; the stand-in has none to fill it, and the code then hides it.
        assertEquals(1, logged("banner_admob ", "errorCode 3"));

        // The home screen showed the first interstitial; within ADS_INTERVAL_SECONDS seconds no screen shows another.
        long shown = preference.getLong("Curr_Timestamp");
        // A positive stamp shows that an interstitial was recorded during the launch.
        assertTrue(shown > 0);
        NavigationView drawer = free.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        // Opening settings inside the interval leaves the stamp unchanged, so no second
        // interstitial was shown.
        assertEquals(shown, preference.getLong("Curr_Timestamp"));
        // Backdates the stamp by exactly the interval, to a value below shown. The >= check below
        // can then pass only if the next screen wrote a fresh stamp.
        preference.putLong("Curr_Timestamp", secondsAgo(ConstantData.ADS_INTERVAL_SECONDS));
        drawer.getMenu().performIdentifierAction(R.id.nav_info, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(preference.getLong("Curr_Timestamp") >= shown);

        // A purchase found by billing makes the next start premium: no banner, no interstitial.
        BillingClient.paidSku = "premium";
        // This start lets billing find the purchase; the checks that follow are on the start after
        // it.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Ten intervals back, so the timer alone would allow an interstitial; finding the same
        // value afterwards shows that premium blocked it.
        long old = secondsAgo(10 * ConstantData.ADS_INTERVAL_SECONDS);
        preference.putLong("Curr_Timestamp", old);
        MainActivity premium = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, premium.findViewById(R.id.adView).getVisibility());
        ((NavigationView) premium.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(old, preference.getLong("Curr_Timestamp"));
        // The count rose by only one over the two later starts.
        assertEquals(2, logged("banner_admob ", "errorCode 3"));
    }

    @Test
    public void appOpenAdNeedsConsentAndNoPremiumAndWaitsForItsTimer() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // Registers the androidx.startup provider as a real process start would.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // androidx.startup and the process lifecycle are one per JVM, not per test: tie them to this
        // test's application and start their counts as in a new process.
        if (field(AppInitializer.class, "mContext").get(AppInitializer.getInstance(app)) != app) {
            // Rebinds the process lifecycle to this application only when the startup initializer
            // still holds an earlier test's context.
            new ProcessLifecycleInitializer().create(app);
        }
        Object process = ProcessLifecycleOwner.get();
        // Zero counters and the pause and stop flags set to true put the owner in the state of a
        // process with no started activity, so the next start dispatches ON_START.
        field(ProcessLifecycleOwner.class, "startedCounter").set(process, 0);
        field(ProcessLifecycleOwner.class, "resumedCounter").set(process, 0);
        field(ProcessLifecycleOwner.class, "pauseSent").set(process, true);
        field(ProcessLifecycleOwner.class, "stopSent").set(process, true);
        SharedPreference preference = SharedPreference.getInstance(app);

        // Started with no stored consent (as Robolectric just did): nothing watches the foreground.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // ProcessLifecycleOwner sends its stop event after a short delay; idling one second lets
        // it go out before the restart.
        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Consent but premium: still nothing.
        preference.putBoolean("consent", true);
        preference.putBoolean("Ad_Remove_Count", true);
        // Runs the application's start-up again so it reads the changed preferences.
        app.onCreate();
        screen.restart().resume();
        ShadowLooper.idleMainLooper();
        // No ON_START line means nothing observed the move to the foreground.
        assertEquals(0, logged("AppLog", "onMoveToForeground ON_START"));

        // Consent and free: coming to the foreground asks for an app-open ad (the stand-in has no
        // fill, which the code reports to analytics), then not again until ADS_INTERVAL_SECONDS seconds
        // have passed since Ad_Open_Timestamp.
        preference.putBoolean("Ad_Remove_Count", false);
        app.onCreate();
        // Stamps of none, 1 second ago and exactly one interval ago. The failed-load counts are
        // running totals. They stay at 1 in round two because 1 second is under the interval, and
        // reach 2 in round three because checkAppOpenAdTimer accepts a difference equal to the
        // interval.
        long[] stamps = {0, secondsAgo(1), secondsAgo(ConstantData.ADS_INTERVAL_SECONDS)};
        long[] failedLoads = {1, 1, 2};
        for (int i = 0; i < stamps.length; i++) {
            preference.putLong("Ad_Open_Timestamp", stamps[i]);
            screen.pause().stop();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            screen.restart().resume();
            ShadowLooper.idleMainLooper();
            // ON_START is logged in every round; only the ad load depends on the timer.
            assertEquals(i + 1, logged("AppLog", "onMoveToForeground ON_START"));
            assertEquals(failedLoads[i], logged("onFirebaseEventLog logEvent : ", " ad_open_load_failed"));
        }
    }

    @Test
    public void addReminderAsksForTheCalendarFirst() throws Exception {
        MainActivity activity = (MainActivity) AppStartTest.launch();
        ShadowActivity shadow = shadowOf(activity);
        // The add button sits in the navigation header view, not in the menu.
        View add = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView_add_calender);

        add.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS, request.requestCode);
        assertArrayEquals(ConstantData.READ_WRITE_CALENDAR_requiredPermissions, request.requestedPermissions);
        // Robolectric carries a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Result 0 is PERMISSION_GRANTED for both permissions, after which the activity opens the
        // reminder form.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Intent form = shadow.getNextStartedActivity();
        assertEquals(AddReminder_Activity.class.getName(), form.getComponent().getClassName());

        // With the permissions already granted, a second click opens the form directly.
        add.performClick();
        assertEquals(AddReminder_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // No line was logged under that tag during the whole flow.
        assertEquals(0, ShadowLog.getLogsForTag("HUQ recordWithAPIKey ").size());
    }
}
