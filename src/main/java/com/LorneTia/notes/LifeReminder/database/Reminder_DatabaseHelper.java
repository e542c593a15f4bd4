/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines the reminder, notes and
 * nearby-task tables as SQL strings. The framework calls onCreate when no database file exists
 * yet, and onUpgrade when the stored version is lower than DATABASE_VERSION. onUpgrade adds the
 * missing columns for version 1 files and then reruns onCreate. Because onCreate uses CREATE TABLE
 * IF NOT EXISTS, that rerun adds any tables still missing and leaves existing tables and their
 * rows alone. The database and table names are public so other classes can build queries against
 * them.
 */
package com.LorneTia.notes.LifeReminder.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Reminder_DatabaseHelper extends SQLiteOpenHelper {

    // Database Details
    public static final String DATABASE_NAME = "QuickReminder.sqlite3";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * file. For files at version 1 or 2, onUpgrade relies on onCreate to create the task tables.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String TABLE_NAME_REMINDER = "reminder";

    public static final String TABLE_NAME_ANDROID_METADATA = "android_metadata";

    //********************* Table For Notes Start *********************

    public static final String TABLE_NOTES = "notes";

    public static final String DATABASE_CREATE_ANDROID_METADATA = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_ANDROID_METADATA + " (locale text)";

    public static final String INSERT_ANDROID_METADATA = "insert into " + TABLE_NAME_ANDROID_METADATA + " (locale) values('en_US')";

    /**
     * id_widget holds the home-screen widget id tied to a note; WidgetNote treats 0, the default,
     * as a note with no widget.
     */
    private static final String CREATE_TABLE_NOTES = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTES + " (_id integer primary key, text text,date_add integer DEFAULT 0, color integer DEFAULT 0, id_widget integer DEFAULT 0, delete_flag integer DEFAULT 0 );";

    /**
     * AUTOINCREMENT means SQLite never reuses the id of a deleted row. reminderType and days have
     * defaults, so rows from version 1 files get values when onUpgrade adds those columns.
     */
    private static final String DATABASE_CREATE_REMINDER = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME_REMINDER
            + " (id integer PRIMARY KEY AUTOINCREMENT,"
            + "title Text,"
            + "description Text,"
            + "date Text,"
            + "time Text,"
            + "note Text,"
            + "selectedType integer,"
            + "reminderType integer DEFAULT 0,"
            + "days Text DEFAULT 0000000"
            + ")";

    //********************* Table For Notes End *********************

    //********************* Tables For Nearby Tasks (version 3) *********************

    public static final String TABLE_NAME_TASK = "task";

    public static final String TABLE_NAME_TASK_LOCATION = "task_location";

    /**
     * Dates are "yyyy-MM-dd" and times "HH:mm", so they compare as text. lastDistance is -1 until
     * a location fix has measured the task.
     */
    private static final String DATABASE_CREATE_TASK = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME_TASK
            + " (id integer PRIMARY KEY AUTOINCREMENT,"
            + "taskName Text,"
            + "locationId integer,"
            + "reminderRange integer,"
            + "isAlarmSet integer DEFAULT 0,"
            + "isRepeat integer DEFAULT 0,"
            + "startDate Text,"
            + "endDate Text,"
            + "startTime Text,"
            + "endTime Text,"
            + "note Text,"
            + "lastDistance real DEFAULT -1"
            + ")";

    /**
     * Each row is a named point, with latitude and longitude stored as real values.
     */
    private static final String DATABASE_CREATE_TASK_LOCATION = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME_TASK_LOCATION
            + " (id integer PRIMARY KEY AUTOINCREMENT, name Text, latitude real, longitude real)";

    //********************* Tables For Nearby Tasks End *********************

    public Reminder_DatabaseHelper(Context context) {
        // The null cursor factory selects the default cursors. The file is only opened on the
        // first getReadableDatabase or getWritableDatabase call, and that is when onCreate or
        // onUpgrade run.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created in one try. If a statement throws, the tables after it are not
        // created and the error is only logged, so opening the helper still succeeds.
        try {
            //************ For Reminder Table ***********
            db.execSQL(DATABASE_CREATE_REMINDER);
            //************************************
            //************ For Notes Table ***********
            db.execSQL(CREATE_TABLE_NOTES);
            //************************************
            //************ For Nearby Task Tables ***********
            db.execSQL(DATABASE_CREATE_TASK);
            db.execSQL(DATABASE_CREATE_TASK_LOCATION);
            //************************************
        } catch (Exception e) {
            // onCreate returns normally after this, so SQLiteOpenHelper still records the new
            // version and will not call onCreate again for this file.
            Log.e("Create Table", e.toString());
        }
    }

    /**
     * Only version 1 needs column changes. After those run, onCreate creates whatever tables are
     * absent; for example, going from 2 to 3 runs no ALTER and just creates task and
     * task_location.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        Log.w(Reminder_DatabaseHelper.class.getName(),
                " Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        /*************UPGRADING CODE FROM VERSION 1 TO 2*************/
        if (oldVersion == 1) {
            // These must run before onCreate: CREATE TABLE IF NOT EXISTS skips the existing
            // reminder table, so only ALTER TABLE gives it the new columns.
            db.execSQL("ALTER TABLE " + TABLE_NAME_REMINDER + " ADD COLUMN reminderType integer DEFAULT 0");
            db.execSQL("ALTER TABLE " + TABLE_NAME_REMINDER + " ADD COLUMN days Text DEFAULT 0000000");
            db.execSQL("ALTER TABLE " + TABLE_NOTES + " ADD COLUMN days Text DEFAULT 0000000");
        }
        /********************************************************/
        onCreate(db);
    }

}
