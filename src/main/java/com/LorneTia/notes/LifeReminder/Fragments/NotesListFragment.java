/*
 * Shows the saved notes in a list that loads in the background from the shared database adapter,
 * and lets the user open, share, trash or delete them. onResume builds a fresh adapter, opens
 * ConstantData.dbAdapter if it is missing and starts loader 0. That loader, a
 * ListViewNotesCursorLoader, queries the database off the main thread. onLoadFinished then hands
 * the cursor to the adapter and switches between the list and the empty-state text. Tapping a row
 * opens ActivityNote for editing, a long press offers share and trash, and the options menu
 * confirms wiping every note. State is shared through ConstantData statics: the database adapter,
 * preferences and ad flags.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.LorneTia.notes.LifeReminder.Activities.ActivityNote;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
import com.LorneTia.notes.LifeReminder.Adapters.SimpleCursorAdapterListNotes;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.database.WidgetNote;
import com.LorneTia.notes.LifeReminder.ui.AlertDialogWindow;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class NotesListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Key of the single loader; updateData, the trash confirmation and onResume must all use this
     * same id to reach the loader started in onResume.
     */
    private final int ID_LOADER = 0;
    private final int REQUEST_CODE_ACTIVITY_NOTE = 1;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SELECTED_INDEX = "selected_index";


    /**
     * Chooses the query in ListViewNotesCursorLoader: 0, 1 or 2 go to sortOnDate, and any other
     * value, including the starting -1, lists notes unsorted. Being static, it is shared by every
     * instance of this fragment.
     */
    private static int sortIndex = -1;


    private View rootView;
    private ListView lvNotes;
    private TextView txt_nodata;

    private SimpleCursorAdapterListNotes adapter, adapter2;
    /**
     * Row count of the last non-empty cursor, compared with each new load so the options menu is
     * rebuilt only when the list goes from empty to non-empty or back.
     */
    private int countItems;
    private Context context;
    private long id_;
    /**
     * Set only in onAttach when the host is MainActivity; onLoadFinished, the context menu and
     * getDeleteNotes dereference it.
     */
    private MainActivity mainActivity;

    public AppWidgetHost mAppWidgetHost;

    final int APPWIDGET_HOST_ID = 2048;
    final int REQUEST_PICK_APPWIDGET = 0;
    final int REQUEST_CREATE_APPWIDGET = 5;
    public AppWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;

    private SharedPreferences sharedPreferences;
    /**
     * Packs the section number into the fragment arguments, so it survives the fragment being
     * recreated by the system.
     */
    public static NotesListFragment newInstance(int sectionNumber) {
        NotesListFragment fragment = new NotesListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public NotesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the host activity before super.onCreate; the field stays null if the fragment is
        // not yet attached.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        this.rootView = rootView.getRootView();
        txt_nodata = (TextView)rootView.findViewById(R.id.txt_nodata);
        // The button belongs to the activity layout, not to this fragment's view, so it is looked
        // up through getActivity() and made visible again here.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click starts a new, empty note only while ConstantData.IsFromNotes is true;
                // otherwise the button does nothing from this fragment.
                if (ConstantData.IsFromNotes) {
                    Intent intent = new Intent(getActivity(), ActivityNote.class);
                    startActivity(intent);
                }
            }
        });

        lvNotes = rootView.findViewById(R.id.lvNotes);
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        // The stored "Ad_Remove_Count" boolean is copied into the global premium flag, and only
        // non-premium users go through the interstitial timing check.
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");
        if(!ConstantData.premiumFlag) {
            show_Interstilas_Ads();
        }

        return rootView;
    }

    public void updateData() {
        // getLoader returns null until initLoader has run in onResume, so this must not be called
        // before the fragment has resumed once. forceLoad re-runs the background query and
        // delivers the result to onLoadFinished.
        getLoaderManager().getLoader(ID_LOADER).forceLoad();

        Log.e("Notes updateData", "updateData");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host leaves mainActivity null, which later breaks the calls made through it.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public void openNoteForEdit(long id, View view) {
        try {
            // The note text is read from the clicked row's tvItem view rather than from the
            // cursor, so the view passed in must be a row inflated from R.layout.item.
            String text = ((TextView) view.findViewById(R.id.tvItem)).getText()
                    .toString();
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ActivityNote.class);
            intent.putExtra("_id", id);
            intent.putExtra("text", text);
            intent.putExtra(ConstantData.ISFROMWIDGET, false);
            // The row id goes out as "_id" and ISFROMWIDGET is false, which tells ActivityNote the
            // edit comes from this list. Request code 1 tags the result.
            startActivityForResult(intent, REQUEST_CODE_ACTIVITY_NOTE);
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogWindow.showMessage(getActivity(),
                    R.string.title_Error, R.string.error_GetData,
                    R.drawable.ic_error, e);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Built with the activity as context; the loader reads from the static
        // ConstantData.dbAdapter, so onResume opens that adapter before initLoader.
        return new ListViewNotesCursorLoader(getActivity());

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            if ((cursor.getCount()) != 0) {

                int cvCount = cursor.getCount();
                // Rebuilds the menu only on a transition. For example, countItems 0 and a new
                // count of 3 invalidates it, while 3 to 5 does not.
                if ((countItems == 0 && cvCount > 0)
                        || (countItems > 0 && cvCount == 0)) {
                    mainActivity.invalidateOptionsMenu();
                }

                countItems = cvCount;

                Log.e("count, Swap cursor", "" + countItems);
                // swapCursor hands over the new cursor without closing the old one; the loader
                // that produced it still manages it.
                adapter.swapCursor(cursor);

                if (countItems <= 0) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    lvNotes.setVisibility(View.GONE);
                    setHasOptionsMenu(false);
                } else {
                    txt_nodata.setVisibility(View.GONE);
                    lvNotes.setVisibility(View.VISIBLE);
                    setHasOptionsMenu(true);
                }
            } else {
                // An empty result shows the no-data text and hides the options menu, leaving the
                // adapter and countItems as they were.
                txt_nodata.setVisibility(View.VISIBLE);
                lvNotes.setVisibility(View.GONE);
                setHasOptionsMenu(false);
            }

        } catch (Exception e) {
            // Any failure here, such as a null cursor from a failed background query or a null
            // mainActivity, is only logged, so the list keeps its previous state.
            Log.e("Exception", "" + e.toString());
        }

    }


    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is inflated through the activity's inflater, so mainActivity must be set by
        // onAttach before a long press.
        MenuInflater menuInflater = mainActivity.getMenuInflater();
        menuInflater.inflate(R.menu.context_menu_list, menu);

        AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = cmi.position;

        try {
            // The adapter's item at the pressed position is its cursor moved to that row, so the
            // columns read next belong to the pressed note.
            Cursor cursorItem = (Cursor) adapter.getItem(position);
            int id = cursorItem.getInt(cursorItem.getColumnIndex("_id"));
            int id_widget = cursorItem.getInt(cursorItem
                    .getColumnIndex("id_widget"));

            String title = cursorItem.getString(cursorItem
                    .getColumnIndex("text"));

            ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
            int primaryColor = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
            // The header takes the note text, tinted with the user's saved primary colour or, when
            // that preference is 0, the app's colorPrimary resource.
            if (primaryColor != 0) {
                SpannableString spanString = new SpannableString(title);
                spanString.setSpan(new ForegroundColorSpan(primaryColor), 0, spanString.length(), 0);
                menu.setHeaderTitle(spanString);
            } else {
                SpannableString spanString = new SpannableString(title);
                spanString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorPrimary)), 0, spanString.length(), 0);
                menu.setHeaderTitle(spanString);
            }
        } catch (Exception e) {
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

        int position = menuInfo.position;
        try {
            Cursor cursorItem = (Cursor) adapter.getItem(position);

            final int id = cursorItem.getInt(cursorItem.getColumnIndex("_id"));
            final int itemId = cursorItem.getInt(cursorItem.getColumnIndex("color"));
            int id_widget = cursorItem.getInt(cursorItem.getColumnIndex("id_widget"));

            String title = cursorItem.getString(cursorItem.getColumnIndex("text"));

            if (item.getItemId() == R.id.action_share) {
                // Shares the note text as both subject and body of a plain-text ACTION_SEND
                // through a chooser. If no app can handle it, the exception is swallowed and
                // nothing happens.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_EMAIL, "");
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + title);


                try {
                    startActivity(Intent.createChooser(sharingIntent, "Send Message..."));
                } catch (android.content.ActivityNotFoundException ex) {

                }


            } else if (item.getItemId() == R.id.action_trash) {

                // The lookup uses the adapter's row id for the pressed item rather than the "_id"
                // column read above.
                Cursor cursorNoteInfo = ConstantData.dbAdapter.getNoteInfoById(menuInfo.id);

                if (cursorNoteInfo.getCount() > 0) {
                    cursorNoteInfo.moveToFirst();
                    int idWidget = cursorNoteInfo.getInt(cursorNoteInfo
                            .getColumnIndex("id_widget"));

                    if (idWidget > 0) {
                        AppWidgetManager widgetManager = AppWidgetManager
                                .getInstance(getActivity());
                        ComponentName widgetComponent = new ComponentName(getActivity(), WidgetNote.class);
                        // Collects every widget id the system currently holds for WidgetNote, to
                        // check whether the note's stored widget id is still live.
                        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
                        // A note still shown on a home screen widget cannot be deleted
                        for (int wID : widgetIds) {
                            if (wID == idWidget) {
                                AlertDialogWindow.showMessage(getActivity(), R.string.title_Message, R.string.ban_Delete_Note, R.drawable.info, null);
                                cursorNoteInfo.close();
                                return true;
                            }
                        }

                        // The widget id stored on the note no longer matches any live widget, so
                        // the link is cleared. This happens right away, before the user confirms
                        // the move to trash, and it stays cleared even if they cancel.
                        ConstantData.dbAdapter.unsetWidget(idWidget);
                    }
                }
                cursorNoteInfo.close();

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only flags the note with DELETE_TRASH instead of removing the row.
                            // The reload then drops it, because the loader queries DELETE_NORMAL
                            // notes only.
                            ConstantData.dbAdapter.changeDeleteFlagNote(id, ConstantData.DELETE_TRASH);
                            getLoaderManager().getLoader(ID_LOADER).forceLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Nothing is trashed until the positive button runs dialogClickListener; no
                // listener is passed for the negative button.
                AlertDialogWindow.showConfirmMessage(getActivity(),
                        R.string.title_delete_Confirm,
                        R.string.text_Confirm_Delete_message,
                        R.string.btn_negative, R.string.btn_positive,
                        dialogClickListener, null);


            }

        } catch (Exception e) {
            Log.e("menu Item click error: ", e.toString());
        }

        // Both actions fall through to the superclass result instead of returning true.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            String[] from = new String[]{"text", "date_add","color"};
            // Maps the columns text, date_add and color, in order, to the tvItem, tvDateAdd and
            // llItem views of each row.
            int[] to = new int[]{R.id.tvItem, R.id.tvDateAdd,R.id.llItem};
            // A new adapter with no cursor is attached on every resume. The loader fills it,
            // because initLoader on an existing loader redelivers its last cursor to
            // onLoadFinished.
            adapter = new SimpleCursorAdapterListNotes(getActivity(),
                    R.layout.item, null, from, to, 0,false);
            lvNotes.setAdapter(adapter);

            // The database adapter is a shared static, so it is opened only when no earlier screen
            // has done so. The background loader depends on it being open.
            if (ConstantData.dbAdapter == null) {
                ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
                ConstantData.dbAdapter.open();
            }

            // The first call creates loader 0 through onCreateLoader. Later resumes reuse the
            // existing loader instead of querying again.
            getLoaderManager().initLoader(ID_LOADER, null, this);

            lvNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    openNoteForEdit(id, v);
                }
            });

            // Long presses on rows then go to onCreateContextMenu and onContextItemSelected.
            registerForContextMenu(lvNotes);
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialogWindow.showMessage(getActivity(),
                    R.string.title_Error,
                    R.string.error_CursorLoaderManager, R.drawable.ic_error, e);
        }
    }

    // Shows an interstitial ad at most once per ADS_INTERVAL_SECONDS seconds
    private void show_Interstilas_Ads(){
        try {
            // The flag is cleared first, so a false result from this check is never left over from
            // an earlier call.
            ConstantData.ad_show_flag = false;

            long old_timestamp=ConstantData.sharedPreference.getLong("Curr_Timestamp");

            long curr_timestamp= Calendar.getInstance().getTimeInMillis();

                // A stored timestamp of 0 is treated as no ad ever shown, so the ad is shown
                // without any interval check.
                if (old_timestamp == 0) {
                        ConstantData.ad_show_flag = true;
                    } else {

                        // The interval is measured from the last time an ad was shown, because the
                        // timestamp is saved only then. For example, 1,000,000 ms then 1,095,000
                        // ms gives 95 s, which is compared to ADS_INTERVAL_SECONDS. If the clock moves
                        // backwards, the difference is negative and no ad is shown.
                        long diffInSec = TimeUnit.MILLISECONDS.toSeconds((curr_timestamp - old_timestamp));

                        Log.e("curr_timestamp"," :: "+curr_timestamp);
                        Log.e("old_timestamp"," :: "+old_timestamp);
                        Log.e("diffInSec"," :: "+diffInSec);

                            if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS)
                                ConstantData.ad_show_flag = true;
                    }

                    Log.e("ConstantData.ad_show_flag"," :: "+ConstantData. ad_show_flag);

                    if(ConstantData.ad_show_flag) {
                        ConstantData.ad_show_flag_OnBackPressd =false;
                        // The current time is saved before the ad is requested, so the next
                        // interval counts from this attempt even if showing the ad then fails.
                        ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                        ConstantData.admob_Ads_Show();
                    }
            }
        catch (Exception e){
            Log.e("admob_Ads_Show "," :: "+e.toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from the activity's inflater. onLoadFinished decides whether it is shown
        // at all through setHasOptionsMenu.
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected options item leads to the same delete-all confirmation; the item itself
        // is never checked.
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        int primaryColor = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
        int primacryColor_pos = ConstantData.sharedPreference.getInt("PrimaryColor_pos");
        AlertDialog.Builder alertDialogBuilder;
        if (primaryColor != 0) {
            // Positions 0 to 14 each map to a matching CustomPickerTheme style. Any other
            // position, or a saved colour of 0, uses the default dialog theme.
            if (primacryColor_pos == 0) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme0);
            } else if (primacryColor_pos == 1) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme1);
            } else if (primacryColor_pos == 2) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme2);
            } else if (primacryColor_pos == 3) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme3);
            } else if (primacryColor_pos == 4) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme4);
            } else if (primacryColor_pos == 5) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme5);
            } else if (primacryColor_pos == 6) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme6);
            } else if (primacryColor_pos == 7) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme7);
            } else if (primacryColor_pos == 8) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme8);
            } else if (primacryColor_pos == 9) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme9);
            } else if (primacryColor_pos == 10) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme10);
            } else if (primacryColor_pos == 11) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme11);
            } else if (primacryColor_pos == 12) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme12);
            } else if (primacryColor_pos == 13) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme13);
            } else if (primacryColor_pos == 14) {
                alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme14);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(getActivity());
            }
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }

        alertDialogBuilder
                .setMessage(getResources().getString(R.string.delete_note));

        // Set up the buttons
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes button clicked, delete all notes
                dialog.cancel();
                // Removes every note at once, not just the visible ones.
                getDeleteNotes();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel button clicked, just close the dialog
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // Show the AlertDialog
        alertDialog.show();
        return super.onOptionsItemSelected(item);
    }


    public void getDeleteNotes() {
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
            ConstantData.dbAdapter.open();
        }
        // Deletes every row of the notes table, including notes already flagged as trashed, with
        // no undo.
        ConstantData.dbAdapter.execSQL("delete from notes");
        // Asks the activity to select the notes entry again after the table has been emptied.
        mainActivity.selectMenu(R.id.nav_notes);

    }

    /**
     * Being static, the loader holds no reference to the fragment and reads only the static
     * sortIndex and ConstantData.dbAdapter.
     */
    static class ListViewNotesCursorLoader extends CursorLoader {
        private Context context;

        public ListViewNotesCursorLoader(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected Cursor onLoadInBackground() {
            try {
                Cursor cursor;
                if(sortIndex == 0 || sortIndex == 1 || sortIndex == 2) {
                    cursor = ConstantData.dbAdapter.sortOnDate(ConstantData.DELETE_NORMAL, sortIndex);
                } else {
                    cursor = ConstantData.dbAdapter.getAllNotes(ConstantData.DELETE_NORMAL);
                }
                return cursor;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception", "" + e.toString());
                return null;
            }

        }

    }

}
