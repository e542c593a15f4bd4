/*
 * Watches GPS fixes to raise alerts for nearby location tasks, and listens for an in-app refresh
 * broadcast that removes finished one-time reminders. Each fix goes to MapListener, which measures
 * the distance to each of today's unfinished upcoming or active tasks, stores it through
 * TaskRepository, and calls alertUser for active tasks within range. alertUser then either opens
 * AlarmActivity or posts a notification on the high-importance channel. ListRefreshReceiver
 * deletes the broadcast reminder if it is one-time, then posts an EventBus refresh or reloads the
 * whole reminder table, depending on whether the app is in the foreground. Both callbacks run on
 * the main thread and use the worker's fields.
 */
package com.LorneTia.notes.LifeReminder.Activities;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Nearby.AlarmActivity;
import com.LorneTia.notes.LifeReminder.Nearby.DistanceUtils;
import com.LorneTia.notes.LifeReminder.Nearby.TaskModel;
import com.LorneTia.notes.LifeReminder.Nearby.TaskRepository;
import com.LorneTia.notes.LifeReminder.Nearby.TaskStateUtil;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.Pusher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each run starts GPS updates, creates the channel on API 26 and up, and registers the refresh
 * receiver on the worker's context unless an earlier run has. It then reports success at once, so
 * the location and broadcast callbacks fire after doWork has returned.
 */
public class BackupWorker extends Worker {


    private static final String TAG = "BackupWorker";

    /**
     * The context given to the constructor, used by doWork and createNotificationChannel.
     */
    private Context mContext;
    private LocationManager locManager;
    /**
     * Set by doWork on each run; the listener builds one from the application context if it is
     * still null.
     */
    private TaskRepository mTaskRepository;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 2; // 2 seconds


    /**
     * The silent channel from doWork. Task alerts use alert_channel_id, since an app cannot raise a
     * channel's importance once it exists.
     */
    private String channle_id = "007";
    private String alert_channel_id = "008";
    /**
     * Reassigned on every showReminderNotification call before it is used.
     */
    NotificationManager mNotificationManager;
    /**
     * Kept for the process: every later run reuses them, so the listener and the receiver are
     * registered once and not again with each new worker.
     */
    private static ListRefreshReceiver listRefreshReceiver;
    /**
     * Both are inner classes, so each static instance stays bound to the worker that created it,
     * and its callbacks read and write that first worker's fields, not those of later runs.
     */
    private static MapListener mapListener;

    /**
     * Opened on the first foreground broadcast and kept open for later ones, unlike the background
     * path's own adapter.
     */
    private Reminder_DBAdapter dbAdapter;
    /**
     * Replaced with a fresh list from the whole reminder table on each broadcast received while
     * the app is not in the foreground.
     */
    private ArrayList<ReminderData> reminderDatas;
    /**
     * Bundle key of the int extra that carries the reminder id.
     */
    private String ID = "id";
    /**
     * reminderType value of a one-time reminder; such a row is deleted once its broadcast arrives.
     */
    private int REMINDER_TYPE_ONE_TIME = 0;

