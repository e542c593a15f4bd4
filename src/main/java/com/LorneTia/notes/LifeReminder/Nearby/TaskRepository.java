/*
 * Queries the task and task_location tables through Reminder_DatabaseHelper and turns their rows
 * into TaskModel and LocationModel objects. Every task read goes through getTasks, which orders
 * rows by id and closes its cursor before returning. The only write is updateTasks, which changes
 * lastDistance alone.
 */
package com.LorneTia.notes.LifeReminder.Nearby;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.LorneTia.notes.LifeReminder.database.Reminder_DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the nearby tasks and their places in the app's database.
 */
public class TaskRepository {

    private Reminder_DatabaseHelper dbHelper;

    public TaskRepository(Context context) {
        dbHelper = new Reminder_DatabaseHelper(context);
    }

    public List<TaskModel> getAllTasks() {
        return getTasks(null, null);
    }

    /**
     * Tasks whose date interval holds today; the time window is TaskStateUtil's part.
     */
    public List<TaskModel> getNotDoneTasksForToday() {
        // Dates are stored as "yyyy-MM-dd" text, so string comparison orders them by day. The
        // bounds are inclusive: a task whose startDate and endDate both equal today is returned.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return getTasks("startDate <= ? AND endDate >= ?", new String[]{today, today});
    }

    /**
     * Returns null when no task has this id.
     */
    public TaskModel getTaskById(long id) {
        List<TaskModel> tasks = getTasks("id = ?", new String[]{String.valueOf(id)});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Returns null when no place has this id.
     */
    public LocationModel getLocationById(long id) {
        // Passing null for the columns reads every column. The id is bound as an argument rather
        // than joined into the SQL.
        Cursor cursor = dbHelper.getReadableDatabase().query(Reminder_DatabaseHelper.TABLE_NAME_TASK_LOCATION,
                null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        LocationModel location = null;
        // Only the first matching row is read, and the cursor is closed whether or not a row was
        // found.
        if (cursor.moveToNext()) {
            location = new LocationModel(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getDouble(cursor.getColumnIndex("latitude")),
                    cursor.getDouble(cursor.getColumnIndex("longitude")));
        }
        cursor.close();
        return location;
    }

    /**
     * Stores each task's last distance, the one value the location updates change.
     */
    public void updateTasks(List<TaskModel> tasks) {
        // Each task gets its own update statement outside any transaction. A task whose id no
        // longer exists changes no row.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (TaskModel task : tasks) {
            ContentValues values = new ContentValues();
            values.put("lastDistance", task.getLastDistance());
            db.update(Reminder_DatabaseHelper.TABLE_NAME_TASK, values, "id = ?",
                    new String[]{String.valueOf(task.getId())});
        }
    }

    private List<TaskModel> getTasks(String where, String[] args) {
        Cursor cursor = dbHelper.getReadableDatabase().query(Reminder_DatabaseHelper.TABLE_NAME_TASK,
                null, where, args, null, null, "id");
        List<TaskModel> tasks = new ArrayList<>();
        while (cursor.moveToNext()) {
            tasks.add(new TaskModel(cursor));
        }
        cursor.close();
        return tasks;
    }
}
