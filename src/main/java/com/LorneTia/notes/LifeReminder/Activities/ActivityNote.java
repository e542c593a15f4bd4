package com.LorneTia.notes.LifeReminder.Activities;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.database.Reminder_DatabaseHelper;
import com.LorneTia.notes.LifeReminder.database.WidgetNote;
import com.LorneTia.notes.LifeReminder.databinding.EditBinding;
import com.LorneTia.notes.LifeReminder.model.Pusher;

import org.greenrobot.eventbus.EventBus;

/**
 * Note editor. Without an "_id" extra it writes a new note; with one it edits that note. The
 * text is stored when the screen is left by Back or the action bar's up arrow. Started by the
 * home screen for a new widget (the widget's configure activity), the new note is bound to it.
 */
public class ActivityNote extends AppCompatActivity {

    private EditBinding binding;
    private boolean isNewNote;
    private long id_note;
    private String oldText;
    private int id_widget = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        isNewNote = !intent.hasExtra("_id");
        id_note = intent.getLongExtra("_id", 0);
        oldText = intent.getStringExtra("text");
        if (oldText == null) {
            oldText = "";
        }
        int color = intent.getIntExtra("color", 0);
        // 0 is the notes table's default colour: no colour was set, so the screen keeps its own.
        if (color != 0) {
            binding.getRoot().setBackgroundColor(color);
        }
        binding.edtName.setText(oldText);
        binding.edtName.setSelection(oldText.length());

        // Started as the widget's configure activity: the host removes the widget unless the
        // result is OK, which is set only once a note is stored for it.
        id_widget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        if (id_widget != AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveNote();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        saveNote();
        super.onBackPressed();
    }

    /**
     * Inserts a new note (an empty one is dropped) or updates the edited one when its text
     * changed, then refreshes the widget showing it and the notes list.
     */
    private void saveNote() {
        ConstantData.hideSoftKeyboard(ActivityNote.this);
        String text = binding.edtName.getText().toString();
        try {
            if (ConstantData.dbAdapter == null) {
                ConstantData.dbAdapter = new Reminder_DBAdapter(ActivityNote.this);
                ConstantData.dbAdapter.open();
            }

            ContentValues values = new ContentValues();
            values.put(ConstantData.COLUMN_TEXT_NOTE, text);

            if (isNewNote) {
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // date_add is kept in seconds; the notes list multiplies it by 1000.
                values.put(ConstantData.COLUMN_DATE_ADD, System.currentTimeMillis() / 1000);
                if (id_widget != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    values.put(ConstantData.COLUMN_ID_WIDGET, id_widget);
                }
                ConstantData.dbAdapter.insertTableData(Reminder_DatabaseHelper.TABLE_NOTES, values);

                if (id_widget != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    WidgetNote.updateWidgetByIdWidget(ActivityNote.this, id_widget);
                    setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id_widget));
                }
            } else {
                if (text.equals(oldText)) {
                    return;
                }
                ConstantData.dbAdapter.updateTableData(Reminder_DatabaseHelper.TABLE_NOTES, values,
                        ConstantData.COLUMN_ID_NOTE + " = ?", new String[]{String.valueOf(id_note)});
                WidgetNote.updateWidgetByIdNote(ActivityNote.this, id_note);
            }

            EventBus.getDefault().post(new Pusher(ConstantData.EVENTBUS_PUSH_REFRESH_NOTE));
        } catch (Exception e) {
            Log.e("ActivityNote saveNote", e.toString());
        }
    }
}
