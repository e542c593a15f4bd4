/*
 * Restores reminder alarms after the device restarts, since the system clears AlarmManager alarms
 * on reboot. Every broadcast it receives starts ReminderService first. For BOOT_COMPLETED it then
 * reads each reminder row, rebuilds the extras AlarmReceiver expects and turns the stored date and
 * 12-hour time into a Calendar. It schedules a one-shot alarm for type 0 and a repeating alarm for
 * every other type. setAlarm and setRepeatAlarm read the context field, which onReceive sets
 * first, and each uses the reminder id as request code, so it replaces any alarm already set for
 * that reminder.
 */
package com.LorneTia.notes.LifeReminder.recivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.services.ReminderService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BootAlarmReceiver extends BroadcastReceiver {
    private Context context;
    Reminder_DBAdapter dbAdapter;
    /**
     * Extras keys; they must match the keys AlarmReceiver reads back.
     */
    String ID = "id";
    String TITLE = "title";
    String DESCRIPTION = "description";
    String DATE = "date";
    String TIME = "time";
    String SELECTED_TYPE = "selected_Type";
    String REMINDER_TYPE = "reminder_Type";
    String DAYS = "days";

    /**
     * Parses the date column as day, month and four-digit year separated by dashes; a date in any
     * other form fails to parse.
     */
    SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * reminderType values; only 0 leads to setAlarm, and every other value, weekday reminders
     * included, goes to setRepeatAlarm.
     */
    int REMINDER_TYPE_ONE_TIME=0;
    int REMINDER_TYPE_REPEAT_DAILY=1;
    int REMINDER_TYPE_REPEAT_WEEKLY=2;
    int REMINDER_TYPE_REPEAT_MONTHLY=3;
    int REMINDER_TYPE_REPEAT_YEARLY=4;

    @Override
    public void onReceive(Context context, Intent intent) {

        // From Android 8 (API 26) a service started from the background must use
        // startForegroundService, which obliges it to enter the foreground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, ReminderService.class));
        } else {
            context.startService(new Intent(context, ReminderService.class));
        }
        Log.e("BootAlarmReceiver", "set alarm");

        try {
            this.context = context;
            // Any other action only starts the service above; the alarms are rebuilt only after a
            // boot.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

                if (dbAdapter == null) {
                    dbAdapter = new Reminder_DBAdapter(context);
                    dbAdapter.open();
                }
                String query1 = "select * from reminder";
                Cursor reminder_cursor = dbAdapter.execQuery(query1, null);
                if (reminder_cursor != null && reminder_cursor.getCount() > 0) {

                    // One alarm per row, and a one-time reminder whose time has passed is
                    // scheduled too; AlarmManager fires an alarm set in the past right away.
                    while (reminder_cursor.moveToNext()) {
                        int reminderType_ = reminder_cursor.getInt(reminder_cursor.getColumnIndex("reminderType"));
                        Log.e("AlarmReceiver : ", "Id =" + reminder_cursor.getInt(reminder_cursor.getColumnIndex("id")));
                        Log.e("AlarmReceiver : ", "reminderType =" + reminderType_);

                        ReminderData reminderData = new ReminderData();

                        ReminderData remiderObj = new ReminderData();
                        remiderObj.setId(reminder_cursor.getInt(reminder_cursor.getColumnIndex("id")));
                        remiderObj.setTitle(reminder_cursor.getString(reminder_cursor.getColumnIndex("title")));
                        remiderObj.setDescription(reminder_cursor.getString(reminder_cursor.getColumnIndex("description")));
                        remiderObj.setDate(reminder_cursor.getString(reminder_cursor.getColumnIndex("date")));
                        remiderObj.setTime(reminder_cursor.getString(reminder_cursor.getColumnIndex("time")));
                        remiderObj.setNote(reminder_cursor.getString(reminder_cursor.getColumnIndex("note")));
                        remiderObj.setSelectedType(reminder_cursor.getInt(reminder_cursor.getColumnIndex("selectedType")));
                        remiderObj.setReminderType(reminder_cursor.getInt(reminder_cursor.getColumnIndex("reminderType")));
                        remiderObj.setDays(reminder_cursor.getString(reminder_cursor.getColumnIndex("days")));

                        Log.e("AlarmReceiver : ", "title =" + remiderObj.getTitle());
                        Log.e("AlarmReceiver : ", "getDate =" + remiderObj.getDate());
                        Log.e("AlarmReceiver : ", "getTime =" + remiderObj.getTime());

                        Intent alarmIn = new Intent(context, AlarmReceiver.class);
                        // The same extras AlarmReceiver reads: id, title, description, date, time,
                        // both types and days.
                        Bundle bundle = new Bundle();
                        bundle.putInt(ID, remiderObj.getId());
                        bundle.putString(TITLE, remiderObj.getTitle());
                        bundle.putString(DESCRIPTION, remiderObj.getDescription());
                        bundle.putString(DATE, remiderObj.getDate());
                        bundle.putString(TIME, remiderObj.getTime());
                        bundle.putInt(SELECTED_TYPE, remiderObj.getSelectedType());
                        bundle.putInt(REMINDER_TYPE, remiderObj.getReminderType());
                        bundle.putString(DAYS, remiderObj.getDays());
                        alarmIn.putExtras(bundle);

                        // Starts as now. If the date fails to parse it stays at now; if only the
                        // time fails, the calendar keeps the parsed date at midnight.
                        Calendar calendar = Calendar.getInstance();
                        String time = remiderObj.getTime();

                        try {
                            calendar.setTime(simpleDateFormatDate.parse(remiderObj.getDate()));
                            SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
                            Date dt;
                            // The time column is 12-hour, such as "07:30 PM", and its hour of day
                            // 19 and minute 30 are copied onto the date.
                            dt = sdf12.parse(time);
                            Calendar calendarTime = Calendar.getInstance();
                            calendarTime.setTime(dt);;
                            calendar.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);

                            Log.e("AlarmReceiver : ", "TimeInMillis =" + calendar.getTimeInMillis());

                        } catch (Exception e) {
                            Log.e("Exception : ", "TimeInMillis =" + e.toString());
                        }

                        if(reminderType_==REMINDER_TYPE_ONE_TIME) {
                            setAlarm(calendar, bundle, true);
                        }else{
                            setRepeatAlarm(calendar, bundle, true, remiderObj.getReminderType());
                        }
                    }
                }
                if (reminder_cursor != null) reminder_cursor.close();
                // The adapter is closed and the field cleared, so a later boot broadcast opens a
                // fresh one.
                dbAdapter.close();
                dbAdapter = null;
            }
        }catch (Exception e){
            Log.e("BootAlarmReceiver : ", "Exception =" + e.toString());
        }
    }

    /**
     * One-shot alarm at targetCal with seconds and milliseconds zeroed. With isUpdate, an existing
     * PendingIntent for this id gets the new extras; without it, an existing one keeps its old
     * extras.
     */
    public void setAlarm(Calendar targetCal,Bundle bundle,boolean isUpdate) {
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.putExtras(bundle);
        PendingIntent pi;
        if(isUpdate){
            pi = PendingIntent.getBroadcast(context, bundle.getInt(ID), myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi = PendingIntent.getBroadcast(context, bundle.getInt(ID), myIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pi);
    }
    /**
     * Starts at targetCal and repeats every one period of the given type, measured from targetCal.
     * Daily gives 86,400,000 ms, and monthly from the 15th of a 31-day month gives 31 days,
     * 2,678,400,000 ms.
     */
    public void setRepeatAlarm(Calendar targetCal,Bundle bundle,boolean isUpdate,int repeat) {
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.putExtras(bundle);
        PendingIntent pi;
        if(isUpdate) {
            pi = PendingIntent.getBroadcast(context, bundle.getInt(ID), myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi = PendingIntent.getBroadcast(context, bundle.getInt(ID), myIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTime(targetCal.getTime());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if(repeat==REMINDER_TYPE_REPEAT_DAILY){
            cal.add(Calendar.DAY_OF_MONTH,1);

        }else if(repeat==REMINDER_TYPE_REPEAT_WEEKLY){
            cal.add(Calendar.DAY_OF_MONTH,7);
        }else if(repeat==REMINDER_TYPE_REPEAT_MONTHLY){
            cal.add(Calendar.MONTH,1);

        }else if(repeat==REMINDER_TYPE_REPEAT_YEARLY){
            cal.add(Calendar.YEAR,1);
        }

        Long timeDifferent=cal.getTimeInMillis()-targetCal.getTimeInMillis();

        Log.e("Repeat Date: ",AddReminder_Activity.simpleDateFormatDate.format(cal.getTime()));
        Log.e("Repeat Time Yearly: ",timeDifferent+"");
        // Each firing reaches AlarmReceiver, which recomputes the next occurrence from the row and
        // replaces this alarm under the same request code.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), timeDifferent, pi);
    }
}
