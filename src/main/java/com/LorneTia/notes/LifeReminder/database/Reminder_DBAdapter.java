package com.LorneTia.notes.LifeReminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;

/**
 * Reads and writes the reminder and notes tables of Reminder_DatabaseHelper. Each adapter has its
 * own helper, so closing one adapter leaves the others open. open() must run before any other
 * call.
 */
public class Reminder_DBAdapter {

    private final Reminder_DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public Reminder_DBAdapter(Context context) {
        dbHelper = new Reminder_DatabaseHelper(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public Cursor execQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /**
     * Returns the new row id, or -1 when the row could not be inserted (for example, an id that is
     * already taken).
     */
    public long insertTableData(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /**
     * Returns the number of rows changed.
     */
    public int updateTableData(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * Returns the number of rows deleted.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * Returns the largest value of the column, or 0 when the table is empty.
     */
    public int getMaxID(Context context, String table, String column) {
        int maxId = 0;
        Cursor cursor = db.rawQuery("SELECT MAX(" + column + ") FROM " + table, null);
        if (cursor.moveToFirst()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }

    //********************* Notes *********************

    public Cursor getNoteInfoById(long idNote) {
        return db.rawQuery("SELECT * FROM " + Reminder_DatabaseHelper.TABLE_NOTES
                        + " WHERE " + ConstantData.COLUMN_ID_NOTE + " = ?",
                new String[]{String.valueOf(idNote)});
    }

    public Cursor getNoteInfoByIdWidget(int idWidget) {
        return db.rawQuery("SELECT * FROM " + Reminder_DatabaseHelper.TABLE_NOTES
                        + " WHERE " + ConstantData.COLUMN_ID_WIDGET + " = ?",
                new String[]{String.valueOf(idWidget)});
    }

    /**
     * Detaches the widget from every note bound to it; 0 means no widget.
     */
    public void unsetWidget(int idWidget) {
        ContentValues values = new ContentValues();
        values.put(ConstantData.COLUMN_ID_WIDGET, 0);
        db.update(Reminder_DatabaseHelper.TABLE_NOTES, values,
                ConstantData.COLUMN_ID_WIDGET + " = ?", new String[]{String.valueOf(idWidget)});
    }

    /**
     * Sets the note's delete flag (ConstantData.DELETE_NORMAL, DELETE_TRASH or DELETE_ARCHIVE);
     * the row itself is kept.
     */
    public void changeDeleteFlagNote(long idNote, int deleteFlag) {
        ContentValues values = new ContentValues();
        values.put(ConstantData.COLUMN_DELETE_FLAG, deleteFlag);
        db.update(Reminder_DatabaseHelper.TABLE_NOTES, values,
                ConstantData.COLUMN_ID_NOTE + " = ?", new String[]{String.valueOf(idNote)});
    }

    /**
     * Notes with the given delete flag, in table order.
     */
    public Cursor getAllNotes(int deleteFlag) {
        return db.rawQuery("SELECT * FROM " + Reminder_DatabaseHelper.TABLE_NOTES
                        + " WHERE " + ConstantData.COLUMN_DELETE_FLAG + " = ?",
                new String[]{String.valueOf(deleteFlag)});
    }

    /**
     * Notes with the given delete flag ordered by date_add: sortIndex 1 gives the oldest first,
     * any other value the newest first.
     */
    public Cursor sortOnDate(int deleteFlag, int sortIndex) {
        String order = (sortIndex == 1) ? " ASC" : " DESC";
        return db.rawQuery("SELECT * FROM " + Reminder_DatabaseHelper.TABLE_NOTES
                        + " WHERE " + ConstantData.COLUMN_DELETE_FLAG + " = ?"
                        + " ORDER BY " + ConstantData.COLUMN_DATE_ADD + order,
                new String[]{String.valueOf(deleteFlag)});
    }
}