    /**
     * Only intents with this action reach the receiver, and RECEIVER_NOT_EXPORTED keeps out
     * broadcasts from other apps.
     */
    private String REFRESH_DATA_INTENT = "com.example.quickreminder.data.RefreshIntent";

    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        mTaskRepository = new TaskRepository(mContext);

        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }


        locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // getProvider returns null when there is no GPS provider, and requestLocationUpdates
        // throws without location permission; the empty catch swallows both, so the run still
        // succeeds with no updates requested.
        try {
            boolean auti = locManager.getProvider(LocationManager.GPS_PROVIDER).supportsAltitude();
            // One listener per process, reused by every later run.
            if (mapListener == null) {
                mapListener = new MapListener();
            }
            // Updates arrive at most every 2000 ms and only after a move of at least 1 m, on the main
            // thread, since the worker's thread has no Looper.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, mapListener, Looper.getMainLooper());
            Log.d("GPS Enabled", "GPS Enabled");
        } catch (Exception e) {
        }


        // The receiver is registered only by the run that creates it.
        if (listRefreshReceiver == null) {
            listRefreshReceiver = new ListRefreshReceiver();
            IntentFilter iFilter = new IntentFilter(REFRESH_DATA_INTENT);
            ContextCompat.registerReceiver(mContext, listRefreshReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        return Result.success();
    }


    /**
     * Handles each GPS fix. It loads today's not-done tasks, keeps only upcoming or active ones,
     * stores each one's new distance, and alerts the active ones inside their reminder range.
     */
    public class MapListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                try {
                    Log.e("onLocation Changed: ", "onLocation Change called");
                    try {

                        // Covers a fix that arrives before mTaskRepository has been set on the
                        // worker this listener belongs to.
                        if (mTaskRepository == null) {
                            mTaskRepository = new TaskRepository(getApplicationContext());
                        }

                        List<TaskModel> tasksList = mTaskRepository.getNotDoneTasksForToday();
                        List<TaskModel> updatedList = new ArrayList<>();
                        for (TaskModel taskModel : tasksList) {
                            int taskState = TaskStateUtil.getTaskState(getApplicationContext(), taskModel);
                            // Tasks in other states are left out of updatedList, so their stored
                            // distance is not touched.
                            if (taskState == TaskStateUtil.STATE_UPCOMING || taskState == TaskStateUtil.STATE_ACTIVE) {
                                float dis = DistanceUtils.getDistance(location, mTaskRepository.getLocationById(taskModel.getLocationId()));
                                taskModel.setLastDistance(dis);
                                // Example: an active task with range 100 and a distance of 80 is
                                // alerted, while an upcoming task at 80 only has 80 stored. An
                                // active task in range is alerted again on every later fix until
                                // its state changes.
                                if (dis <= taskModel.getReminderRange() && taskState == TaskStateUtil.STATE_ACTIVE) {
                                    alertUser(taskModel);
                                }
                                updatedList.add(taskModel);
                            }
                        }

                        // All changed tasks are written in one call after the loop, whether or not
                        // they were alerted.
                        mTaskRepository.updateTasks(updatedList);

                        Log.i(TAG, "Tasks updated successfully.");

                    } catch (Exception e) {
                        Log.e("getSharedPreferences: ", "" + e.toString());
                    }

                } catch (Exception e) {
                    Log.e("LocationService onLocationChanged", e.toString());
                }
            }
        }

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

    /**
     * Creates the silent channel with IMPORTANCE_NONE. Returns channle_id whether or not creation
     * succeeded.
     */
    private String createNotificationChannel() {

        Log.e("createNotificationChannel : ", "Called");
        try {
            CharSequence name = mContext.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(channle_id, name, importance);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
            Log.e("createNotificationChannel ", "=" + e.toString());
        }

        return channle_id;
    }

    /**
     * On API 24 and lower, a task whose alarm flag is 1 opens AlarmActivity at once; every other
     * case, such as API 29 with the alarm set, gets a notification.
     */
    private void alertUser(TaskModel taskModel) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && taskModel.getIsAlarmSet() == 1) {
            Intent intent = AlarmActivity.getStartingIntent(getApplicationContext(), taskModel.getId());
            // Starting an activity from the application context, which is not an activity, needs
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } else {
            showReminderNotification(getApplicationContext(), taskModel);
        }
    }


    /**
     * Creating the alert channel again with the same id changes only its name, so the channel
     * takes the latest alerted task's name.
     */
    public void showReminderNotification(Context mContext, TaskModel model) {

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String name = model.getTaskName();

        // The channel is named after the task. NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(alert_channel_id, name, NotificationManager.IMPORTANCE_HIGH);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = createReminderNotification(mContext, model);
        int id = (int) (model.getId());

        // The id is offset by 5, so task 12 posts as 17; a later alert for the same task replaces
        // that notification, and setOnlyAlertOnce keeps the replacement silent.
        mNotificationManager.notify(id + 5, notification);
    }

    /**
     * Priority and the default sound, vibration and lights take effect only below API 26; from API
     * 26 the alert channel's importance governs.
     */
    private Notification createReminderNotification(Context mAppContext, TaskModel model) {

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mAppContext, alert_channel_id)
                        .setContentTitle(model.getTaskName())
                        .setContentText(model.getNote())
                        .setContentIntent(getAlarmPi(mAppContext, model))
                        .setColor(ContextCompat.getColor(mAppContext, R.color.colorAccent))
                        .setSmallIcon(R.drawable.notification)
                        .setAutoCancel(true)
                        .setShowWhen(true)
                        .setOnlyAlertOnce(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                ;


        builder.setSmallIcon(R.drawable.notification)
                .setCategory(Notification.CATEGORY_EVENT);

        return builder.build();
    }


    /**
     * The task id is the request code, so each task's notification keeps its own PendingIntent.
     * FLAG_UPDATE_CURRENT replaces only the extras of that task's earlier one.
     */
    private PendingIntent getAlarmPi(Context mAppContext, TaskModel model) {
        Intent intent = AlarmActivity.getStartingIntent(getApplicationContext(), model.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 31, a PendingIntent must declare its mutability, which FLAG_IMMUTABLE does.
        return PendingIntent.getActivity(mAppContext, (int) model.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Handles the refresh broadcast on the main thread. The reminder id comes from the int extra,
     * and the app's foreground state picks between a shared adapter with an EventBus post and a
     * one-off adapter that reloads every reminder.
     */
    private class ListRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_DATA_INTENT)) {
                // A missing extra reads as 0 from the Bundle and is widened to a long.
                long id = intent.getExtras().getInt(ID);
                Log.e("ListRefreshReceiver : ", "id =" + id);


                boolean isAppRunning = false;
                // The app counts as running only while one of its own screens is in front, which
                // its process's importance tells.
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(processInfo);
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isAppRunning = true;
                } else {
                    isAppRunning = false;
                }

                if (isAppRunning) {

                    Log.e("Activity Open", "Yes");

                    try {
                        if (dbAdapter == null) {
                            dbAdapter = new Reminder_DBAdapter(context);
                            dbAdapter.open();
                        }

                        // The long id is joined in as a number; id 12 gives "select * from
                        // reminder where id = 12".
                        String whereFilter = "select * from reminder where id = " + id;

                        Cursor cursor = dbAdapter.execQuery(whereFilter, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            // Moves from before the first row to the first, the only row the id
                            // can match.
                            cursor.moveToNext();
                            int type = cursor.getInt(cursor.getColumnIndex("reminderType"));
                            if (type == REMINDER_TYPE_ONE_TIME) {
                                String sql = "delete from reminder where id = " + id;
                                dbAdapter.execSQL(sql);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Posted even when no row matched, so subscribers reload either way.
                        EventBus.getDefault().post(new Pusher("EVENTBUS_PUSH_REFRESH_DATA"));

                    } catch (Exception e) {
                        Log.e("Exception in Receiver: ", e.toString());
                    }

                } else {

                    Log.e("Activity Closed", "Yes");

                    try {

                        // A new adapter for this broadcast only, closed at the end of the try
                        // block.
                        Reminder_DBAdapter adapter = new Reminder_DBAdapter(context);
                        adapter.open();

                        String whereFilter = "select * from reminder where id = " + id;

                        Cursor cursor = adapter.execQuery(whereFilter, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToNext();
                            int selectedType = cursor.getInt(cursor.getColumnIndex("selectedType"));
                            int type = cursor.getInt(cursor.getColumnIndex("reminderType"));
                            if (type == REMINDER_TYPE_ONE_TIME) {
                                adapter.delete("reminder", "id = " + id, null);

                            }

                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Every row is read into a new list, which stays empty for an empty table.
                        String selectQuery = "SELECT * from reminder";
                        Cursor cursor1 = adapter.execQuery(selectQuery, null);
                        reminderDatas = new ArrayList<>();
                        if (cursor1 != null) {

                            if (cursor1.getCount() > 0) {
                                while (cursor1.moveToNext()) {
                                    ReminderData reminderData = new ReminderData();
                                    reminderData.setId(cursor1.getInt(cursor1.getColumnIndex("id")));
                                    reminderData.setTitle(cursor1.getString(cursor1.getColumnIndex("title")));
                                    reminderData.setDescription(cursor1.getString(cursor1.getColumnIndex("description")));
                                    reminderData.setDate(cursor1.getString(cursor1.getColumnIndex("date")));
                                    reminderData.setTime(cursor1.getString(cursor1.getColumnIndex("time")));
                                    reminderData.setNote(cursor1.getString(cursor1.getColumnIndex("note")));
                                    reminderData.setSelectedType(cursor1.getInt(cursor1.getColumnIndex("selectedType")));
                                    reminderData.setReminderType(cursor1.getInt(cursor1.getColumnIndex("reminderType")));
                                    reminderData.setDays(cursor1.getString(cursor1.getColumnIndex("days")));

                                    reminderDatas.add(reminderData);
                                }

                            }

                            cursor1.close();
                        }

                        if (reminderDatas != null) {
                            Log.e("Remider Data Size.", "" + reminderDatas.size());
                        }

                        adapter.close();
                    } catch (Exception e) {
                        Log.e("Exception in Receiver When Closed: ", e.toString());
                    }
                }

            }
        }
    }

}
