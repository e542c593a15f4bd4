/*
 * Keeps a location-driven reminder service running that alerts on nearby tasks and tidies reminder
 * rows on request. On API 26 and above, onCreate puts the service in the foreground under the
 * "007" channel. Each onStartCommand requests GPS fixes for a single MapListener and registers
 * ListRefreshReceiver for REFRESH_DATA_INTENT. Every fix loads today's not-done tasks, saves the
 * distance for upcoming or active ones, and alerts on active tasks within their range. The refresh
 * broadcast deletes a one-time reminder by id, then either posts an EventBus refresh or reloads
 * all reminders, depending on whether the app is in front. onDestroy undoes the registrations and
 * closes the adapter that the foreground branch leaves open.
 */
package com.LorneTia.notes.LifeReminder.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Nearby.AlarmActivity;
import com.LorneTia.notes.LifeReminder.Nearby.DistanceUtils;
import com.LorneTia.notes.LifeReminder.Nearby.TaskModel;
import com.LorneTia.notes.LifeReminder.Nearby.TaskRepository;
import com.LorneTia.notes.LifeReminder.Nearby.TaskStateUtil;
import com.LorneTia.notes.LifeReminder.Nearby.services.LocationResultCallback;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.Pusher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReminderService extends Service {

    /**
     * Passed to requestLocationUpdates as the minimum gap between fixes in milliseconds (2 * 1000
     * = 2 s), with the next constant as the minimum movement in meters (1).
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 2;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
    private LocationManager locManager;
    Context mContext;
    private TaskRepository mTaskRepository;
    /**
     * The log tag borrows LocationResultCallback's simple name, so this service logs under that
     * name.
     */
    private static final String TAG = LocationResultCallback.class
            .getSimpleName();

    Reminder_DBAdapter dbAdapter;

    ArrayList<ReminderData> reminderDatas;
    /**
     * ID is both the extras key the refresh receiver reads and the column name in the background
     * branch's delete where-clause.
     */
    String ID = "id";
    String TITLE = "title";
    String DESCRIPTION = "description";
    String DATE = "date";
    String TIME = "time";
    String SELECTED_TYPE = "selected_Type";
    String REMINDER_TYPE = "reminder_Type";
    String DAYS = "days";
    NotificationManager mNotificationManager;
    /**
     * Channel for the foreground-service notification; createNotificationChannel registers it with
     * IMPORTANCE_NONE.
     */
    private String channle_id = "007";
    /**
     * Task alerts' channel: channle_id's is silent, and an app cannot raise a channel's importance.
     */
    private String alert_channel_id = "008";
    private ListRefreshReceiver listRefreshReceiver;
    private MapListener mapListener;
    /**
     * Reminder rows whose reminderType equals this value are deleted when their refresh broadcast
     * arrives; other types stay.
     */
    int REMINDER_TYPE_ONE_TIME = 0;

    /**
     * Action matched by ListRefreshReceiver; because the receiver is registered as not exported,
     * it hears this action from within the app.
     */
    String REFRESH_DATA_INTENT = "com.example.quickreminder.data.RefreshIntent";

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("onCreate : ", "Called");

        try {
            // locManager is set once here and then used by onStartCommand to request updates and
            // by onDestroy to remove them.
            locManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

            // Below API 26 there is no channel and no startForeground, so the service runs as a
            // plain started service; mTaskRepository is then created lazily by MapListener
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channle_id = createNotificationChannel(this);
                Notification notification = new Notification.Builder(this, channle_id)
                        .setContentTitle("Location Service")
                        .setSmallIcon(R.drawable.notification)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setAutoCancel(true)
                        .build();
                // 987 is the id of the ongoing foreground notification; it is distinct from task
                // alert ids, which are task id + 5.
                startForeground(987, notification);
            }
        } catch (Exception e) {
            Log.e(" onCreate startForeground ", "=" + e.toString());
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the user swipes the app away, the foreground notification is removed and stopSelf
        // leads to onDestroy, which releases the listener, receiver and adapter.
        stopForeground(true);
        stopSelf();
    }


    /**
     * Besides creating the channel, this sets mContext and mTaskRepository as side effects; it
     * returns channle_id unchanged whether creation succeeded or threw.
     */
    private String createNotificationChannel(Context context) {
        mContext = context;
        mTaskRepository = new TaskRepository(context);
        Log.e("createNotificationChannel : ", "Called");

        try {
            String list = getString(R.string.app_name);

            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel mChannel;

            mChannel = new NotificationChannel(channle_id, list, importance);

            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            return channle_id;
        } catch (Exception e) {
            Log.e("createNotificationChannel ", "=" + e.toString());
        }
        return channle_id;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand : ", "Called");
        try {
            // Throws when no GPS provider exists, skipping the update request
            locManager.getProvider(LocationManager.GPS_PROVIDER).supportsAltitude();

            // One listener serves every start command, so a new request replaces the last and
            // onDestroy removes it.
            if (mapListener == null)
                mapListener = new MapListener();
            // A missing location permission makes this call throw a SecurityException, which the
            // empty catch swallows; the receiver registration below still runs in every case.
            locManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, mapListener);
            Log.d("GPS Enabled", "GPS Enabled");
        } catch (Exception e) {
        }

        // The receiver object is made once and reused on later start commands.
        if (listRefreshReceiver == null)
            listRefreshReceiver = new ListRefreshReceiver();

        IntentFilter intentFilter1 = new IntentFilter(REFRESH_DATA_INTENT);
        ContextCompat.registerReceiver(this, listRefreshReceiver, intentFilter1,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Returns the default Service restart result, so the system decides restart behaviour as
        // for any started service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy : ", "Called");
        // The null checks cover a service that is destroyed before onStartCommand set these up, or
        // before any foreground broadcast opened the shared adapter.
        if (listRefreshReceiver != null)
            unregisterReceiver(listRefreshReceiver);
        if (mapListener != null)
            locManager.removeUpdates(mapListener);
        if (dbAdapter != null)
            dbAdapter.close();

        super.onDestroy();
    }

    /**
     * Posts a notification on API 25 and above, or whenever the task has no alarm set
     * (getIsAlarmSet() != 1). Only on API 24 or lower with an alarm set does it open AlarmActivity
     * directly. For example, API 23 with isAlarmSet 1 opens the screen, while API 30 with
     * isAlarmSet 1 posts a notification whose tap opens it.
     */
    private void alertUser(TaskModel task) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N || task.getIsAlarmSet() != 1) {
            showReminderNotification(getApplicationContext(),
                    task);
        } else {
            Intent intent = AlarmActivity
                    .getStartingIntent(getApplicationContext(), task.getId());
            // NEW_TASK is required because the activity is started from the application context,
            // outside any activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Each call re-creates the "008" channel, which updates its name to this task's name, then
     * posts under id task id + 5. Task 12 gets notification id 17, so repeated alerts for one task
     * replace its earlier one rather than stacking.
     */
    public void showReminderNotification(Context context, TaskModel remindData) {

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String name = remindData.getTaskName();
        // The alert channel takes the task name as its channel name; channels exist from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(alert_channel_id, name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Notification mNotification = createReminderNotification(context, remindData);
        int n_id = (int) remindData.getId();
        mNotificationManager.notify(n_id + 5, mNotification);
    }

    private Notification createReminderNotification(Context context, TaskModel remindData) {
        // DEFAULT_ALL and PRIORITY_HIGH give sound, vibration and heads-up display on pre-26
        // devices, where the channel's importance does not apply. setOnlyAlertOnce keeps a re-post
        // under the same id from alerting again while the notification is still showing.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, alert_channel_id)
                .setContentTitle(remindData.getTaskName())
                .setContentText(remindData.getNote())
                .setContentIntent(getAlarmPi(context, remindData))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);

        // Marks the notification with the "event" category on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mBuilder.setSmallIcon(R.drawable.notification).setCategory("event");

        return mBuilder.build();
    }


    /**
     * Tapping the notification opens AlarmActivity for this task. FLAG_IMMUTABLE is required for
     * PendingIntents on API 31 and above.
     */
    private PendingIntent getAlarmPi(Context context, TaskModel remindData) {
        Intent intent = AlarmActivity
                .getStartingIntent(getApplicationContext(), remindData.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The task id is the request code, so each task keeps its own PendingIntent and
        // FLAG_UPDATE_CURRENT rewrites only that task's extras.
        return PendingIntent.getActivity(context, (int) remindData.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private class ListRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id extra is read with getInt, so a sender must put it as an int. A missing
            // extra, or one of another type, reads as 0, and the lookup then queries id = 0.
            if (intent.getAction().equals(REFRESH_DATA_INTENT)) {
                Bundle extras = intent.getExtras();
                long id = extras.getInt(ID);
                Log.e("ListRefreshReceiver : ", "id =" + id);

                // This process counts as foreground only while one of its screens is in front.
                ActivityManager.RunningAppProcessInfo foregroundTaskInfo = new ActivityManager.RunningAppProcessInfo();
                // Fills in the importance of this app's own process, which is then compared with
                // IMPORTANCE_FOREGROUND.
                ActivityManager.getMyMemoryState(foregroundTaskInfo);

                if (foregroundTaskInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                { // The foreground app is your app
                    Log.e("Activity Open", "Yes");
                    try {
                        // This adapter is kept open across broadcasts until onDestroy, while the
                        // other branch opens and closes its own.
                        if (dbAdapter == null) {
                            dbAdapter = new Reminder_DBAdapter(context);
                            dbAdapter.open();
                        }
                        // id is a numeric long, so it is appended to the SQL as a plain integer
                        // literal.
                        String sql = "select * from reminder where id = " + id;
                        Cursor cursor = dbAdapter.execQuery(sql, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            // moveToNext positions the cursor on the first matching row, and only
                            // that row is checked.
                            cursor.moveToNext();
                            int reminder_type = cursor.getInt(cursor.getColumnIndex("reminderType"));
                            if (reminder_type == REMINDER_TYPE_ONE_TIME) {
                                String deletesql = "delete from reminder where id = " + id;
                                dbAdapter.execSQL(deletesql);
                            }
                        }
                        if (cursor != null)
                            cursor.close();
                        // Posted even when no row matched or nothing was deleted, so subscribers
                        // to Pusher refresh regardless.
                        EventBus.getDefault().post(new Pusher("EVENTBUS_PUSH_REFRESH_DATA"));

                    } catch (Exception ex) {
                        Log.e("Exception in Receiver: ", ex.toString());
                    }
                } else { // The foreground app isn't your app
                    Log.e("Activity Closed", "Yes");
                    try {
                        // This local adapter shadows the field. It is opened and closed within
                        // this branch, leaving the shared field untouched.
                        Reminder_DBAdapter dbAdapter;
                        dbAdapter = new Reminder_DBAdapter(context);
                        dbAdapter.open();
                        Cursor cursor = dbAdapter.execQuery("select * from reminder where id = " + id, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToNext();
                            cursor.getInt(cursor.getColumnIndex("selectedType"));
                            int reminder_type = cursor.getInt(cursor.getColumnIndex("reminderType"));
                            if (reminder_type == REMINDER_TYPE_ONE_TIME) {
                                // Has the same effect as the foreground branch's execSQL delete,
                                // built here as the where-clause "id = <id>".
                                dbAdapter.delete("reminder", ID + " = " + id, null);
                            }
                        }
                        if (cursor != null)
                            cursor.close();
                        String sql = "SELECT * from reminder";
                        Cursor mCursor = dbAdapter.execQuery(sql, null);
                        // reminderDatas is replaced on every background broadcast and ends up
                        // holding each row left in the reminder table, mapped column by column.
                        reminderDatas = new ArrayList<>();

                        if (mCursor != null) {
                            if (mCursor.getCount() > 0) {
                                while (mCursor.moveToNext()) {
                                    ReminderData remindData = new ReminderData();
                                    remindData.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                                    remindData.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
                                    remindData.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                                    remindData.setDate(mCursor.getString(mCursor.getColumnIndex("date")));
                                    remindData.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                                    remindData.setNote(mCursor.getString(mCursor.getColumnIndex("note")));
                                    remindData.setSelectedType(mCursor.getInt(mCursor.getColumnIndex("selectedType")));
                                    remindData.setReminderType(mCursor.getInt(mCursor.getColumnIndex("reminderType")));
                                    remindData.setDays(mCursor.getString(mCursor.getColumnIndex("days")));

                                    reminderDatas.add(remindData);
                                }
                            }
                            mCursor.close();
                        }
                        if (reminderDatas != null)
                            Log.e("Remider Data Size.", reminderDatas.size() + "");
                        dbAdapter.close();
                    } catch (Exception ex) {
                        Log.e("Exception in Receiver When Closed: ", ex.toString());
                    }
                }
            }
        }
    }

    /**
     * Receives GPS fixes at most every 2 s and every 1 m of movement. Each fix reruns the whole
     * task scan against the new position.
     */
    public class MapListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                try {
                    Log.e("onLocation Changed: ", "onLocation Change called");

                    try {
                        if (mTaskRepository == null)
                            mTaskRepository = new TaskRepository(getApplicationContext());

                        // Only tasks whose state is upcoming or active get a fresh distance and
                        // are written back; tasks in any other state are left unsaved.
                        List<TaskModel> itemDetails = mTaskRepository.getNotDoneTasksForToday();
                        List<TaskModel> updateTaskList = new ArrayList<>();

                        float distance;
                        for (final TaskModel item : itemDetails) {
                            int result = TaskStateUtil.getTaskState(getApplicationContext(), item);
                            if (result == TaskStateUtil.STATE_UPCOMING || result == TaskStateUtil.STATE_ACTIVE) {
                                // Compared directly with getReminderRange, so both must use the
                                // unit DistanceUtils returns. With a range of 100, a distance of
                                // 80 alerts an active task, while an upcoming task only has the 80
                                // stored.
                                distance = DistanceUtils.getDistance(location, mTaskRepository.getLocationById(item.getLocationId()));

                                item.setLastDistance(distance);
                                // Nothing here stops a repeat, so an active task inside its range
                                // is alerted again on each fix. The shared notification id and
                                // setOnlyAlertOnce keep these repeats from stacking or sounding
                                // again.
                                if (distance <= item.getReminderRange() && result == TaskStateUtil.STATE_ACTIVE) {
                                    alertUser(item);
                                }
                                updateTaskList.add(item);
                            }
                        }

                        // Called on every fix, even when updateTaskList is empty.
                        mTaskRepository.updateTasks(updateTaskList);
                        Log.i(TAG, "Tasks updated successfully.");

                    } catch (Exception e) {
                        Log.e("getSharedPreferences: ", "" + e.toString());
                    }
                } catch (Exception e) {
                    Log.e("LocationService onLocationChanged", e.toString());
                }
            }
        }

        /**
         * Left empty, so switching GPS off neither stops the service nor removes the listener.
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
