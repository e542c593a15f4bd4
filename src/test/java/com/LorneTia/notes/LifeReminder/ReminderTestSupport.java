package com.LorneTia.notes.LifeReminder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** What the reminder and alarm tests share: the app's start, its form, its table and its alarms. */
final class ReminderTestSupport {
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final SimpleDateFormat DATE = new SimpleDateFormat("dd-MM-yyyy");
    static final SimpleDateFormat MINUTE = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    /**
     * Static state a device would lose with the process: the event bus and the shared adapter.
     * The app and the tests read "today" from the clock: no test starts in the day's last two minutes.
     */
    static void freshProcess() throws Exception {
        long now = System.currentTimeMillis(), toMidnight = DAY - (now + TimeZone.getDefault().getOffset(now)) % DAY;
        if (toMidnight < 120000) Thread.sleep(toMidnight + 100);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ConstantData.dbAdapter = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static MainActivity launch() throws Exception {
        return (MainActivity) AppStartTest.launch();
    }

    /** Opens the activity the given one has just started, as Android would. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The next intent the activity started for the given screen, or null. */
    static Intent started(android.app.Activity from, Class<?> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())));
        return next;
    }

    static AddReminder_Activity newForm() {
        return Robolectric.buildActivity(AddReminder_Activity.class).setup().get();
    }

    static void fill(AddReminder_Activity form, String title, int type, int repeat) {
        ((EditText) form.findViewById(R.id.edtTitle)).setText(title);
        ((Spinner) form.findViewById(R.id.spinner_reminderTypes)).setSelection(type);
        idle();
        ((Spinner) form.findViewById(R.id.spinner_RepeatAlarmType)).setSelection(repeat);
        idle();
    }

    /** Picks the day this many days from today in the form's date dialog and returns it. */
    static Calendar pickDate(AddReminder_Activity form, int daysFromToday) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        form.findViewById(R.id.llDateValue).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return date;
    }

    /** Picks a time in the form's time dialog. */
    static void pickTime(AddReminder_Activity form, int hour, int minute) {
        form.findViewById(R.id.llTimeValue).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void save(AddReminder_Activity form) {
        form.findViewById(R.id.btnSave).performClick();
        idle();
    }

    static long insert(String title, String date, String time, int type, int repeat, String days) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", "about " + title);
        values.put("date", date);
        values.put("time", time);
        values.put("note", "");
        values.put("selectedType", type);
        values.put("reminderType", repeat);
        values.put("days", days);
        Reminder_DBAdapter db = new Reminder_DBAdapter(app());
        db.open();
        long id = db.insertTableData("reminder", values);
        db.close();
        return id;
    }

    /** Each row of the reminder table as "id|title|date|time|selectedType|reminderType|days". */
    static List<String> rows() {
        Reminder_DBAdapter db = new Reminder_DBAdapter(app());
        db.open();
        Cursor c = db.execQuery("select * from reminder order by id", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(3) + "|" + c.getString(4)
                    + "|" + c.getInt(6) + "|" + c.getInt(7) + "|" + c.getString(8));
        }
        c.close();
        db.close();
        return rows;
    }

    static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return DATE.format(calendar.getTime());
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm whose PendingIntent has this request code, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(long id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) return alarm;
        }
        return null;
    }

    private ReminderTestSupport() {
    }
}
