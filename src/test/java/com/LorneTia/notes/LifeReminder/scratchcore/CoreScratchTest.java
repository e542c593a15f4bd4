package com.LorneTia.notes.LifeReminder.scratchcore;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.utils.AppAdmob;
import com.LorneTia.notes.LifeReminder.utils.FBAnalytics;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreScratchTest {
    @Test
    public void all() {
        ShadowLog.stream = System.out;
        Context c = RuntimeEnvironment.getApplication();
        SharedPreference sp = SharedPreference.getInstance(c);
        assertEquals("", sp.getString("x"));
        assertEquals(0L, sp.getLong("x"));
        sp.putBoolean("Ad_Remove_Count", true);
        assertTrue(c.getSharedPreferences(ConstantData.SharedPrefName, 0).getBoolean("Ad_Remove_Count", false));
        c.getSharedPreferences(ConstantData.SharedPrefName, 0).edit().putInt("PrimaryColor", 5).commit();
        assertEquals(5, SharedPreference.getInstance(c).getInt("PrimaryColor", 0));

        Reminder_DBAdapter a = new Reminder_DBAdapter(c);
        a.open();
        Reminder_DBAdapter b = new Reminder_DBAdapter(c);
        b.open();
        assertEquals(0, a.getMaxID(c, "reminder", "id"));
        ContentValues v = new ContentValues();
        v.put("title", "t"); v.put("date", "05-03-2030"); v.put("time", "10:30 AM"); v.put("selectedType", 2);
        assertEquals(1L, a.insertTableData("reminder", v));
        v.put("id", 1);
        assertEquals(-1L, a.insertTableData("reminder", v));
        a.close();
        assertEquals(1, b.getMaxID(c, "reminder", "id"));
        Cursor cur = b.execQuery("select * from reminder", null);
        cur.moveToFirst();
        System.out.println("DAYS " + cur.getString(cur.getColumnIndex("days")));
        cur.close();

        ContentValues n = new ContentValues();
        n.put("text", "old"); n.put("date_add", 100); n.put("id_widget", 7);
        b.insertTableData("notes", n);
        n = new ContentValues(); n.put("text", "new"); n.put("date_add", 200);
        b.insertTableData("notes", n);
        Cursor s = b.sortOnDate(0, 0); s.moveToFirst();
        assertEquals("new", s.getString(s.getColumnIndex("text")));
        assertEquals(1, b.getNoteInfoByIdWidget(7).getCount());
        b.unsetWidget(7);
        assertEquals(0, b.getNoteInfoByIdWidget(7).getCount());
        b.changeDeleteFlagNote(1, 1);
        assertEquals(1, b.getAllNotes(0).getCount());
        assertEquals(1, b.getAllNotes(1).getCount());
        Cursor one = b.getNoteInfoById(1L); one.moveToFirst();
        assertEquals(1, one.getInt(one.getColumnIndex("delete_flag")));

        ReminderData r = new ReminderData(); r.setId(3); r.setTitle("x"); r.setDays("0100010");
        System.out.println("JSON " + new Gson().toJson(r));

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppAdmob.checkAppOpenAdTimer(act));
        SharedPreference.getInstance(act).putLong("Ad_Open_Timestamp", System.currentTimeMillis());
        assertFalse(AppAdmob.checkAppOpenAdTimer(act));
        SharedPreference.getInstance(act).putLong("Ad_Open_Timestamp", System.currentTimeMillis() - 61000);
        assertTrue(AppAdmob.checkAppOpenAdTimer(act));
        FBAnalytics.onFirebaseEventLog(c, "test_event");
        FBAnalytics.onFirebaseEventLog(null, "test_event2", new Bundle());
        ConstantData.showAlertDialogInterNet(act);
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG shown=" + d.isShowing());
    }
}
