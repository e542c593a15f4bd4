/*
 * Robolectric tests that follow reminders from end to end. A reminder is added through
 * AddReminder_Activity and its AlarmManager alarm is fired. The tests then check the database
 * rows, the next alarm, the notifications, Popup_Alarm, ReminderService and the boot receiver.
 * Helpers from ReminderTestSupport set up and read back state. Each row is compared as a
 * pipe-joined string of id, title, date, time, type, repeat and weekday mask. setUp registers the
 * default alarm tone with ShadowMediaPlayer and records every MediaPlayer created, so tests can
 * check the popup's tone.
 */
package com.LorneTia.notes.LifeReminder;

import static com.LorneTia.notes.LifeReminder.ReminderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Activities.Popup_Alarm;
import com.LorneTia.notes.LifeReminder.recivers.AlarmReceiver;
import com.LorneTia.notes.LifeReminder.services.ReminderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** An alarm firing, its popup, the reminder service and the reschedule after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * Filled by the create listener in creation order; the last entry is the most recently created
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by addThroughTheForm to the date picked in the form; tests derive their expected dates
     * from it.
     */
    private Calendar date;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // Duration 1000 ms and no preparation delay, so a player given the default alarm tone's
        // source can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Adds a reminder through the form for 11:59 PM tomorrow, kept in date, and returns its alarm. */
    private ScheduledAlarm addThroughTheForm(String title, int type, int repeat) {
        AddReminder_Activity form = newForm();
        fill(form, title, type, repeat);
        date = pickDate(form, 1);
        pickTime(form, 23, 59);
        save(form);
        // Uses the row count as the new reminder's id. This holds while ids run 1, 2, … with no
        // row deleted first, as the "1|" and "2|" rows in these tests show.
        return alarmFor(rows().size());
    }

    private static void fire(ScheduledAlarm alarm) {
        // Idles after firing so the receiver and any work it posts finish before the assertions.
        alarms().fireAlarm(alarm);
        idle();
    }

    private static Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void firingMovesADailyReminderToItsNextDayAndNotifiesWithAWayToThePopup() throws Exception {
        fire(addThroughTheForm("Pills", 13, 1));
        // A daily repeat (1) moves the stored date one day past the date picked.
        date.add(Calendar.DAY_OF_MONTH, 1);
        String nextDay = DATE.format(date.getTime());

        assertEquals("1|Pills|" + nextDay + "|11:59 PM|13|1|0000000", rows().get(0));
        ScheduledAlarm next = alarmFor(1);
        assertEquals(nextDay + " 23:59", MINUTE.format(next.triggerAtTime));
        assertEquals(nextDay, shadowOf(next.operation).getSavedIntent().getStringExtra("date"));
        Notification shown = notification(1);
        assertEquals("Pills", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Popup_Alarm.class.getName(), tap.getComponent().getClassName());
        // The reminder type 13 travels from the alarm through the notification into the popup's
        // intent.
        assertEquals(13, tap.getIntExtra("selected_Type", 0));
    }

    @Test
    public void popupShowsTheReminderPlaysTheToneAndClosesOnOk() throws Exception {
        fire(addThroughTheForm("Pills", 13, 0));
        Intent tap = shadowOf(notification(1).contentIntent).getSavedIntent();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to 3 before the popup opens; the check after OK shows the volume
        // is at 3 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Popup_Alarm popup = Robolectric.buildActivity(Popup_Alarm.class, tap).setup().get();

        assertEquals("Pills", text(popup, R.id.txtTitleValue));
        assertEquals(DATE.format(date.getTime()), text(popup, R.id.txtDateValue));
        assertEquals("11:59 PM", text(popup, R.id.txtTimeValue));
        assertEquals("Take medicine", text(popup, R.id.txtReminderType));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.img_type).getVisibility());
        // The popup's player is the last one created.
        MediaPlayer tone = players.get(players.size() - 1);
        assertTrue(tone.isPlaying());
        popup.findViewById(R.id.btnOK).performClick();
        assertNotNull(started(popup, MainActivity.class));
        assertTrue(popup.isFinishing());
        assertTrue(!tone.isPlaying());
        // The music volume is back at 3 after the popup closes.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Intent refresh = shadowOf(app()).getBroadcastIntents().stream()
                .filter(sent -> "com.example.quickreminder.data.RefreshIntent".equals(sent.getAction())).findFirst().get();
        assertEquals(app().getPackageName(), refresh.getPackage());

        // With type 0 the popup shows the current day (full weekday, two-digit day, short month,
        // trailing space) in place of a type name, and hides the type icon.
        tap.putExtra("selected_Type", 0);
        Popup_Alarm untyped = Robolectric.buildActivity(Popup_Alarm.class, tap).setup().get();
        assertEquals(String.format("%1$tA %1$td %1$tb ", Calendar.getInstance()), text(untyped, R.id.txtReminderType));
        assertEquals(View.GONE, untyped.findViewById(R.id.img_type).getVisibility());
        untyped.findViewById(R.id.btnDismiss).performClick();
        assertTrue(untyped.isFinishing());
    }

    /** Starts the service MainActivity asks for, with the app in front, and returns it. */
    private static ReminderService serviceInFront() {
        // The service intent that MainActivity started at launch.
        Intent start = shadowOf(app()).getNextStartedService();
        ReminderService service = Robolectric.buildService(ReminderService.class, start).create().startCommand(0, 1).get();
        // Reports MainActivity as the top running task through the shadow ActivityManager.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app(), MainActivity.class);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        tasks.add(front);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        return service;
    }

    @Test
    public void serviceRunsInTheForegroundAndRemovesAFiredOneTimeReminderWhenThePopupShows() throws Exception {
        MainActivity main = launch();
        assertNotNull(shadowOf(serviceInFront()).getLastForegroundNotification());

        fire(addThroughTheForm("Parcel", 12, 0));
        assertEquals(1, rows().size());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder notification's channel has high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification(1).getChannelId()).getImportance());
        Robolectric.buildActivity(Popup_Alarm.class, shadowOf(notification(1).contentIntent).getSavedIntent()).setup();
        idle();

        // The fired one-time reminder's row is gone once its popup has been shown.
        assertEquals(0, rows().size());
        android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // After the last reminder is removed, the drawer's reminder_block item is no longer
        // visible.
        assertTrue(!drawer.findItem(R.id.reminder_block).isVisible());
    }

    @Test
    public void eachNotificationOpensItsOwnReminderAndThatOneIsRemoved() throws Exception {
        launch();
        serviceInFront();
        fire(addThroughTheForm("Return books", 0, 0));
        fire(addThroughTheForm("Water plants", 0, 0));
        // Notification id 1 belongs to the first reminder, as the title check below confirms.
        Popup_Alarm popup = Robolectric.buildActivity(Popup_Alarm.class, shadowOf(notification(1).contentIntent).getSavedIntent()).setup().get();
        idle();

        assertEquals("Return books", text(popup, R.id.txtTitleValue));
        assertEquals(1, rows().size());
        // Only the second reminder's row is left.
        assertTrue(rows().get(0), rows().get(0).startsWith("2|Water plants|"));
    }

    @Test
    public void thePopupRemovesItsReminderWhenNoTaskOfTheAppIsListed() throws Exception {
        launch();
        Robolectric.buildService(ReminderService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        Intent refresh = new Intent("com.example.quickreminder.data.RefreshIntent");
        // The worker MainActivity enqueued registers its own refresh receiver when it runs.
        for (int i = 0; i < 100 && shadowOf(app()).getReceiversForIntent(refresh).size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails if the worker never registered its receiver in time.
        assertEquals(2, shadowOf(app()).getReceiversForIntent(refresh).size());
        fire(addThroughTheForm("Parcel", 12, 0));
        Robolectric.buildActivity(Popup_Alarm.class, shadowOf(notification(1).contentIntent).getSavedIntent()).setup();
        idle();

        // No task list was set here, and the row is still removed.
        assertEquals(0, rows().size());
    }

    @Test
    public void bootSetsEveryReminderAgainWithItsOwnTypeAndRepeatAndStartsTheService() {
        long daily = insert("Walk", day(1), "07:00 AM", 3, 1, "0000000");
        long once = insert("Vote", day(2), "09:00 AM", 0, 0, "0000000");
        // The boot broadcast reschedules every stored reminder and starts ReminderService.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        ScheduledAlarm walk = alarmFor(daily);
        Intent walkIntent = shadowOf(walk.operation).getSavedIntent();
        assertEquals(3, walkIntent.getIntExtra("selected_Type", -1));
        assertEquals(1, walkIntent.getIntExtra("reminder_Type", -1));
        // A daily repeat gets a one-day interval; the one-time reminder gets 0.
        assertEquals(DAY, walk.interval);
        assertEquals(day(1) + " 07:00", MINUTE.format(walk.triggerAtTime));
        assertEquals(0, alarmFor(once).interval);
        assertEquals(ReminderService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nextOccurrenceFollowsEachRepeatType() {
        // Indexed by repeat minus 1, all starting from the same date at 10:30 PM. Repeat 1 moves 1
        // day, 2 moves 7, 3 moves 28 and 4 moves 365, with intervals of the same length.
        String[] expected = {"01-02-2030", "07-02-2030", "28-02-2030", "31-01-2031"};
        long[] gaps = {DAY, 7 * DAY, 28 * DAY, 365 * DAY};
        for (int repeat = 1; repeat <= 4; repeat++) {
            long id = insert("r" + repeat, "31-01-2030", "10:30 PM", 0, repeat, "0000000");
            receive(id);
            assertTrue(rows().get(repeat - 1), rows().get(repeat - 1).contains("|" + expected[repeat - 1] + "|10:30 PM|"));
            ScheduledAlarm next = alarmFor(id);
            assertEquals(expected[repeat - 1] + " 22:30", MINUTE.format(next.triggerAtTime));
            assertEquals(gaps[repeat - 1], next.interval);
        }
    }

    @Test
    public void weekDaysMoveToTheNextMarkedDayAcrossTheWeekEnd() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus 1 gives the mask index 0–6 with Sunday
        // at 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int ahead = 1; ahead <= 7; ahead++) {
            char[] days = "0000000".toCharArray();
            // Marks only the target weekday and wraps with % 7; for example, today 5 with ahead 3
            // marks index 1, which is expected at day(3).
            days[(today + ahead) % 7] = '1';
            long id = insert("w" + ahead, day(0), "06:00 AM", 0, 5, new String(days));
            receive(id);
            assertTrue(rows().get(ahead - 1), rows().get(ahead - 1).contains("|" + day(ahead) + "|06:00 AM|"));
            assertEquals(day(ahead), DATE.format(alarmFor(id).triggerAtTime));
        }
    }

    @Test
    public void everyFiringOfAOneTimeReminderIsAddedToThePastList() {
        // Seeds the past list with one old entry.
        app().getSharedPreferences("LifeReminder_SharedPreference", 0).edit()
                .putString("Past Reminders", "[{\"id\":9,\"title\":\"Old\"}]").commit();
        long id = insert("Once", day(0), "08:00 AM", 0, 0, "0000000");
        receive(id);
        receive(id);
        String past = app().getSharedPreferences("LifeReminder_SharedPreference", 0).getString("Past Reminders", "");
        // Three titles: the seeded one and one for each firing. A second firing of the same id
        // adds another entry.
        assertEquals(3, past.split("\"title\"").length - 1);
        assertTrue(past, past.startsWith("[{\"id\":9,\"title\":\"Old\"") && past.contains("\"id\":" + id + ",\"title\":\"Once\""));
    }

    @Test
    public void twelveHourTimesParseToTwentyFourHours() {
        // Twelve-hour times become 24-hour: 12 AM gives 00 and 12 PM stays 12. A time already in
        // 24-hour form passes through unchanged.
        assertEquals("19:30", AlarmReceiver.getAM_PMTimeFormat(app(), "07:30 PM"));
        assertEquals("00:05", AlarmReceiver.getAM_PMTimeFormat(app(), "12:05 AM"));
        assertEquals("12:45", AlarmReceiver.getAM_PMTimeFormat(app(), "12:45 PM"));
        assertEquals("19:30", AlarmReceiver.getAM_PMTimeFormat(app(), "19:30"));
        // The reverse conversion: hour 19 and minute 5 give 07:05 PM.
        assertEquals("07:05 PM", AlarmReceiver.updateTime(19, 5));
    }

    /** Delivers the reminder's alarm broadcast as AlarmManager would. */
    private static void receive(long id) {
        Intent intent = new Intent(app(), AlarmReceiver.class);
        // The id is put as an int extra.
        intent.putExtra("id", (int) id);
        intent.putExtra("title", "t" + id);
        // Explicit broadcast to AlarmReceiver; the idle call below lets it be delivered before the
        // caller's checks.
        app().sendBroadcast(intent);
        idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
