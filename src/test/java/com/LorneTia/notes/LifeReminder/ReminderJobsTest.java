/*
 * Exercises the reminder screens end to end under Robolectric. AddReminder_Activity stores a row
 * and schedules a daily repeating AlarmManager alarm for it; MainActivity's home tabs, drawer
 * counts and calendar read those rows back; edits and deletes must keep rows and alarms in step.
 * Most tests either fill the form through ReminderTestSupport helpers (newForm, fill, pickDate,
 * pickTime, save, follow) or seed rows with insert, then launch MainActivity and inspect its
 * views. rows() gives pipe-joined strings: id, title, date, time, the two numbers passed to fill
 * or insert, and a seven-character Sunday-first day mask. ConstantData's formatting helpers are
 * checked against preference values.
 */
package com.LorneTia.notes.LifeReminder;

import static com.LorneTia.notes.LifeReminder.ReminderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.recivers.AlarmReceiver;
import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Adding, editing and deleting reminders, the home tabs, the drawer and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so row ids and alarm lists start from the same state each time,
        // which is why the first saved row is expected to have id 1.
        freshProcess();
    }

    @Test
    public void addFromTheDrawerHeaderStoresTheRowAndSetsItsAlarm() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.imageView_add_calender).performClick();
        // follow builds the AddReminder_Activity that the drawer header's add image started from
        // MainActivity.
        AddReminder_Activity form = follow(main, AddReminder_Activity.class);
        fill(form, "Dentist", 2, 1);
        // pickDate returns the chosen Calendar; formatting it with DATE gives the date text the
        // stored row must hold for tomorrow.
        String tomorrow = DATE.format(pickDate(form, 1).getTime());
        pickTime(form, 23, 59);
        save(form);

        List<String> rows = rows();
        assertEquals(1, rows.size());
        // Expected: id 1, the title, tomorrow's date, 11:59 PM in 12-hour form, the 2 and 1 given
        // to fill, and an all-zero mask because no weekday was marked.
        assertTrue(rows.get(0), rows.get(0).matches("1\\|Dentist\\|" + tomorrow + "\\|11:59 PM\\|2\\|1\\|0000000"));
        ScheduledAlarm alarm = alarmFor(1);
        // The alarm fires at the picked minute with seconds and milliseconds zeroed (triggerAtTime
        // % 60000 == 0) and repeats every DAY. Its immutable PendingIntent targets AlarmReceiver
        // with an id extra equal to the row id.
        assertEquals(tomorrow + " 23:59", MINUTE.format(alarm.triggerAtTime));
        assertEquals(0, alarm.triggerAtTime % 60000);
        assertEquals(DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(1, fired.getIntExtra("id", 0));
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertNotNull(started(form, MainActivity.class));
        // Saving also asks for POST_NOTIFICATIONS from the form.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tappingARowOfTheWeekTabEditsItAndResetsItsAlarm() throws Exception {
        AddReminder_Activity form = newForm();
        fill(form, "Gym", 0, 0);
        save(form);
        MainActivity main = follow(form, MainActivity.class);
        RecyclerView list = weekList(main);
        // weekList has already measured and laid out the list, so view holder 0 exists to click.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearRow).performClick();

        AddReminder_Activity edit = follow(main, AddReminder_Activity.class);
        EditText title = edit.findViewById(R.id.edtTitle);
        assertEquals("Gym", title.getText().toString());
        title.setText("Swim");
        save(edit);

        // An edit updates row 1 instead of adding a row, and replaces its alarm: there is still
        // one alarm, and its intent carries the new title.
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).startsWith("1|Swim|"));
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals("Swim", shadowOf(alarmFor(1).operation).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void longPressAndYesDeletesTheRowAndItsAlarm() throws Exception {
        AddReminder_Activity form = newForm();
        fill(form, "Call mum", 10, 0);
        save(form);
        MainActivity main = follow(form, MainActivity.class);
        RecyclerView list = weekList(main);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearRow).performLongClick();
        // Confirming the dialog removes the row, cancels alarm 1, empties the week adapter, and
        // hides the drawer's reminder_block group once no rows are left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, rows().size());
        assertNull(alarmFor(1));
        assertEquals(0, list.getAdapter().getItemCount());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(!drawer.findItem(R.id.reminder_block).isVisible());
    }

    @Test
    public void aDeleteOnTheWeekTabAlsoLeavesTheMonthTab() throws Exception {
        // day(1) falls in both the week and the month tab, day(20) only in the month tab; after
        // the week-tab delete, the month tab must list only Vote.
        insert("Call mum", day(1), "10:00 AM", 10, 0, "0000000");
        insert("Vote", day(20), "10:00 AM", 0, 0, "0000000");
        MainActivity main = launch();
        weekList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearRow).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, ((RecyclerView) tab(main, 1).findViewById(R.id.recycler_view_reminder)).getAdapter().getItemCount());
    }

    @Test
    public void aReusedRowOfAReminderWithNoTypeShowsNoType() throws Exception {
        // Row 0 (Pills, 13 in the type field) shows a type label. Rebinding the same holder to
        // position 1 (Vote, 0) must hide both the label and its icon, so a reused holder keeps
        // nothing of the earlier row.
        insert("Pills", day(0), "11:59 PM", 13, 0, "0000000");
        insert("Vote", day(1), "10:00 AM", 0, 0, "0000000");
        RecyclerView list = weekList(launch());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.txtReminderType).getVisibility());
        list.getAdapter().bindViewHolder(row, 1);

        assertEquals(View.GONE, row.itemView.findViewById(R.id.txtReminderType).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imgReminderTypeIcon).getVisibility());
    }

    @Test
    public void aLongPressOnARowAsksToDeleteAndOpensNoEditorOnRelease() throws Exception {
        insert("Call mum", day(1), "10:00 AM", 10, 0, "0000000");
        MainActivity main = launch();
        View row = weekList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearRow);
        // A real touch sequence: ACTION_DOWN, one second of looper time so the long-press timeout
        // passes, then ACTION_UP at the same point. The long press must open the delete dialog,
        // and the release must not also count as a click that starts the editor.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        assertEquals(main.getString(R.string.delete_reminder), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(started(main, AddReminder_Activity.class));
    }

    @Test
    public void aRecreatedHomeScreenNoLongerTakesRefreshEvents() throws Exception {
        MainActivity main = launch();
        // Recreating destroys the old instance; it must have unregistered from the default
        // EventBus, or refresh events would still reach it.
        main.recreate();
        idle();

        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void homeTabsListTheNextWeekMonthAndYearWithBothEndsIncluded() throws Exception {
        MainActivity empty = launch();
        // With no rows, the week tab shows txt_nodata.
        assertEquals(View.VISIBLE, tab(empty, 0).findViewById(R.id.txt_nodata).getVisibility());

        // Trace of [2, 4, 6]: week holds days 0 and 7 (8 and -1 excluded); month holds 0, 7, 8 and
        // 30; year holds 0, 7, 8, 30, 31 and 365, so both ends count and 366 and past days fall
        // outside.
        for (int days : new int[]{-1, 0, 7, 8, 30, 31, 365, 366}) insert("in " + days, day(days), "10:00 AM", 0, 0, "0000000");
        MainActivity main = launch();
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            View page = tab(main, i);
            counts[i] = ((RecyclerView) page.findViewById(R.id.recycler_view_reminder)).getAdapter().getItemCount();
            assertEquals(View.GONE, page.findViewById(R.id.txt_nodata).getVisibility());
        }
        assertEquals("[2, 4, 6]", Arrays.toString(counts));
    }

    @Test
    public void drawerCountsEachDayBucketHidesEmptyOnesAndOpensTheirLists() throws Exception {
        insert("late", day(-1), "10:00 AM", 0, 0, "0000000");
        insert("now 1", day(0), "10:00 AM", 0, 0, "0000000");
        insert("now 2", day(0), "11:00 PM", 0, 0, "0000000");
        insert("later", day(3), "10:00 AM", 0, 0, "0000000");
        // This date is in a different format; the counts below add up to 4 of the 5 rows, so it
        // lands in no bucket.
        insert("broken", "2030/01/01", "10:00 AM", 0, 0, "0000000");
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();

        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("1", count(menu, R.id.nav_overdue));
        assertEquals("2", count(menu, R.id.nav_today));
        assertEquals("1", count(menu, R.id.nav_upcoming));
        // No row is on day(1), so the tomorrow item is hidden instead of showing a zero.
        assertTrue(!menu.findItem(R.id.nav_tomorrow).isVisible());
        assertTrue(menu.findItem(R.id.reminder_block).isVisible());

        // Each item opens a list whose first row is that bucket's earliest entry; "now 1" leads
        // because 10:00 AM comes before "now 2"'s 11:00 PM.
        int[] items = {R.id.nav_overdue, R.id.nav_today, R.id.nav_upcoming};
        String[] firstTitles = {"late", "now 1", "later"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            idle();
            RecyclerView list = main.findViewById(R.id.recycler_view_reminder);
            TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle);
            assertEquals(firstTitles[i], title.getText().toString());
        }
    }

    @Test
    public void calendarShowsEachReminderOnItsDayInItsColourAndOpensItForEditing() throws Exception {
        long id = insert("Party", day(1), "08:00 PM", 2, 0, "0000000");
        MainActivity main = launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_calender, 0);
        idle();

        // The agenda's first child is its ListView. The loop skips non-CalendarEvent items and
        // keeps the last CalendarEvent position.
        ListView agenda = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.agenda_calendar_view)).getChildAt(0);
        int position = -1;
        for (int i = 0; i < agenda.getAdapter().getCount(); i++) {
            if (agenda.getAdapter().getItem(i) instanceof CalendarEvent) position = i;
        }
        CalendarEvent event = (CalendarEvent) agenda.getAdapter().getItem(position);
        assertEquals("Party", event.getTitle());
        assertEquals(day(1), DATE.format(event.getStartTime().getTime()));
        // The 2 passed to insert appears as R.color.color2.
        assertEquals(main.getResources().getColor(R.color.color2), event.getColor());
        agenda.performItemClick(null, position, position);

        AddReminder_Activity edit = follow(main, AddReminder_Activity.class);
        // Clicking the event opens the form with selected_id equal to the inserted row id and the
        // title already filled in.
        assertEquals(id, edit.getIntent().getIntExtra("selected_id", 0));
        assertEquals("Party", ((EditText) edit.findViewById(R.id.edtTitle)).getText().toString());
    }

    @Test
    public void weekDaysStartTodayOnlyWhileTheTimeIsAheadAndWrapAcrossTheWeekEnd() throws Exception {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0-based index into the
        // Sunday-first mask and the button array.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int[] weekDayButtons = {R.id.imgSun, R.id.imgMon, R.id.imgTue, R.id.imgWed, R.id.imgThu, R.id.imgFri, R.id.imgSat};
        // marked day (0 today, 1 tomorrow), hour picked, expected days ahead
        int[][] cases = {{1, 0, 1}, {0, 0, 7}, {0, 23, 0}};
        // Tomorrow at 00:00 gives date day(1). Today at 00:00 has already passed, so it rolls a
        // week ahead to day(7). Today at 23:59 is still ahead, giving day(0).
        for (int[] c : cases) {
            AddReminder_Activity form = newForm();
            fill(form, "Class", 0, 5);
            // The % 7 wraps Saturday plus one to Sunday: today 6 with c[0] 1 gives index 0.
            form.findViewById(weekDayButtons[(today + c[0]) % 7]).performClick();
            // Hour 0 is paired with minute 0 and hour 23 with minute 59, which the row stores as
            // 12:00 AM and 11:59 PM.
            pickTime(form, c[1], c[1] == 0 ? 0 : 59);
            save(form);
            String row = rows().get(rows().size() - 1);
            char[] days = "0000000".toCharArray();
            days[(today + c[0]) % 7] = '1';
            assertTrue(row, row.endsWith("|" + day(c[2]) + "|" + (c[1] == 0 ? "12:00 AM" : "11:59 PM") + "|0|5|" + new String(days)));
        }
    }

    @Test
    public void daysStringListsTheMarkedDaysSundayFirst() {
        // Index 0 is Sunday, so "0100010" gives M,F. A short mask such as "01" still yields M, and
        // an all-zero mask yields an empty string.
        assertEquals("M,F", ConstantData.getDaysString("0100010"));
        assertEquals("S,T,T,S", ConstantData.getDaysString("1010101"));
        assertEquals("M", ConstantData.getDaysString("01"));
        assertEquals("", ConstantData.getDaysString("0000000"));
    }

    @Test
    public void dateAndTimeFormatPreferencesRewriteTheStoredText() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        String[] styles = {"0", "1", "2", "3", "7"};
        String[] shown = {"05-03-2024", "05-03-2024", "03-05-2024", "05/03/2024", "05-03-2024"};
        // Style 2 swaps the first two fields, style 3 uses slashes, and styles 0, 1 and 7 return
        // the input text unchanged.
        for (int i = 0; i < styles.length; i++) {
            prefs.edit().putString("datestyle", styles[i]).commit();
            assertEquals(styles[i], shown[i], ConstantData.getCurrentDateFormat(app(), "05-03-2024"));
        }
        // With defaults, 12-hour text passes through. timeFormat 2 turns 07:30 PM into 19:30 and
        // leaves text already in 24-hour form as it is.
        assertEquals("07:30 PM", ConstantData.getCurrentTimeFormat(app(), "07:30 PM"));
        prefs.edit().putString("timeFormat", "2").putString("datestyle", "4").commit();
        assertEquals("19:30", ConstantData.getCurrentTimeFormat(app(), "07:30 PM"));
        assertEquals("19:30", ConstantData.getCurrentTimeFormat(app(), "19:30"));

        // With datestyle 4 and timeFormat 2 still set, a new form shows one hour from now as
        // MM/dd/yyyy HH:mm. The minute may change between the two clock reads, so either reading
        // is accepted.
        SimpleDateFormat inAnHour = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        long before = System.currentTimeMillis() + 3600000;
        AddReminder_Activity form = newForm();
        String onForm = ((TextView) form.findViewById(R.id.txtDateValue)).getText() + " "
                + ((TextView) form.findViewById(R.id.txtTimeValue)).getText();
        // The form read the clock between these two moments.
        assertTrue(onForm, onForm.equals(inAnHour.format(before)) || onForm.equals(inAnHour.format(System.currentTimeMillis() + 3600000)));
    }

    @Test
    public void monthNameDateStylesShowTheWholeDate() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Styles 5 and 6 spell the month as a short name, day first and month first respectively.
        prefs.edit().putString("datestyle", "5").commit();
        assertEquals("05 Mar, 2024", ConstantData.getCurrentDateFormat(app(), "05-03-2024"));
        prefs.edit().putString("datestyle", "6").commit();
        assertEquals("Mar 05, 2024", ConstantData.getCurrentDateFormat(app(), "05-03-2024"));
    }

    @Test
    public void saveRefusesAnEmptyTitleOrATimeNotAfterNow() {
        AddReminder_Activity form = newForm();
        // An empty title sets an error on the field and toasts the same text. Yesterday's date
        // toasts the date-time message, and nothing is stored, started or scheduled.
        save(form);
        EditText title = form.findViewById(R.id.edtTitle);
        assertEquals(form.getString(R.string.please_Set_Title), title.getError().toString());
        assertEquals(form.getString(R.string.please_Set_Title), ShadowToast.getTextOfLatestToast());

        fill(form, "Late", 0, 0);
        pickDate(form, -1);
        save(form);
        assertEquals(form.getString(R.string.Please_set_date_time_after_current_datetime), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().size());
        assertNull(started(form, MainActivity.class));
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    private static RecyclerView weekList(MainActivity main) {
        RecyclerView list = tab(main, 0).findViewById(R.id.recycler_view_reminder);
        // Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView create view
        // holders; without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The view of a home tab, opened as a user swiping to it would. */
    private static View tab(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position, false);
        // setCurrentItem without smooth scrolling, then idle so the page fragment exists before
        // the lookup.
        idle();
        // Pages live in HomeFragment's child manager under FragmentPagerAdapter's tag form,
        // android:switcher:<pager id>:<position>.
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private static String count(Menu menu, int item) {
        // Each counted drawer item carries a TextView action view whose text is the bucket count.
        return ((TextView) menu.findItem(item).getActionView()).getText().toString();
    }
}
