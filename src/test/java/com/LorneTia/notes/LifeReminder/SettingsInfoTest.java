package com.LorneTia.notes.LifeReminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** The drawer's Settings and Info screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsInfoTest {

    @Before
    public void setUp() {
        // Static state of the app outlives Robolectric's per-test application.
        ConstantData.dbAdapter = null;
        // Backup and restore run their AsyncTask work at once; results still come through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity open(int navItem) throws Exception {
        MainActivity activity = (MainActivity) AppStartTest.launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the row of the screen's preference at that position, as a user does. */
    private static void tap(MainActivity activity, String tag, int row) {
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((ViewGroup) ((ViewGroup) screen.getView()).getChildAt(0)).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void handles(Context context, String action, String scheme, String type) throws Exception {
        ComponentName app = new ComponentName("other.app", "other.app." + action.replace('.', '_'));
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Reminder_DBAdapter table(Context context) {
        Reminder_DBAdapter adapter = new Reminder_DBAdapter(context);
        adapter.open();
        return adapter;
    }

    private static void reminder(Context context, int id, String title, Calendar date, int selectedType) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("description", "d" + id);
        values.put("date", ConstantData.simpleDateFormatDate_calender.format(date.getTime()));
        values.put("time", "09:00 AM");
        values.put("note", "n");
        values.put("selectedType", selectedType);
        Reminder_DBAdapter table = table(context);
        table.insertTableData("reminder", values);
        table.close();
    }

    private static Calendar daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    @Test
    public void themeColourIsStoredAndTakenByTheScreens() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        SharedPreference preference = SharedPreference.getInstance(activity);

        tap(activity, "SettingsFragment", 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, preference.getInt("PrimaryColor"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, "SettingsFragment", 0);
        ViewGroup swatches = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        int colour = preference.getInt("PrimaryColor");
        assertTrue(colour != 0);
        assertEquals(7, preference.getInt("PrimaryColor_pos"));

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // CLEAR_TOP makes a new MainActivity, which paints the drawer and the button in the colour.
        MainActivity recoloured = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(colour, ((ColorDrawable) recoloured.findViewById(R.id.nav_view).getBackground()).getColor());
        assertEquals(colour, recoloured.findViewById(R.id.fab).getBackgroundTintList().getDefaultColor());

        // Info's share dialog reads it back too.
        ((NavigationView) recoloured.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_info, 0);
        ShadowLooper.idleMainLooper();
        tap(recoloured, "InfoFragment", 1);
        EditText text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edtName);
        assertEquals(colour, text.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void alarmToneIsPickedAndKept() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        ShadowActivity shadow = shadowOf(activity);
        Uri tone = Uri.parse("content://media/internal/audio/media/12");

        tap(activity, "SettingsFragment", 1);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        ShadowLooper.idleMainLooper();

        // The popup reads the same file and key.
        String stored = activity.getSharedPreferences(ConstantData.SharedPrefName, Context.MODE_PRIVATE).getString(ConstantData.SelectedRingtone, null);
        assertEquals(tone.toString(), stored);

        tap(activity, "SettingsFragment", 1);
        picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(tone, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals("No Ringtone Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(tone.toString(), activity.getSharedPreferences(ConstantData.SharedPrefName, Context.MODE_PRIVATE).getString(ConstantData.SelectedRingtone, null));
    }

    @Test
    public void backupAsksForStorageThenWritesAndSharesTheReminders() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        handles(activity, Intent.ACTION_SEND, null, "application/tdqr");

        tap(activity, "SettingsFragment", 2);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.Backup_no_data), ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "QuickReminder/QuickReminder.tdqr");
        assertFalse(file.exists());

        reminder(activity, 1, "Dentist", daysFromNow(3), 4);
        tap(activity, "SettingsFragment", 2);
        assertEquals(activity.getString(R.string.Backup_completed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        String json = new String(Base64.decode(new String(Files.readAllBytes(file.toPath())), Base64.DEFAULT), "UTF-8");
        assertTrue(json, json.contains("\"title\":\"Dentist\""));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.LorneTia.notes.LifeReminder.fileprovider", shared.getAuthority());
    }

    @Test
    public void backupWritesTheFileBeforeAskingToShare() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reminder(activity, 1, "Dentist", daysFromNow(3), 4);
        tap(activity, "SettingsFragment", 2);
        press(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(new File(Environment.getExternalStorageDirectory(), "QuickReminder/QuickReminder.tdqr").exists());
    }

    @Test
    public void restoreBringsBackWhatIsStillAheadAndMovesPastBirthdaysOn() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tap(activity, "SettingsFragment", 3);
        assertEquals(activity.getString(R.string.No_backup_available), ShadowToast.getTextOfLatestToast());

        reminder(activity, 1, "Tomorrow", daysFromNow(1), 4);
        reminder(activity, 2, "Gone", daysFromNow(-10), 4);
        reminder(activity, 3, "Birthday", daysFromNow(-10), 1);
        tap(activity, "SettingsFragment", 2);
        press(DialogInterface.BUTTON_POSITIVE);
        Reminder_DBAdapter table = table(activity);
        table.execSQL("DELETE FROM reminder");

        tap(activity, "SettingsFragment", 3);
        assertEquals(activity.getString(R.string.Restore_complete), ShadowToast.getTextOfLatestToast());
        Calendar nextBirthday = daysFromNow(-10);
        nextBirthday.add(Calendar.YEAR, 1);
        StringBuilder rows = new StringBuilder();
        Cursor cursor = table.execQuery("SELECT id, date FROM reminder ORDER BY id", null);
        while (cursor.moveToNext()) rows.append(cursor.getInt(0)).append('=').append(cursor.getString(1)).append(' ');
        cursor.close();
        table.close();
        assertEquals("1=" + ConstantData.simpleDateFormatDate_calender.format(daysFromNow(1).getTime())
                + " 3=" + ConstantData.simpleDateFormatDate_calender.format(nextBirthday.getTime()) + " ", rows.toString());
        assertEquals(2, AddReminder_Activity.reminderDatas.size());
        assertEquals(2, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

        // The drawer counts them under Tomorrow and Upcoming.
        activity.getReminder();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_tomorrow).isVisible());
        assertTrue(drawer.getMenu().findItem(R.id.nav_upcoming).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.nav_overdue).isVisible());
    }

    @Test
    public void restoreBringsBackTheNoteAndTheRepeatOfEachReminder() throws Exception {
        MainActivity activity = open(R.id.nav_settings);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reminder(activity, 1, "Gym", daysFromNow(1), 4);
        Reminder_DBAdapter table = table(activity);
        table.execSQL("UPDATE reminder SET reminderType = 5, days = '0100010'");
        tap(activity, "SettingsFragment", 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        table.execSQL("DELETE FROM reminder");
        tap(activity, "SettingsFragment", 3);

        Cursor cursor = table.execQuery("SELECT note, reminderType, days FROM reminder", null);
        cursor.moveToFirst();
        assertEquals("n|5|0100010", cursor.getString(0) + "|" + cursor.getInt(1) + "|" + cursor.getString(2));
        cursor.close();
        table.close();
    }

    @Test
    public void infoScreenContactShareRateAndPrivacy() throws Exception {
        MainActivity activity = open(R.id.nav_info);
        handles(activity, Intent.ACTION_SENDTO, "mailto", null);
        ShadowActivity shadow = shadowOf(activity);

        tap(activity, "InfoFragment", 0);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(activity, "InfoFragment", 1);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = share.findViewById(R.id.edtName);
        assertTrue(text.getText().toString().contains("details?id=" + activity.getPackageName()));
        text.setText("Try it");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent sent = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try it", sent.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity, "InfoFragment", 2);
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        Fragment info = activity.getSupportFragmentManager().findFragmentByTag("InfoFragment");
        info.getView().findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy.html"));
    }
}
