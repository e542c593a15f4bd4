/*
 * Drives the location-based task feature under Robolectric. Each test writes a place and its tasks
 * straight into the database, then starts the app, the reminder service or the backup worker. It
 * then feeds a simulated GPS fix about 110 m north of the place and checks the stored distances,
 * the posted notifications and the screens they open. Tasks are read back through TaskRepository
 * and their states through TaskStateUtil, and each alert is looked up by notification id task id
 * plus 5. Statics that Robolectric keeps between tests (EventBus default, paid SKU, premium flag,
 * preferences, adapter) are reset around each test, so premium status and listeners do not carry
 * over.
 */
package com.LorneTia.notes.LifeReminder.Nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.LorneTia.notes.LifeReminder.Activities.BackupWorker;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Activities.Subscription_Activity;
import com.LorneTia.notes.LifeReminder.AppStartTest;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.InAppBilling.AppPurchase;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DatabaseHelper;
import com.LorneTia.notes.LifeReminder.services.ReminderService;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The premium Nearby screen, location updates measuring tasks, and their alerts. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTasksTest {
    /**
     * The place every task points at. Each fix keeps LON and moves only in latitude, so the
     * distance depends on the latitude offset alone.
     */
    private static final double LAT = 10.0, LON = 20.0;
    /** A fix this far north of the place is about 110.6 m from it. */
    private static final double NORTH_110M = 0.001;

    /**
     * Robolectric's application, used as the context for the database helper, the repository and
     * the system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Row id of the place inserted in setUp. task() stores it as each task's locationId, so setUp
     * must insert the place before any task is written.
     */
    private long place;

    @Before
    public void setUp() throws Exception {
        // Drops the default EventBus before the app starts, so this test gets a new bus rather
        // than one holding a previous test's registrations.
        freshProcess();
        // The location tests rely on fine location being granted before the app, the service or
        // the worker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        place = place("Market", LAT, LON);
    }

    @After
    public void tearDown() throws Exception {
        // Robolectric keeps static flags from test to test. Clearing the paid SKU and the premium
        // flag keeps a premium test from unlocking Nearby in the next one. Nulling the cached
        // preferences and adapter makes the next test build its own.
        BillingClient.paidSku = null;
        ConstantData.premiumFlag = false;
        ConstantData.sharedPreference = null;
        ConstantData.dbAdapter = null;
        // Cleared again, so the bus created during this test is not reused by the next.
        freshProcess();
    }

    /** A static a device loses with its process and Robolectric keeps (AppStartTest.launch() drops the others). */
    private static void freshProcess() throws Exception {
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // Only static fields can be cleared this way. set(null, ...) has no instance to work on
        // and throws for an instance field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void premiumNearbyItemShowsNoTaskViewThenTheTaskRows() throws Exception {
        // A paid SKU equal to the app's product id is what lets the Nearby item open the tasks
        // list. Without it the subscription screen opens instead, as the next test shows.
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        AppCompatActivity main = (AppCompatActivity) AppStartTest.launch();
        openNearby(main);
        // With no tasks stored, the fragment shows its empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_task_view).getVisibility());

        // Inserted after the first open, so the second openNearby must reload from the database to
        // show it.
        task("Buy bread", 100, 1, day(-1), day(1), "00:00", "23:59");
        openNearby(main);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TasksFragment"));
        assertEquals(View.GONE, main.findViewById(R.id.no_task_view).getVisibility());
        View row = ((RecyclerView) main.findViewById(R.id.recycler_view_tasks)).getChildAt(0);
        assertEquals("Buy bread", text(row, R.id.text_task_name));
        assertEquals("Market", text(row, R.id.text_location_name));
        assertEquals("Active", text(row, R.id.text_state));
        // A new task has no distance stored yet (it reads -1, as the range test checks). Repeat 1
        // makes the repeat icon visible.
        assertEquals("Not measured yet", text(row, R.id.text_last_distance));
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_repeatable).getVisibility());
    }

    @Test
    public void nearbyWithoutPremiumOpensTheSubscriptionScreen() throws Exception {
        // No paid SKU is set here, so no TasksFragment may appear and the next started activity
        // must be the subscription screen.
        AppCompatActivity main = (AppCompatActivity) AppStartTest.launch();
        openNearby(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TasksFragment"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Subscription_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serviceTheAppStartsMeasuresTasksAndItsAlertOpensTheTask() throws Exception {
        BillingClient.paidSku = AppPurchase.PRODUCT_ID;
        // Repeat 0 makes a one-time task, shown as Once. Its window runs from yesterday 08:00 to
        // tomorrow 20:30, so it is active now.
        long id = task("Buy bread", 150, 0, day(-1), day(1), "08:00", "20:30");
        AppStartTest.launch();
        // launch() only asks for the service. startReminderService creates it, after which its
        // listener can receive the fix.
        startReminderService();
        simulateFix(LAT + NORTH_110M);

        // Worked case: 0.001 degrees of latitude is about 110.6 m, within the 150 m range, so the
        // task is both measured and alerted. The 1 m delta allows for rounding in the distance
        // calculation.
        assertEquals(110.6, new TaskRepository(app).getTaskById(id).getLastDistance(), 1);
        // Alerts use notification id task id plus 5, so task 1 is found under 6.
        Notification alert = shadowOf(notifications()).getNotification((int) id + 5);
        assertEquals("Buy bread", alert.extras.getString(Notification.EXTRA_TITLE));
        // An alert on a channel with IMPORTANCE_NONE would never show, so its channel must allow
        // it.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
                notifications().getNotificationChannel(alert.getChannelId()).getImportance());
        // Android 12 and up refuse a PendingIntent without a mutability flag.
        assertTrue(shadowOf(alert.contentIntent).isImmutable());

        // The saved intent is what a tap on the alert starts. Building AlarmActivity from it
        // checks that the intent carries this task.
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        Activity detail = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
        assertEquals("Buy bread", text(detail, R.id.text_task_name));
        assertEquals("Active", text(detail, R.id.text_task_state));
        assertEquals("Market", text(detail, R.id.text_location_name));
        assertEquals("Alerts within 150 m", text(detail, R.id.text_reminder_range));
        assertEquals("Once", text(detail, R.id.text_repeat));
        // The interval is the two stored yyyy-MM-dd strings joined by an en dash.
        assertEquals(day(-1) + " – " + day(1), text(detail, R.id.text_date_interval));
        assertEquals("08:00 – 20:30", text(detail, R.id.text_time_range));
        assertEquals("note of Buy bread", text(detail, R.id.text_note));
    }

    @Test
    public void workerTheAppEnqueuesMeasuresTasksAndAlerts() throws Exception {
        // No paid SKU here: the worker enqueued at launch measures and alerts by itself. Repeat 1
        // with 00:00–23:59 keeps the task active all day.
        long id = task("Buy bread", 150, 1, day(-1), day(1), "00:00", "23:59");
        AppStartTest.launch();
        // Waits for the first BackupWorker run, so its location listener is in place before the
        // fix arrives.
        awaitWorkers(1);
        simulateFix(LAT + NORTH_110M);

        assertEquals(110.6, new TaskRepository(app).getTaskById(id).getLastDistance(), 1);
        assertEquals("Buy bread", shadowOf(notifications()).getNotification((int) id + 5)
                .extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theOlderOfTwoServiceAlertsOpensItsOwnTask() throws Exception {
        // Both tasks share the place and the range, so one fix alerts both under different
        // notification ids. Tapping the older alert must still open the older task, not the later
        // one.
        long older = task("Buy bread", 150, 0, day(-1), day(1), "00:00", "23:59");
        task("Post letter", 150, 0, day(-1), day(1), "00:00", "23:59");
        // Built directly, without launching the app first.
        Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
        simulateFix(LAT + NORTH_110M);

        assertEquals("Buy bread", tapAlert(older));
    }

    @Test
    public void theOlderOfTwoWorkerAlertsOpensItsOwnTask() throws Exception {
        long older = task("Buy bread", 150, 1, day(-1), day(1), "00:00", "23:59");
        task("Post letter", 150, 1, day(-1), day(1), "00:00", "23:59");
        AppStartTest.launch();
        awaitWorkers(1);
        simulateFix(LAT + NORTH_110M);

        assertEquals("Buy bread", tapAlert(older));
    }

    @Test
    public void serviceStartedTwiceKeepsOneListenerAndDropsItWhenDestroyed() throws Exception {
        // Two start commands on one instance, as when a running service is started again.
        ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        // A second registration would handle every fix twice. After destroy no listener may remain
        // that still points at the dead service.
        assertEquals(1, listeners(ReminderService.MapListener.class));
        service.destroy();
        assertEquals(0, listeners(ReminderService.MapListener.class));
    }

    @Test
    public void workerRunAgainKeepsOneListenerAndOneReceiver() throws Exception {
        AppStartTest.launch();
        awaitWorkers(1);
        // Setting up MainActivity again enqueues the worker a second time.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitWorkers(2);

        // Both runs must have succeeded, and the second must have replaced the first one's
        // listener and refresh receiver rather than added to them.
        assertEquals(2, workersDone());
        assertEquals(1, listeners(BackupWorker.MapListener.class));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.example.quickreminder.data.RefreshIntent")).size());
    }

    @Test
    public void onlyTodaysUpcomingAndActiveTasksAreMeasuredAndOnlyActiveOnesInRangeAlert() throws Exception {
        // Against the 110.6 m fix: "in range" (150 m, active) alerts. "out of range" (100 m) is
        // measured but too far. "upcoming" (window starts 23:59) is measured but not yet active.
        // "over today" (00:00–00:00, already ended) and "from tomorrow" are not measured at all.
        long inRange = task("in range", 150, 1, day(-1), day(1), "00:00", "23:59");
        long outOfRange = task("out of range", 100, 1, day(-1), day(1), "00:00", "23:59");
        long upcoming = task("upcoming", 150, 1, day(-1), day(1), "23:59", "23:59");
        long overToday = task("over today", 150, 1, day(-1), day(1), "00:00", "00:00");
        long fromTomorrow = task("from tomorrow", 150, 0, day(1), day(2), "00:00", "23:59");
        AppStartTest.launch();
        startReminderService();
        simulateFix(LAT + NORTH_110M);

        TaskRepository tasks = new TaskRepository(app);
        assertEquals(110.6, tasks.getTaskById(outOfRange).getLastDistance(), 1);
        assertEquals(110.6, tasks.getTaskById(upcoming).getLastDistance(), 1);
        // -1 with a zero delta means the distance was never written.
        assertEquals(-1, tasks.getTaskById(overToday).getLastDistance(), 0);
        assertEquals(-1, tasks.getTaskById(fromTomorrow).getLastDistance(), 0);
        assertNotNull(shadowOf(notifications()).getNotification((int) inRange + 5));
        // Only the active task in range alerts; a task that is measured but upcoming or too far
        // away stays silent.
        for (long quiet : new long[]{outOfRange, upcoming, overToday, fromTomorrow}) {
            assertNull(shadowOf(notifications()).getNotification((int) quiet + 5));
        }
    }

    @Test
    public void taskStateComesFromItsDatesAndTimeWindow() {
        // One-time: a single window from the start day's time to the end day's time.
        assertEquals(0, state(0, day(1), day(2), "00:00", "23:59"));
        // 0 is upcoming, 1 active and 2 over. Example: one-time from yesterday 23:59 to tomorrow
        // 00:00 contains now, so it is active.
        assertEquals(1, state(0, day(-1), day(1), "23:59", "00:00"));
        assertEquals(2, state(0, day(-2), day(-1), "00:00", "23:59"));
        // Repeating: today's window, or the nearest day's when today lies outside the dates.
        assertEquals(0, state(1, day(-1), day(1), "23:59", "00:00"));
        // Repeating tasks use today's window. 23:59–00:00 has not begun (0 above), 00:00–23:59
        // contains now (1), and 00:00–00:00 has ended (2).
        assertEquals(1, state(1, day(-1), day(1), "00:00", "23:59"));
        assertEquals(2, state(1, day(-1), day(1), "00:00", "00:00"));
        // Outside the dates, the nearest day decides: dates wholly in the future give upcoming,
        // dates wholly in the past give over.
        assertEquals(0, state(1, day(1), day(2), "00:00", "23:59"));
        assertEquals(2, state(1, day(-2), day(-1), "00:00", "23:59"));
    }

    private int state(int repeat, String startDate, String endDate, String startTime, String endTime) {
        // Each call inserts a new task, so the cases share no row.
        long id = task("t", 100, repeat, startDate, endDate, startTime, endTime);
        return TaskStateUtil.getTaskState(app, new TaskRepository(app).getTaskById(id));
    }

    private void openNearby(Activity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_nearBY, 0);
        // Idles so the menu action's fragment change or activity start completes before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    /** Creates the service MainActivity asked for, as the system would. */
    private void startReminderService() {
        // Robolectric only records MainActivity's request to start the service. Taking that intent
        // checks that ReminderService was asked for, and passes the same intent on.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
    }

    /** Waits until this many of the workers the app enqueued have run. */
    private void awaitWorkers(int count) throws Exception {
        // At most 100 tries of 20 ms, about 2 s. WorkManager runs workers off the main thread, so
        // the loop sleeps and idles the main looper for their callbacks. On timeout it returns
        // without failing, and the asserts that follow report it.
        for (int i = 0; i < 100 && workersDone() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private int workersDone() throws Exception {
        int done = 0;
        // WorkManager tags each request with its worker's class name, so this finds every
        // BackupWorker run enqueued so far.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(BackupWorker.class.getName()).get()) {
            if (info.getState() == WorkInfo.State.SUCCEEDED) done++;
        }
        return done;
    }

    private int listeners(Class<?> type) {
        int count = 0;
        // Counts only listeners of the given class, so location listeners of other types do not
        // change the count.
        for (LocationListener listener : shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners()) {
            if (type.isInstance(listener)) count++;
        }
        return count;
    }

    /** Taps the alert of this task and returns the name of the task the opened screen shows. */
    private String tapAlert(long id) {
        // Uses the same scheme of task id plus 5. If no alert was posted for the task, this line
        // throws.
        Intent open = shadowOf(shadowOf(notifications()).getNotification((int) id + 5).contentIntent).getSavedIntent();
        return text(Robolectric.buildActivity(AlarmActivity.class, open).setup().get(), R.id.text_task_name);
    }

    private void simulateFix(double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the fix to the registered listeners. Idling the main looper lets their
        // callbacks run before the caller checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private long place(String name, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // Returns the new row id, or -1 if the insert failed, as SQLiteDatabase.insert does.
        return new Reminder_DatabaseHelper(app).getWritableDatabase()
                .insert(Reminder_DatabaseHelper.TABLE_NAME_TASK_LOCATION, null, values);
    }

    private long task(String name, int range, int repeat, String startDate, String endDate, String startTime, String endTime) {
        // Range is in metres and repeat is 0 for once or 1 for repeating. Dates are yyyy-MM-dd and
        // times HH:mm strings. No distance is written, so every task starts unmeasured.
        ContentValues values = new ContentValues();
        values.put("taskName", name);
        values.put("locationId", place);
        values.put("reminderRange", range);
        values.put("isRepeat", repeat);
        values.put("startDate", startDate);
        values.put("endDate", endDate);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        // Derived from the name so the detail screen's note field can be checked.
        values.put("note", "note of " + name);
        return new Reminder_DatabaseHelper(app).getWritableDatabase()
                .insert(Reminder_DatabaseHelper.TABLE_NAME_TASK, null, values);
    }

    private static String day(int fromToday) {
        // Example: day(-1) is yesterday's date and day(2) the day after tomorrow, both in the
        // default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
