/*
 * Keeps home-screen note widgets in step with the notes table: each widget shows one note's text
 * on that note's colour and opens ActivityNote for it when tapped. The system's update callback
 * reads the note row for each widget id and redraws the widget. The deleted callback passes each
 * removed id to unsetWidget. These callbacks and the static helpers all open the shared adapter in
 * ConstantData.dbAdapter if it is still null, so that field is state shared by every caller.
 * Errors inside the callbacks and helpers are caught and logged rather than passed to the caller.
 */
package com.LorneTia.notes.LifeReminder.database;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.RemoteViews;

import com.LorneTia.notes.LifeReminder.Activities.ActivityNote;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.R;

public class WidgetNote extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each widget id is handled on its own; an id with no matching note row is logged and its
        // view is left as it was.
        for (int i : appWidgetIds) {
            updateWidgetByIdWidget(context, i);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            super.onDeleted(context, appWidgetIds);
            // The adapter is created and opened once and kept in the static field, so later calls
            // reuse the same open adapter.
            if (ConstantData.dbAdapter == null) {
                ConstantData.dbAdapter = new Reminder_DBAdapter(context);
                ConstantData.dbAdapter.open();
            }
            for (int i : appWidgetIds) {
                ConstantData.dbAdapter.unsetWidget(i);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * Update Widget
     *
     * @param context   : Context
     * @param id_note   : Note ID
     * @param title     :Text
     * @param color     :Color Code
     * @param id        :Widget ID
     */
    public static void updateWidget(Context context, long id_note, String title, int color, int id) {
        try {

            // A new RemoteViews replaces the widget's whole layout, so the title, colour and click
            // action must all be set on every update.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_note);

            remoteViews.setTextViewText(R.id.tvItem, title);

            // setBackgroundColor is called by name on the view, and color is passed as a packed
            // ARGB int.
            remoteViews.setInt(R.id.colorNote, "setBackgroundColor",
                    color);

            Intent intent = new Intent(context, ActivityNote.class);
            intent.putExtra("_id", id_note);
            intent.putExtra("text", title);
            intent.putExtra("color", color);
            // ActivityNote receives the note id, text and colour, plus this flag to mark that it
            // was opened from a widget.
            intent.putExtra(ConstantData.ISFROMWIDGET, true);
            // The widget id serves as the request code, so each widget keeps its own
            // PendingIntent. FLAG_CANCEL_CURRENT replaces an earlier intent with the same code, so
            // old extras are not reused; FLAG_IMMUTABLE stops the receiver from changing the
            // extras.
            remoteViews.setOnClickPendingIntent(R.id.colorNote,
                    PendingIntent.getActivity(context, id, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            AppWidgetManager.getInstance(context).updateAppWidget(id,
                    remoteViews);
        } catch (Exception e) {
            Log.e("WidgetNote issue:", e.toString());
        }
    }

    /**
     * Update Widget By ID Note.
     *
     * @param context : Context
     * @param id_note : Note ID
     */
    public static void updateWidgetByIdNote(Context context, long id_note) {
        try {
            Cursor cursor_widgetNote = null;

            if (ConstantData.dbAdapter == null) {
                ConstantData.dbAdapter = new Reminder_DBAdapter(context);
                ConstantData.dbAdapter.open();
            }
            cursor_widgetNote = ConstantData.dbAdapter.getNoteInfoById(id_note);
            // With no row for this note there is nothing to redraw; the cursor is closed before
            // the early return.
            if (cursor_widgetNote.getCount() == 0) {
                cursor_widgetNote.close();
                return;
            } else {
                cursor_widgetNote.moveToFirst();
            }

            // getColumnIndex returns -1 for a missing column; the read that follows then throws,
            // and the outer catch absorbs it.
            int widget_id = cursor_widgetNote.getInt(cursor_widgetNote
                    .getColumnIndex("id_widget"));
            String title = cursor_widgetNote.getString(cursor_widgetNote
                    .getColumnIndex("text"));
            int color = cursor_widgetNote.getInt(cursor_widgetNote
                    .getColumnIndex("color"));
            cursor_widgetNote.close();

            // 0 is the column's default and means the note has no widget. For example, a note
            // whose id_widget is 57 redraws widget 57.
            if (widget_id == 0) {
                return;

            } else {

                updateWidget(context, id_note, title, color, widget_id);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Update Widget By ID Widget.
     *
     * @param context   : Context
     * @param id_widget : Widget ID
     */
    public static void updateWidgetByIdWidget(Context context, int id_widget) {

        try {
            Cursor cursor_widgetNote = null;

            if (ConstantData.dbAdapter == null) {
                ConstantData.dbAdapter = new Reminder_DBAdapter(context);
                ConstantData.dbAdapter.open();
            }
            cursor_widgetNote = ConstantData.dbAdapter.getNoteInfoByIdWidget(id_widget);


            // With no row, only a log line is written and the widget keeps its current view.
            if (cursor_widgetNote.getCount() == 0)
                Log.e("cursor=null", "");
            else {
                cursor_widgetNote.moveToFirst();

                long id_n = cursor_widgetNote.getLong(cursor_widgetNote
                        .getColumnIndex("_id"));

                String title = cursor_widgetNote.getString(cursor_widgetNote
                        .getColumnIndex("text"));

                int color = cursor_widgetNote.getInt(cursor_widgetNote
                        .getColumnIndex("color"));

                updateWidget(context, id_n, title, color, id_widget);
            }
            // Both branches reach this line, so the cursor is closed whether or not a row was
            // found.
            cursor_widgetNote.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
