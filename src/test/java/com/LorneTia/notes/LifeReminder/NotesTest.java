/*
 * Exercises the notes feature through the real activities and the note widget provider. Each test
 * inserts and reads back rows with its own Reminder_DBAdapter, and drives the list, the editor,
 * the dialogs and the widget views with clicks, key events and broadcasts. The notes list fills
 * from a background loader, so list checks go through waitFor, which idles the main looper until a
 * condition holds. rows() gives what is stored, including trashed rows and widget bindings, and
 * shown() gives what the list displays, so tests can compare the two.
 */
package com.LorneTia.notes.LifeReminder;

import static com.LorneTia.notes.LifeReminder.ReminderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.LorneTia.notes.LifeReminder.Activities.ActivityNote;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Adapters.SimpleCursorAdapterListNotes;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.database.WidgetNote;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The notes list, the note editor, trash and delete-all, and the home-screen note widget. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Static so the static helpers can reach it. A new adapter is opened for each test and closed
     * after it.
     */
    private static Reminder_DBAdapter db;

    @Before
    public void setUp() throws Exception {
        // Resets process-wide state before this test's database is opened.
        freshProcess();
        db = new Reminder_DBAdapter(app());
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void notesListShowsTheKeptNotesWithTheirAddedDateInTheChosenFormats() throws Exception {
        // commit() writes at once, so both formats are set before the list is built.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("datestyle", "3").putString("timeFormat", "2").commit();
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MARCH, 5, 14, 30);
        // date_add is stored in seconds, hence the division. With these two preferences the list
        // shows the date day first and the time in 24-hour form.
        note("Buy milk", at.getTimeInMillis() / 1000, 0, 0);
        // delete_flag 1 marks a trashed note, which the list leaves out.
        note("Trashed", at.getTimeInMillis() / 1000, 0, 1);

        ListView list = openNotes(launch());
        assertEquals(List.of("Buy milk|05/03/2024 14:30"), shown(list));
    }

    @Test
    public void theButtonOpensAnEmptyEditorAndBackStoresTheNewNote() throws Exception {
        MainActivity main = launch();
        ListView list = openNotes(main);
        // The floating button opens the editor with no note, so its text starts empty.
        main.findViewById(R.id.fab).performClick();
        ActivityNote editor = follow(main, ActivityNote.class);
        assertEquals("", edit(editor).getText().toString());
        edit(editor).setText("Call Bob");
        // Back must save before finishing; the new row has delete_flag 0 and no widget.
        back(editor);

        assertTrue(editor.isFinishing());
        assertEquals(List.of("Call Bob|0|0"), rows());
        Cursor c = db.execQuery("select date_add from notes", null);
        c.moveToFirst();
        // date_add is set in seconds when the note is saved. The 5 s margin allows for the test's
        // own run time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - c.getLong(0)) < 5);
        // The list reloads in the background, so this waits before reading it.
        waitFor(() -> shown(list).size() == 1);
        assertTrue(shown(list).get(0).startsWith("Call Bob|"));
    }

    @Test
    public void tappingANoteOpensItsTextAndBackStoresTheChangeInItsRowAndOnItsWidget() throws Exception {
        long id = note("Draft", 1, 0, 0);
        // Binding a widget to the note means saving must update both the row and the widget's
        // view.
        int widget = widgets().createWidget(WidgetNote.class, R.layout.widget_note);
        bind(id, "id_widget", widget);
        MainActivity main = launch();
        ListView list = openNotes(main);
        // The id passed as the item id is what tells the list which note to open.
        list.performItemClick(list.getChildAt(0), 0, id);
        ActivityNote editor = follow(main, ActivityNote.class);
        assertEquals("Draft", edit(editor).getText().toString());
        edit(editor).setText("Final");
        back(editor);

        assertEquals(List.of("Final|0|" + widget), rows());
        // waitFor returns quietly on timeout, so the assertion on the next line is what fails.
        waitFor(() -> shown(list).get(0).startsWith("Final|"));
        assertTrue(shown(list).get(0).startsWith("Final|"));
        assertEquals("Final", widgetText(widgets().getViewFor(widget)));
    }

    @Test
    public void theWidgetShowsItsNoteInItsColourOpensItFromTheWidgetAndIsUnboundWhenDeleted() throws Exception {
        long id = note("On the fridge", 1, 0, 0);
        // Stored as an int with full alpha; the widget's ColorDrawable must report the same value.
        bind(id, "color", 0xFF00AA00);
        int widget = widgets().createWidget(WidgetNote.class, R.layout.widget_note);
        bind(id, "id_widget", widget);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget});
        // Delivers the update broadcast straight to the provider rather than waiting for the host.
        widgets().getAppWidgetProviderFor(widget).onReceive(app(), update);
        View view = widgets().getViewFor(widget);
        assertEquals("On the fridge", widgetText(view));
        assertEquals(0xFF00AA00, ((ColorDrawable) view.findViewById(R.id.colorNote).getBackground()).getColor());

        // Tapping the widget starts the editor with the from-widget flag; the start is recorded on
        // the application.
        view.findViewById(R.id.colorNote).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra(ConstantData.ISFROMWIDGET, false));
        ActivityNote editor = Robolectric.buildActivity(ActivityNote.class, opened).setup().get();
        assertEquals("On the fridge", edit(editor).getText().toString());

        // Deleting the widget must keep the note and only reset its id_widget to 0.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        widgets().getAppWidgetProviderFor(widget).onReceive(app(), deleted);
        assertEquals(List.of("On the fridge|0|0"), rows());
    }

    @Test
    public void addingAWidgetOpensTheEditorAndTheSavedNoteIsBoundToIt() throws Exception {
        int widget = widgets().createWidget(WidgetNote.class, R.layout.widget_note);
        // A configure intent with a widget id is how a host starts the editor when a note widget
        // is added.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app(), ActivityNote.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        ActivityNote editor = Robolectric.buildActivity(ActivityNote.class, configure).setup().get();
        edit(editor).setText("Pinned");
        back(editor);

        // The host keeps a newly added widget only if its configure activity returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(List.of("Pinned|0|" + widget), rows());
        assertEquals("Pinned", widgetText(widgets().getViewFor(widget)));
    }

    @Test
    public void longPressShareSendsTheTextAndTrashWithYesHidesTheNoteButKeepsItsRow() throws Exception {
        note("Old", 1, 0, 0);
        note("Keep me", 2, 0, 0);
        MainActivity main = launch();
        ListView list = openNotes(main);
        // Row 1 is the second note inserted. Item 0 shares it through a chooser, whose wrapped
        // intent carries the text.
        longPress(list, 1, 0);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Keep me", share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 with item 1 trashes "Old" once Yes is pressed in the confirmation.
        longPress(list, 0, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.text_Confirm_Delete_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(list).size() == 1);
        assertTrue(shown(list).get(0).startsWith("Keep me|"));
        // Trash only sets delete_flag to 1; the row stays in the table.
        assertEquals(List.of("Old|1|0", "Keep me|0|0"), rows());
    }

    @Test
    public void trashIsRefusedForANoteOnALiveWidgetAndUnbindsAWidgetThatIsGone() throws Exception {
        int live = widgets().createWidget(WidgetNote.class, R.layout.widget_note);
        // live is a bound widget id; live + 1 names no widget.
        note("On screen", 1, live, 0);
        note("Widget gone", 2, live + 1, 0);
        MainActivity main = launch();
        ListView list = openNotes(main);

        // Trashing a note whose widget still exists is refused with a message.
        longPress(list, 0, 1);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refusal).getMessage().toString().startsWith(main.getString(R.string.ban_Delete_Note)));
        // For a note whose widget is gone, the binding is reset to 0 as soon as trash is chosen,
        // before Yes is pressed. The note itself is not trashed yet.
        longPress(list, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.text_Confirm_Delete_message), shadowOf(confirm).getMessage().toString());
        assertEquals(List.of("On screen|0|" + live, "Widget gone|0|0"), rows());
    }

    @Test
    public void aRowShownFarDownTheListFirstStillRecordsItsNoteId() throws Exception {
        // 40 rows, more than fit on screen, so row 35 is first created when the list is scrolled
        // to it.
        for (int i = 0; i < 40; i++) note("Note " + i, i, 0, 0);
        ListView list = openNotes(launch());
        list.setSelection(35);
        idle();

        SimpleCursorAdapterListNotes adapter = (SimpleCursorAdapterListNotes) list.getAdapter();
        // itemsId is indexed by position, and position 35 must hold the id the adapter reports,
        // even though the rows above it were not shown in order first.
        assertEquals(adapter.getItemId(35), (long) adapter.itemsId.get(35));
    }

    @Test
    public void deleteAllWithYesRemovesEveryRowTrashedOnesTooAndShowsTheNoDataText() throws Exception {
        note("One", 1, 0, 0);
        note("In the trash", 2, 0, 1);
        MainActivity main = launch();
        openNotes(main);
        // The first item of the toolbar menu on the notes screen is delete all.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals(main.getString(R.string.str_delete_all), menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // Yes removes every row, trashed ones included, not only the ones the list shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);

        assertEquals(List.of(), rows());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lvNotes).getVisibility());
    }

    @Test
    public void upStoresNoBlankNewNoteButStoresAChangedNoteEvenWhenCleared() throws Exception {
        // A new editor without extras. Text of spaces only is not stored when the editor is left
        // through Up.
        ActivityNote blank = Robolectric.buildActivity(ActivityNote.class).setup().get();
        edit(blank).setText("   ");
        shadowOf(blank).clickMenuItem(android.R.id.home);
        assertTrue(blank.isFinishing());
        assertEquals(List.of(), rows());

        long id = note("Was here", 1, 0, 0);
        // The extras the editor reads for an existing note: its _id and its current text.
        Intent open = new Intent(app(), ActivityNote.class).putExtra("_id", id).putExtra("text", "Was here");
        ActivityNote changed = Robolectric.buildActivity(ActivityNote.class, open).setup().get();
        // An existing note cleared to empty is still saved, leaving empty text in its row.
        edit(changed).setText("");
        shadowOf(changed).clickMenuItem(android.R.id.home);
        assertEquals(List.of("|0|0"), rows());
    }

    private static ListView openNotes(MainActivity main) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notes, 0);
        // Idles so the drawer switches to the notes screen before the list is looked up.
        idle();
        ListView list = main.findViewById(R.id.lvNotes);
        // Done once the loader has given the adapter a cursor, or once the no-data text shows
        // because there are no notes.
        waitFor(() -> ((CursorAdapter) list.getAdapter()).getCursor() != null
                || main.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Each row of the list as "text|added". */
    private static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter rather than from the ListView's children, so rows
            // off screen are included.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvItem)).getText() + "|" + ((TextView) row.findViewById(R.id.tvDateAdd)).getText());
        }
        return rows;
    }

    /** The list fills from a background loader: idles the main looper until done holds (at most 5 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 tries of 10 ms each.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Opens the context menu of the list's row and picks an item (0 Share, 1 Trash). */
    private static void longPress(ListView list, int row, int item) {
        // The long press opens an item dialog; clickOnItem picks from the latest dialog shown.
        list.getChildAt(row).performLongClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    private static EditText edit(ActivityNote editor) {
        return editor.findViewById(R.id.edtName);
    }

    private static void back(ActivityNote editor) {
        // The default back handling of Activity runs on the key-up that follows a tracked
        // key-down, so both events are sent.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    private static String widgetText(View widget) {
        return ((TextView) widget.findViewById(R.id.tvItem)).getText().toString();
    }

    private static long note(String text, long added, int widget, int deleteFlag) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("date_add", added);
        values.put("id_widget", widget);
        values.put("delete_flag", deleteFlag);
        // id_widget 0 means no widget is bound. delete_flag 0 keeps the note and 1 marks it
        // trashed.
        return db.insertTableData("notes", values);
    }

    private static void bind(long id, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Matches the row by _id, passed as a string argument.
        db.updateTableData("notes", values, "_id = ?", new String[]{"" + id});
    }

    /** Each row of the notes table as "text|delete_flag|id_widget". */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Reads every row in insert order, trashed ones too, unlike the list.
        Cursor c = db.execQuery("select text, delete_flag, id_widget from notes order by _id", null);
        while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getInt(1) + "|" + c.getInt(2));
        c.close();
        return rows;
    }
}
