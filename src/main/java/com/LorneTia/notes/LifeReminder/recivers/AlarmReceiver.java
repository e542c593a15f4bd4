/*
 * Handles a fired reminder alarm by looking up the reminder row for the id in the intent extras. A
 * repeating reminder is moved to its next date and time in the database and its next alarm is
 * scheduled. A one-time reminder is appended to a JSON list of past reminders in shared
 * preferences. After that the user is alerted, either through a high-importance notification and a
 * ringtone or by opening Popup_Alarm directly, depending on the Android version. Dates are strings
 * in AddReminder_Activity.simpleDateFormatDate's format and times are 12-hour "hh:mm a" strings,
 * which getAM_PMTimeFormat and updateTime convert to and from 24-hour form.
 */
package com.LorneTia.notes.LifeReminder.recivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.Popup_Alarm;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Keys for the intent extras; DATE, TIME and DAYS also serve as the reminder table's column
     * names passed to getColumnIndex and ContentValues.
     */
    String ID="id";
    String TITLE="title";
    String DESCRIPTION="description";
    String DATE="date";
    String TIME="time";
    String SELECTED_TYPE = "selected_Type";
    String REMINDER_TYPE = "reminder_Type";
    String DAYS = "days";

    Reminder_DBAdapter dbAdapter;

    /**
     * Values of the reminderType column: onReceive treats 0 as one-time, 5 as a set of chosen
     * weekdays, and 1 to 4 as fixed periods of a day, a week, a month or a year.
     */
    int REMINDER_TYPE_ONE_TIME=0;
    int REMINDER_TYPE_REPEAT_DAILY=1;
    int REMINDER_TYPE_REPEAT_WEEKLY=2;
    int REMINDER_TYPE_REPEAT_MONTHLY=3;
    int REMINDER_TYPE_REPEAT_YEARLY=4;
    int REMINDER_TYPE_REPEAT_WEEK_DAYS=5;

    /**
     * Shared-preferences keys: the past-reminder JSON list and the chosen ringtone URI both live
     * in the file named by SharedPrefName.
     */
    public static final String SharedPreference_Key_PastReminders="Past Reminders";
    public static final String SharedPrefName = "LifeReminder_SharedPreference";
    public static final String SelectedRingtone="Selected_Ringtone";

    /**
     * Not "007": ReminderService makes that channel silent, and an app cannot raise a channel's
     * importance.
     */
    private String channle_id = "009";
    NotificationManager mNotificationManager;
    Uri soundUri=null;

    /**
     * The row is read and rescheduled before the alert is shown, and the alert uses the incoming
     * extras. A missing row therefore skips all database work but still alerts with whatever title
     * and description the broadcast carried.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The broadcast must carry extras; this id selects the row, the PendingIntent request code
        // and the notification id.
        int id=bundle.getInt(ID);
        Log.e("AlarmReceiver : ", "id =" + id);

        soundUri=  Uri.parse( "android.resource://" + context.getPackageName() + "/" + R.raw.ring);

        // Opened on first use and reused by later calls on the same receiver instance.
        if (dbAdapter==null){
            dbAdapter=new Reminder_DBAdapter(context);
            dbAdapter.open();
        }

        String query = "select * from reminder where id = " + id;
        Cursor reminder_cursor = dbAdapter.execQuery(query,null);
        if (reminder_cursor!=null && reminder_cursor.getCount()>0){
            // Only the first matching row is read.
            reminder_cursor.moveToNext();

            int reminderType = reminder_cursor.getInt(reminder_cursor.getColumnIndex("reminderType"));

            if (reminderType!=REMINDER_TYPE_ONE_TIME) {

              if(reminderType != REMINDER_TYPE_REPEAT_WEEK_DAYS) {

                  // Rebuilding a PendingIntent with the same request code and a matching intent,
                  // then cancelling it, removes the repeating alarm that just fired before one
                  // with updated extras replaces it.
                  PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                  alarmManager.cancel(pendingIntent);

                  Calendar calendar = Calendar.getInstance();

                  try {
                      // The stored date gives the day; if parsing fails the calendar stays at the
                      // current moment and only the hour and minute below are applied.
                      calendar.setTime(AddReminder_Activity.simpleDateFormatDate.parse(reminder_cursor.getString(reminder_cursor.getColumnIndex(DATE))));
                  } catch (ParseException e) {
                      e.printStackTrace();
                  }

                  // Converts a stored time such as "07:30 PM" to "19:30", which the next two lines
                  // split at the colon into hour 19 and minute 30.
                  String _24_formattedTime=getAM_PMTimeFormat(context,reminder_cursor.getString(reminder_cursor.getColumnIndex(TIME)));

                  int hour=Integer.parseInt(_24_formattedTime.substring(0,_24_formattedTime.indexOf(":")));
                  int minute=Integer.parseInt(_24_formattedTime.substring(_24_formattedTime.indexOf(":")+1));

                  calendar.set(Calendar.HOUR_OF_DAY, hour);
                  calendar.set(Calendar.MINUTE, minute);
                  calendar.set(Calendar.SECOND, 0);
                  calendar.set(Calendar.MILLISECOND, 0);

                  // cal starts as a copy of the just-fired moment and is moved one period ahead,
                  // giving the next occurrence.
                  Calendar cal = Calendar.getInstance();
                  cal.setTime(calendar.getTime());
                  cal.set(Calendar.SECOND, 0);
                  cal.set(Calendar.MILLISECOND, 0);

                  if (reminderType == REMINDER_TYPE_REPEAT_DAILY) {
                      cal.add(Calendar.DAY_OF_MONTH, 1);
                  } else if (reminderType == REMINDER_TYPE_REPEAT_WEEKLY) {
                      cal.add(Calendar.DAY_OF_MONTH, 7);
                  } else if (reminderType == REMINDER_TYPE_REPEAT_MONTHLY) {
                      cal.add(Calendar.MONTH, 1);
                  } else if (reminderType == REMINDER_TYPE_REPEAT_YEARLY) {
                      cal.add(Calendar.YEAR, 1);
                  }

                  // Interval for setRepeating, one period long: 86,400,000 ms for daily. For
                  // monthly from the 15th of a 31-day month it is 31 days, 2,678,400,000 ms. A
                  // daylight-saving shift inside the period changes these, since Calendar.add
                  // keeps the wall-clock time.
                  Long timeDifferent = cal.getTimeInMillis() - calendar.getTimeInMillis();

                  // The next date and time go back in the stored formats, with updateTime giving
                  // the 12-hour string, so the row and the new alarm's extras agree.
                  String repeatDate = AddReminder_Activity.simpleDateFormatDate.format(cal.getTime());
                  String repeatTime = updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

                  ContentValues cv = new ContentValues();
                  cv.put(DATE, repeatDate);
                  cv.put(TIME, repeatTime);

                  dbAdapter.updateTableData("reminder", cv, "id = " + id, null);

                  // Extras for the next alarm: the incoming ones with DATE and TIME replaced by
                  // the new values.
                  Bundle newBundle = intent.getExtras();
                  newBundle.putString(DATE, repeatDate);
                  newBundle.putString(TIME, repeatTime);

                  for (String key : bundle.keySet()) {
                      Object value = bundle.get(key);
                      Log.d("NewBundle:", String.format("%s %s (%s)", key,
                              value.toString(), value.getClass().getName()));
                  }

                  // Uses the same request code id as the cancelled alarm, so this one takes its
                  // place.
                  Intent myIntent = new Intent(context, AlarmReceiver.class);
                  myIntent.putExtras(newBundle);
                  PendingIntent pi = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                  // Starts at the next occurrence and repeats every timeDifferent ms; each firing
                  // runs onReceive again, which recomputes from the row and sets a fresh alarm.
                  alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), timeDifferent, pi);

              }else{

                  ///////Create Repeat Alarm of Week Days///////
                  // set calendar:

                  Calendar calendar = Calendar.getInstance();

                  try {
                      // A parse failure is only logged, and the calendar then keeps today's date.
                      calendar.setTime(AddReminder_Activity.simpleDateFormatDate.parse(reminder_cursor.getString(reminder_cursor.getColumnIndex(DATE))));
                  } catch (ParseException e) {
                      Log.e("Alarm Receiver", e.toString());
                  }

                  // Same 12-hour to 24-hour conversion and colon split as the fixed-period branch.
                  String _24_formattedTime=getAM_PMTimeFormat(context,reminder_cursor.getString(reminder_cursor.getColumnIndex(TIME)));

                  int hour=Integer.parseInt(_24_formattedTime.substring(0,_24_formattedTime.indexOf(":")));
                  int minute=Integer.parseInt(_24_formattedTime.substring(_24_formattedTime.indexOf(":")+1));

                  calendar.set(Calendar.HOUR_OF_DAY, hour);
                  calendar.set(Calendar.MINUTE, minute);
                  calendar.set(Calendar.SECOND, 0);
                  calendar.set(Calendar.MILLISECOND, 0);

                  //create and check for days
                  final String repeatDays= reminder_cursor.getString(reminder_cursor.getColumnIndex(DAYS));
                  // days[i] is true where the i-th character of the stored DAYS string is '1';
                  // index 0 is Sunday through 6 Saturday, matching the DAY_OF_WEEK % 7 mapping
                  // below. For "0100010", Monday and Friday are marked.
                  boolean[] days={false,false,false,false,false,false,false};
                  char[] charDays=repeatDays.toCharArray();
                  for (int i=0;i<charDays.length;i++){
                      int day=Integer.parseInt(charDays[i]+"");
                      if(day==1){
                          days[i]=true;
                      }else{
                          days[i]=false;
                      }

                  }
                  // cal starts from now rather than the stored date, so the next marked weekday is
                  // found relative to the day the alarm fires.
                  Calendar cal = Calendar.getInstance();
                  Date date1 = calendar.getTime();
                  Date date2 =  new Date(System.currentTimeMillis());
                  boolean before = date1.compareTo(date2) < 0;

                  // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); modulo 7 it is the days
                  // index of tomorrow, where the search below starts.
                  int today = cal.get(Calendar.DAY_OF_WEEK) % 7;

                  // loop here
                  cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                  cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)  );
                  cal.set(Calendar.SECOND, calendar.get(Calendar.SECOND) );

                  // Because the search starts tomorrow, a reminder marked only for today's weekday
                  // is next set a full week on, not later today.
                  cal.add(Calendar.DAY_OF_MONTH, 1);
                  int loopCount=1;
                      try {
                          // Advances one day at a time until a marked day, with at most seven
                          // checks. If days[today] is already set, cal stays at tomorrow.
                          while (loopCount <= 7 && days[today] == false) {
                              // Example: fired on a Wednesday with "0100010", today starts at 4
                              // (Thursday), which is unmarked. One step moves today to 5 and cal
                              // to Friday, where the loop stops. With no day marked, all seven
                              // steps run and cal ends eight days ahead.
                              today++;

                              // Wraps past Saturday (6) back to Sunday (0).
                              if (today > 6) {
                                  today = 0;
                              }
                              loopCount++;
                              cal.add(Calendar.DAY_OF_MONTH, 1);
                          }
                      }catch (Exception e){
                          Log.e("copy Database File: ",e.toString());
                      }

                  // calendar takes the found day and the reminder's time, so the stored date, time
                  // and alarm below all come from it.
                  calendar.setTime(cal.getTime());
                  String repeatDate = AddReminder_Activity.simpleDateFormatDate.format(calendar.getTime());
                  String repeatTime = updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

                  ContentValues cv = new ContentValues();
                  cv.put(DATE, repeatDate);
                  cv.put(TIME, repeatTime);

                  dbAdapter.updateTableData("reminder", cv, "id = " + id, null);

                  Bundle newBundle = intent.getExtras();
                  newBundle.putString(DATE, repeatDate);
                  newBundle.putString(TIME, repeatTime);

                  for (String key : bundle.keySet()) {
                      Object value = bundle.get(key);
                      Log.d("NewBundle:", String.format("%s %s (%s)", key,
                              value.toString(), value.getClass().getName()));
                  }

                  Intent myIntent = new Intent(context, AlarmReceiver.class);
                  myIntent.putExtras(newBundle);
                  PendingIntent pi = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                  // A one-shot alarm, since the gap to the next marked day varies. Its firing runs
                  // this branch again to find the marked day after it.
                  alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);

              }
            } else {

                // Starts as an empty list, used when nothing is stored yet or Gson returns null.
                ArrayList<ReminderData> pastReminders=new ArrayList<>();
                SharedPreferences sharedPref = context.getSharedPreferences(SharedPrefName, Context.MODE_PRIVATE);
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds ReminderData
                // objects rather than maps.
                Type type = new TypeToken<ArrayList<ReminderData>>(){}.getType();
                String json = sharedPref.getString(SharedPreference_Key_PastReminders, null);
                if (json!=null && json.length()>0) {
                    pastReminders = gson.fromJson(json, type);
                }
                if(pastReminders==null){
                    pastReminders=new ArrayList<>();
                }

                // This branch sits inside the row-count check, so the cursor is already on a row;
                // that row is copied field by field and appended to the history.
                if(reminder_cursor!=null){
                    ReminderData remiderObj=new ReminderData();
                    remiderObj.setId(reminder_cursor.getInt(reminder_cursor.getColumnIndex("id")));
                    remiderObj.setTitle(reminder_cursor.getString(reminder_cursor.getColumnIndex("title")));
                    remiderObj.setDescription(reminder_cursor.getString(reminder_cursor.getColumnIndex("description")));
                    remiderObj.setDate(reminder_cursor.getString(reminder_cursor.getColumnIndex("date")));
                    remiderObj.setTime(reminder_cursor.getString(reminder_cursor.getColumnIndex("time")));
                    remiderObj.setNote(reminder_cursor.getString(reminder_cursor.getColumnIndex("note")));
                    remiderObj.setSelectedType(reminder_cursor.getInt(reminder_cursor.getColumnIndex("selectedType")));
                    remiderObj.setReminderType(reminder_cursor.getInt(reminder_cursor.getColumnIndex("reminderType")));
                    remiderObj.setDays(reminder_cursor.getString(reminder_cursor.getColumnIndex("days")));

                    pastReminders.add(remiderObj);
                    reminder_cursor.close();
                }

                // add to shared preference
                String text = gson.toJson(pastReminders);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(SharedPreference_Key_PastReminders, text);
                // commit writes synchronously, so the updated list is saved before onReceive
                // returns.
                editor.commit();
            }
        }
        if (reminder_cursor!=null) reminder_cursor.close();

        try {
            // From Android 10 (API 29) the system restricts starting activities from the
            // background. There the alert is a notification whose tap opens Popup_Alarm; older
            // versions open Popup_Alarm directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                showReminderNotification(context,bundle);
            } else {
                Intent alarmIntent = new Intent(context, Popup_Alarm.class);
                alarmIntent.setClassName("com.LorneTia.notes.LifeReminder", "com.LorneTia.notes.LifeReminder.Activities.Popup_Alarm");
                alarmIntent.putExtras(bundle);
                // NEW_TASK is required because a receiver's context is not an activity.
                alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alarmIntent);
            }
        }catch (Exception e){
            Log.e("Exception: ","Exception"+e.toString());
        }
    }
    /**
     * Returns a time in 24-hour "HH:mm" form when it parses as "hh:mm a", so "07:05 AM" gives
     * "07:05" and "12:15 AM" gives "00:15". Otherwise the input comes back unchanged, so a string
     * already like "19:30" passes through. The timeFormat preference is only logged and does not
     * change the result.
     */
    public static String getAM_PMTimeFormat(Context context,String time){
        String timeFormat="";
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        timeFormat = preference.getString("timeFormat","1");
        try {
            Log.e("Date Style Value:",timeFormat);
            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
            Date dt;

            dt = sdf12.parse(time);
            System.out.println(sdf12.format(dt) + " = " + sdf24.format(dt));
            time=sdf24.format(dt);

        }
        catch (Exception e){
        }
        return time;
    }
    /**
     * Inverse of getAM_PMTimeFormat: turns a 24-hour hour and minute into the stored 12-hour
     * string, so (19, 5) gives "07:05 PM". Only the time fields matter, and the AM/PM marker
     * follows the default locale.
     */
    public static String updateTime(int h ,int m)
    {
        String time="";
        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, h);
        datetime.set(Calendar.MINUTE, m);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        time = sdf.format(datetime.getTime());
        return time;
    }

    /**
     * Registers channel "009" at high importance and posts the notification under the reminder id,
     * so a later alert for the same reminder replaces it. It then plays the saved ringtone or the
     * default alarm sound. Creating an existing channel again only updates its name, here the
     * reminder title. NotificationChannel needs API 26, and onReceive calls this only above API
     * 28.
     */
    public void showReminderNotification(Context context,Bundle bundle) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title=bundle.getString(TITLE);
        NotificationChannel mChannel = new NotificationChannel(channle_id, title, NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(mChannel);

        Notification notification = createReminderNotification(context,bundle);
        int id=bundle.getInt(ID);
        mNotificationManager.notify(id, notification);

        try {
            SharedPreferences sharedPref = context.getSharedPreferences(SharedPrefName, Context.MODE_PRIVATE);
            String selectedRingtone=sharedPref.getString(SelectedRingtone, null);
            // Default alarm sound, used when no ringtone URI has been saved.
            Uri notification1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

            if(selectedRingtone!=null) {
                // Stored in a static field of ConstantData, so the playing ringtone stays
                // reachable after this method returns.
                ConstantData.notification_ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), Uri.parse(selectedRingtone));
            }else{
                ConstantData.notification_ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification1);
            }
            ConstantData.notification_ringtone.play();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exception_selectedRingtone", e.toString());
        }
    }

    /**
     * The reminder id is the request code, so each notification passes its own extras to Popup_Alarm.
     */
    private PendingIntent getAlarmPi(Context context,Bundle bundle) {
        Intent intent = new Intent(context,Popup_Alarm.class);
        intent.setClassName("com.LorneTia.notes.LifeReminder", "com.LorneTia.notes.LifeReminder.Activities.Popup_Alarm");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, bundle.getInt(ID),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Builds the alert with the title and description from the extras; a tap opens Popup_Alarm
     * through getAlarmPi, and auto-cancel removes it once tapped. From Android 8, sound and
     * importance come from the channel, and setDefaults and setPriority only take effect on older
     * versions.
     */
    private Notification createReminderNotification(Context context,Bundle bundle) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channle_id)
                .setContentTitle(bundle.getString(TITLE))
                .setContentText(bundle.getString(DESCRIPTION))
                .setContentIntent(getAlarmPi(context,bundle))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notification)
                    .setCategory(Notification.CATEGORY_EVENT);
        }
        return notificationBuilder.build();
    }
}
