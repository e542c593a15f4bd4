package com.LorneTia.notes.LifeReminder.Nearby;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A task's state from its date interval and time window, at the current time.
 */
public class TaskStateUtil {

    /**
     * Before the window: the distance is measured but nothing alerts.
     */
    public static final int STATE_UPCOMING = 0;
    /**
     * Inside the window: a task within its range alerts.
     */
    public static final int STATE_ACTIVE = 1;
    /**
     * After the window (for a repeating task, today's window or the last day's): skipped.
     */
    public static final int STATE_OVER = 2;

    public static int getTaskState(Context context, TaskModel task) {
        // "yyyy-MM-dd HH:mm" texts sort in time order, so they are compared as text.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String startDay = task.getStartDate();
        String endDay = task.getEndDate();
        if (task.getIsRepeat() == 1) {
            // Today's window, or the nearest day of the interval when today lies outside it.
            String today = now.substring(0, 10);
            String day = today.compareTo(startDay) < 0 ? startDay
                    : today.compareTo(endDay) > 0 ? endDay : today;
            startDay = day;
            endDay = day;
        }
        if (now.compareTo(startDay + " " + task.getStartTime()) < 0)
            return STATE_UPCOMING;
        if (now.compareTo(endDay + " " + task.getEndTime()) <= 0)
            return STATE_ACTIVE;
        return STATE_OVER;
    }
}
