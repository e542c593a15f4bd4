package com.LorneTia.notes.LifeReminder.Nearby;

import android.database.Cursor;

/**
 * One row of the task table. Dates are "yyyy-MM-dd" and times "HH:mm"; a repeating task has its
 * time window on every day from startDate to endDate, a one-time task runs from startDate
 * startTime to endDate endTime.
 */
public class TaskModel {

    private long id;
    private String taskName;
    private long locationId;
    private int reminderRange;
    private int isAlarmSet;
    private int isRepeat;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String note;
    private float lastDistance;

    public TaskModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("id"));
        taskName = cursor.getString(cursor.getColumnIndex("taskName"));
        locationId = cursor.getLong(cursor.getColumnIndex("locationId"));
        reminderRange = cursor.getInt(cursor.getColumnIndex("reminderRange"));
        isAlarmSet = cursor.getInt(cursor.getColumnIndex("isAlarmSet"));
        isRepeat = cursor.getInt(cursor.getColumnIndex("isRepeat"));
        startDate = cursor.getString(cursor.getColumnIndex("startDate"));
        endDate = cursor.getString(cursor.getColumnIndex("endDate"));
        startTime = cursor.getString(cursor.getColumnIndex("startTime"));
        endTime = cursor.getString(cursor.getColumnIndex("endTime"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        lastDistance = cursor.getFloat(cursor.getColumnIndex("lastDistance"));
    }

    public long getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getLocationId() {
        return locationId;
    }

    /**
     * In metres.
     */
    public int getReminderRange() {
        return reminderRange;
    }

    /**
     * 1 = alarm, anything else = notification.
     */
    public int getIsAlarmSet() {
        return isAlarmSet;
    }

    /**
     * 1 = the time window repeats every day of the date interval.
     */
    public int getIsRepeat() {
        return isRepeat;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNote() {
        return note;
    }

    /**
     * In metres; -1 until a location fix has measured the task.
     */
    public float getLastDistance() {
        return lastDistance;
    }

    public void setLastDistance(float lastDistance) {
        this.lastDistance = lastDistance;
    }
}
