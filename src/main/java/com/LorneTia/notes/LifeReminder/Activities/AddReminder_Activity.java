/*
 * Creates or edits one reminder and schedules its alarm. onCreate loads every row of the reminder
 * table, picks the row whose id matches the "selected_id" extra, builds the form and then applies
 * the theme colour. The single Calendar cal holds the chosen moment, and the date picker, time
 * picker, weekday search and save handler all read and rewrite it, while dateValue and timeValue
 * keep the string forms that get stored. On save the title and a future time are checked, the row
 * is written, an AlarmManager broadcast to AlarmReceiver is set, a refresh event is posted and
 * MainActivity is restarted in a cleared task.
 */
package com.LorneTia.notes.LifeReminder.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.Pusher;
import com.LorneTia.notes.LifeReminder.recivers.AlarmReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the click listener for the seven weekday icons and the close icon; every other
 * control gets its own anonymous listener.
 */
public class AddReminder_Activity extends AppCompatActivity implements View.OnClickListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SELECTED_INDEX = "selected_index";
    /**
     * Stored form of the chosen time, always built by ConstantData.updateTime from cal's 24-hour
     * hour and minute, and written to the time column and the alarm bundle.
     */
    private String timeValue;
    /**
     * Stored form of the chosen date in the dd-MM-yyyy pattern of simpleDateFormatDate; the label
     * shows it through ConstantData.getCurrentDateFormat.
     */
    private String dateValue;

    private Reminder_DBAdapter dbAdapter;
    private EditText edtTitle, edtDescription;
    private LinearLayout llDateValue, llTimeValue;
    private TextView txtDateValue, txtTimeValue, txtSave;
    private ImageView imgDate, imgTime, imgclose;
    /**
     * Pattern used both to format dateValue and to parse the date read back from the database, so
     * the two must stay in step.
     */
    public static SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd-MM-yyyy");
    public static SimpleDateFormat simpleDateFormatDateMMDDYY = new SimpleDateFormat("MM-dd-yyyy");
    private Spinner spinner_reminderTypes, spinner_RepeatAlarmType;
    private MyCustomAdapter myCustomAdapter, repeatAlarmAdapter;
    public LinearLayout ll_header, ll_spinner;
    /**
     * The one moment the form edits: date from mDateSetListener, hour and minute from the time
     * pickers, replaced by setWeekOfDaysAlarm for weekday reminders, and handed to setAlarm or
     * setRepeatAlarm, which zero its seconds.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Becomes true only when the "section_number" extra is true and selectedID is not 0; it
     * chooses update over insert on save.
     */
    private boolean isEdit = false;
    /**
     * Id from the "selected_id" extra, -1 when the extra is absent.
     */
    private int selectedID = -1;
    /**
     * When true, saving removes the reminder from the "Past Reminders" JSON list and inserts a new
     * row instead of updating the existing one.
     */
    private boolean isFromPastReminder = false;
    private ImageView imgSun, imgMon, imgTue, imgWed, imgThu, imgFri, imgSat;
    int add_counter = 0;
    /**
     * Weekday toggles indexed 0 for Sunday through 6 for Saturday, flipped by onClick, filled by
     * setRepeatWeekDays and read by setDaysString and setWeekOfDaysAlarm.
     */
    private boolean[] days = new boolean[]{false, false, false, false, false, false, false};
    private int selectedRepeatAlarmType = 0;
    /**
     * Seven '0' or '1' characters in the same Sunday-first order as days, for example "0100010"
     * for Monday and Friday; reset to all zeros on each save.
     */
    private String strDays = "0000000";
    private LinearLayout linearWeekdays;
    /**
     * The loaded row whose id equals selectedID, or null when no row matches.
     */
    private ReminderData reminderData;
    /**
     * Scratch object reused for each row while the cursor is read; every new instance is added to
     * reminderDatas.
     */
    public ReminderData reminderData_;
    /**
     * Static list rebuilt from the whole reminder table each time onCreate runs.
     */
    public static ArrayList<ReminderData> reminderDatas;
    /**
     * color is the saved primary colour, with 0 meaning none chosen; color_pos picks one of the
     * fifteen CustomPickerTheme styles, 0 to 14, for the date and time dialogs.
     */
    int color, color_pos;

    /**
     * Receives the picked date, copies it into mYear, mMonth and mDay so the next dialog opens on
     * it, and into cal, then rebuilds dateValue and its label.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int _year, int _monthOfYear,
                              int _dayOfMonth) {
            mYear = _year;
            mMonth = _monthOfYear;
            mDay = _dayOfMonth;
            // DatePicker months are 0-based, so 1 is added only for this log line; mMonth itself
            // stays 0-based, as Calendar.MONTH expects.
            Log.e("Return DatePicker", "" + (mMonth + 1) + "/" + mDay + "/" + mYear + " ");
            // Year, month and day are set one field at a time so cal keeps the hour and minute
            // already chosen.
            cal.set(Calendar.YEAR, mYear);
            cal.set(Calendar.MONTH, mMonth);
            cal.set(Calendar.DAY_OF_MONTH, mDay);
            // dateValue is derived from cal rather than from the raw picker values so the stored
            // string always matches the alarm moment.
            dateValue = AddReminder_Activity.simpleDateFormatDate.format(cal.getTime());
            txtDateValue.setText(ConstantData.getCurrentDateFormat(AddReminder_Activity.this, dateValue));
            txtDateValue.invalidate();

        }
    }

    /**
     * Seed values for the date dialog, set from cal at the end of form setup and after every pick.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Order matters here: preferences and the edit flag first, then the reminder rows, then
     * onCreateView, then manageTheme, which tints views that only exist once onCreateView has
     * assigned them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_addreminder);


        ConstantData.sharedPreference = SharedPreference.getInstance(AddReminder_Activity.this);
        // premiumFlag decides later whether the save handler shows an interstitial ad.
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");
        color = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
        color_pos = ConstantData.sharedPreference.getInt("PrimaryColor_pos");

        selectedID = getIntent().getIntExtra("selected_id", -1);
        Log.e("selectedIndex", "  selectedIndex=" + selectedID);
        // Edit mode needs both the "section_number" extra and a non-zero id; the empty branch
        // leaves isEdit false so an id of 0 is treated as a new reminder.
        if (getIntent().getBooleanExtra("section_number", false))
            if (selectedID == 0) {

            } else {
                isEdit = true;

            }

        // This adapter is opened only to read the table and is closed and nulled right after, so
        // the save handler has to open a fresh one.
        if (dbAdapter == null) {
            dbAdapter = new Reminder_DBAdapter(AddReminder_Activity.this);
            dbAdapter.open();

        }
        // Every row is read and each column is looked up by name, so the reminder table must have
        // all nine columns read below.
        String Selectquery = "SELECT * from reminder";
        Cursor cursor = dbAdapter.execQuery(Selectquery, null);
        reminderDatas = new ArrayList<>();
        // A null cursor or zero rows leaves reminderDatas empty, and reminderData then stays null.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    reminderData_ = new ReminderData();

                    reminderData_.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    reminderData_.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    reminderData_.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    reminderData_.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    reminderData_.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    reminderData_.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    reminderData_.setSelectedType(cursor.getInt(cursor.getColumnIndex("selectedType")));
                    reminderData_.setReminderType(cursor.getInt(cursor.getColumnIndex("reminderType")));
                    reminderData_.setDays(cursor.getString(cursor.getColumnIndex("days")));
                    Log.e("reminderData_", "  reminderData_=" + reminderData_.getId());
                    Log.e("reminderData_", "  Title=" + reminderData_.getTitle());
                    reminderDatas.add(reminderData_);
                }
            }
            cursor.close();
        }
        dbAdapter.close();
        dbAdapter = null;

        // Linear search by id; the first match wins and stops the loop.
        for (int i = 0; i < reminderDatas.size(); i++) {
            if (reminderDatas.get(i).getId() == selectedID) {
                reminderData = reminderDatas.get(i);
                break;
            }

        }

        // In edit mode this fills the form from reminderData; if no row matched, the
        // NullPointerException is caught inside, time stays empty, parsing it fails, and the form
        // keeps the default of one hour from now.
        onCreateView();

        manageTheme();

        // From Android 13 (API 33) the alarm's notification shows only once the user allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 103 is the request code handed back to the permission result callback; the request
            // is made on every onCreate from API 33 up.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 103);
        }
    }

    /**
     * A colour of 0 means none saved: then only the two icons take colorPrimary and the save bar,
     * header and status bar keep their layout or theme colours.
     */
    private void manageTheme() {

        if (color != 0) {
            txtSave.setBackgroundColor(color);
            ll_header.setBackgroundColor(color);
            imgTime.setColorFilter(color);
            imgDate.setColorFilter(color);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } else {
            imgTime.setColorFilter(getResources().getColor(R.color.colorPrimary));
            imgDate.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Runs once from onCreate despite its name; it binds views, wires the spinners and pickers,
     * seeds cal and the labels, and installs the save handler that does all persistence and
     * scheduling.
     */
    public void onCreateView() {

        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtDescription = (EditText) findViewById(R.id.edtDescription);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        txtDateValue = (TextView) findViewById(R.id.txtDateValue);
        txtTimeValue = (TextView) findViewById(R.id.txtTimeValue);
        llDateValue = (LinearLayout) findViewById(R.id.llDateValue);
        llTimeValue = (LinearLayout) findViewById(R.id.llTimeValue);

        imgSun = (ImageView) findViewById(R.id.imgSun);
        imgMon = (ImageView) findViewById(R.id.imgMon);
        imgTue = (ImageView) findViewById(R.id.imgTue);
        imgWed = (ImageView) findViewById(R.id.imgWed);
        imgThu = (ImageView) findViewById(R.id.imgThu);
        imgFri = (ImageView) findViewById(R.id.imgFri);
        imgSat = (ImageView) findViewById(R.id.imgSat);
        imgclose = (ImageView) findViewById(R.id.imgclose);

        imgSun.setOnClickListener(this);
        imgMon.setOnClickListener(this);
        imgTue.setOnClickListener(this);
        imgWed.setOnClickListener(this);
        imgThu.setOnClickListener(this);
        imgFri.setOnClickListener(this);
        imgSat.setOnClickListener(this);
        imgclose.setOnClickListener(this);

        linearWeekdays = (LinearLayout) findViewById(R.id.linearWeekdays);
        spinner_reminderTypes = (Spinner) findViewById(R.id.spinner_reminderTypes);
        String[] spinnerText = getResources().getStringArray(R.array.reminder_types);
        // The last argument false makes this adapter show an icon for every entry after the first.
        myCustomAdapter = new MyCustomAdapter(AddReminder_Activity.this, R.layout.spinner_layout, spinnerText, false);
        spinner_reminderTypes.setAdapter(myCustomAdapter);
        spinner_reminderTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id) {
                // Choosing type position 1 hides the weekday row and forces the repeat spinner to
                // yearly; on save, position 1 always goes to setRepeatAlarm.
                // spinner_RepeatAlarmType is assigned further down, so this relies on the
                // selection callback arriving after that assignment.
                if (pos == 1) {
                    linearWeekdays.setVisibility(View.GONE);
                    spinner_RepeatAlarmType.setSelection(ConstantData.REMINDER_TYPE_REPEAT_YEARLY);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_RepeatAlarmType = (Spinner) findViewById(R.id.spinner_RepeatAlarmType);
        String[] spinnerTextstring = getResources().getStringArray(R.array.reminder_RepeatAlarmTypes);
        // The last argument true hides the icon on every row of the repeat spinner.
        repeatAlarmAdapter = new MyCustomAdapter(AddReminder_Activity.this, R.layout.spinner_layout, spinnerTextstring, true);
        spinner_RepeatAlarmType.setAdapter(repeatAlarmAdapter);
        spinner_RepeatAlarmType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id) {
                // The weekday row is shown only for the weekday repeat type, and showing it
                // repaints the seven icons from days.
                if (pos != ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS) {
                    linearWeekdays.setVisibility(View.GONE);
                } else {
                    linearWeekdays.setVisibility(View.VISIBLE);
                    setWeekDaysValues();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A new reminder defaults to one hour from now so it passes the future-time check on save;
        // opened at 23:30 it defaults to 00:30 on the next day, since Calendar rolls the date.
        cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, 1);
        // Edit mode with no id keeps the default time; otherwise both branches below fill the form
        // the same way, and only the second wraps it in its own catch.
        if (isEdit) {
            if (selectedID == -1) {

            } else {
                try {
                    Date calendarDate;
                    String time = "";
                    if (isFromPastReminder) {
                        edtTitle.setText(reminderData.getTitle());
                        edtDescription.setText(reminderData.getDescription());
                        // Parsing the dd-MM-yyyy date sets cal to midnight of that day; the stored
                        // hour and minute are applied after this block.
                        calendarDate = simpleDateFormatDate.parse(reminderData.getDate());
                        cal.setTime(calendarDate);
                        time = reminderData.getTime();
                        // Both spinners store their selected position as an integer, so positions
                        // are restored directly; reordering the string arrays would change the
                        // meaning of saved rows.
                        spinner_reminderTypes.setSelection(reminderData.getSelectedType());
                        spinner_RepeatAlarmType.setSelection(reminderData.getReminderType());
                        // Weekday reminders restore days from the saved string and repaint the
                        // icons, before the spinner callback runs.
                        if (reminderData.getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS) {
                            strDays = reminderData.getDays();
                            setRepeatWeekDays(strDays);
                            setWeekDaysValues();
                        }
                    } else {
                        try {
                            Log.e("selectedIndex", "  reminderData=" + reminderData.getTitle());
                            edtTitle.setText(reminderData.getTitle());
                            edtDescription.setText(reminderData.getDescription());
                            calendarDate = simpleDateFormatDate.parse(reminderData.getDate());
                            cal.setTime(calendarDate);
                            time = reminderData.getTime();
                            spinner_reminderTypes.setSelection(reminderData.getSelectedType());
                            spinner_RepeatAlarmType.setSelection(reminderData.getReminderType());
                            if (reminderData.getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS) {
                                strDays = reminderData.getDays();
                                setRepeatWeekDays(strDays);
                                setWeekDaysValues();
                            }
                        } catch (Exception e) {

                        }
                    }

                    // The stored time is expected in the 12-hour "hh:mm a" pattern; the parsed
                    // Date carries only hour and minute, so just those two fields are copied, for
                    // example "07:45 PM" gives HOUR_OF_DAY 19 and MINUTE 45.
                    final DateFormat formatter = new SimpleDateFormat("hh:mm a");
                    Date calendarTime = formatter.parse(time);
                    Calendar timeCalendar = Calendar.getInstance();
                    timeCalendar.setTime(calendarTime);
                    cal.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                    cal.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Whether cal holds the default or the loaded moment, the picker seeds, dateValue,
        // timeValue and both labels are all derived from it here.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        dateValue = simpleDateFormatDate.format(cal.getTime());
        txtDateValue.setText(ConstantData.getCurrentDateFormat(AddReminder_Activity.this, dateValue));

        timeValue = ConstantData.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

        // The date row and the date icon open the same dialog, as the time row and time icon do
        // below.
        llDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("the selected " + mDay);

                manageDatePicker();


            }
        });
        // imgDate and imgTime are assigned only here, which is why manageTheme must run after
        // onCreateView.
        imgDate = (ImageView) findViewById(R.id.imgDate);
        imgDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageDatePicker();
            }
        });

        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePickerDialog();
            }
        });

        llTimeValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTimePickerDialog();

            }
        });


        // Save handler: validate, build the row and the alarm bundle, write to the database,
        // schedule or reschedule the alarm, then notify and restart the main screen.
        txtSave = (TextView) findViewById(R.id.btnSave);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCurrentFocus can be null when no view has focus; hideSoftKeyboard catches
                // that and carries on.
                hideSoftKeyboard(AddReminder_Activity.this);

                String title = edtTitle.getText().toString();
                String description = edtDescription.getText().toString();
                // Non-weekday reminders always store "0000000", so stale toggles are not saved.
                strDays = "0000000";
                // For weekday reminders cal is replaced by the next selected weekday at the chosen
                // time, and dateValue and timeValue are rewritten so the stored row matches the
                // alarm.
                if (spinner_RepeatAlarmType.getSelectedItemPosition() == ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS) {
                    strDays = setDaysString();
                    cal = setWeekOfDaysAlarm();
                    dateValue = simpleDateFormatDate.format(cal.getTime());
                    timeValue = ConstantData.updateTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                }


                // A comparison of 0 or less means the chosen moment is now or already past, and
                // the save is refused.
                Date newCalendar = cal.getTime();
                long currentMilis = System.currentTimeMillis();
                int comparison = newCalendar.compareTo(new Date(currentMilis));
                // Both checks are true only for an empty title; a title of spaces passes and is
                // saved.
                if (title.equals("") || TextUtils.isEmpty(title)) {
                    if (title.equals(""))
                        edtTitle.setError(getString(R.string.please_Set_Title));
                    Toast.makeText(v.getContext(), getString(R.string.please_Set_Title),
                            Toast.LENGTH_SHORT).show();
                } else if (comparison <= 0) {
                    // Nothing is written and the activity stays open, so the user can pick a later
                    // date or time.
                    Toast.makeText(v.getContext(),
                            getString(R.string.Please_set_date_time_after_current_datetime),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Reopened here because onCreate closed and nulled the read adapter; it is
                    // closed again after writing.
                    if (dbAdapter == null) {
                        dbAdapter = new Reminder_DBAdapter(AddReminder_Activity.this);
                        dbAdapter.open();

                    }

                    // Row values for insert or update; the note column is always written as an
                    // empty string.
                    ContentValues initialValues = new ContentValues();
                    initialValues.put(ConstantData.TITLE, title);
                    initialValues.put(ConstantData.DESCRIPTION, description);
                    initialValues.put(ConstantData.DATE, dateValue);
                    initialValues.put(ConstantData.TIME, timeValue);
                    initialValues.put("note", "");
                    initialValues.put("selectedType", spinner_reminderTypes.getSelectedItemPosition());
                    initialValues.put("reminderType", spinner_RepeatAlarmType.getSelectedItemPosition());
                    initialValues.put(ConstantData.DAYS, strDays);
                    Log.e("spinner_reminderTypes", "" + spinner_reminderTypes.getSelectedItemPosition());

                    // The same fields go to AlarmReceiver as intent extras; the ID is added in
                    // each branch because it depends on update versus insert.
                    Bundle bundle = new Bundle();

                    bundle.putString(ConstantData.TITLE, title);
                    bundle.putString(ConstantData.DESCRIPTION, description);
                    bundle.putString(ConstantData.DATE, dateValue);
                    bundle.putString(ConstantData.TIME, timeValue);
                    bundle.putInt(ConstantData.SELECTED_TYPE, spinner_reminderTypes
                            .getSelectedItemPosition());
                    bundle.putInt(ConstantData.REMINDER_TYPE, spinner_RepeatAlarmType
                            .getSelectedItemPosition());
                    bundle.putString(ConstantData.DAYS, strDays);

                    // Editing reuses the existing id for an ordinary reminder, but a past reminder
                    // becomes a new row with a new id.
                    if (isEdit) {
                        if (!isFromPastReminder) {
                            // Update is keyed on the old id, so the alarm's request code, taken
                            // from the bundle ID, also stays the same.
                            dbAdapter.updateTableData(
                                    "reminder",
                                    initialValues,
                                    "id = "
                                            + reminderData
                                            .getId(), null);
                            bundle.putInt(ConstantData.ID, reminderData.getId());
                        } else {
                            // Past reminders live as a Gson JSON array under "Past Reminders" in
                            // the "LifeReminder_SharedPreference" file; a missing or empty string
                            // leaves an empty list.
                            ArrayList<ReminderData> remeiderList = new ArrayList<>();
                            SharedPreferences mPrefs = getSharedPreferences("LifeReminder_SharedPreference", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<ReminderData>>() {
                            }.getType();
                            String arraylist_reminderData = mPrefs.getString("Past Reminders", null);
                            if (arraylist_reminderData != null && arraylist_reminderData.length() > 0) {
                                remeiderList = gson.fromJson(arraylist_reminderData, type);
                            }


                            if (remeiderList != null) {
                                int pos = 0;
                                // Finds the list entry with the edited reminder's id, removes it,
                                // and writes the shortened list back.
                                for (int i = 0; i < remeiderList.size(); i++) {
                                    if (remeiderList.get(i).getId() == reminderData.getId()) {
                                        pos = i;
                                        break;
                                    }
                                }
                                remeiderList.remove(pos);

                                String remeiderListString = gson.toJson(remeiderList);
                                SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString("Past Reminders", remeiderListString);
                                // commit writes synchronously, so the list is saved before the new
                                // row is inserted.
                                editor.commit();
                            }
                            bundle.putInt(ConstantData.ID, getLastId());
                            dbAdapter.insertTableData("reminder", initialValues);
                        }

                        // Built from the old values only to match the alarm already scheduled for
                        // the old id; PendingIntent matching uses the request code and the
                        // intent's target class, not its extras.
                        Bundle bundlePast = new Bundle();

                        bundlePast.putString(ConstantData.TITLE, reminderData.getTitle());
                        bundlePast.putString(ConstantData.DESCRIPTION, reminderData.getDescription());
                        bundlePast.putString(ConstantData.DATE, reminderData.getDate());
                        bundlePast.putString(ConstantData.TIME, reminderData.getTime());
                        bundlePast.putInt(ConstantData.ID, reminderData.getId());
                        bundlePast.putInt(ConstantData.SELECTED_TYPE, reminderData.getSelectedType());
                        bundlePast.putInt(ConstantData.REMINDER_TYPE, reminderData.getReminderType());
                        bundlePast.putString(ConstantData.DAYS, strDays);
                        Intent intent = new Intent(AddReminder_Activity.this,
                                AlarmReceiver.class);
                        intent.putExtras(bundlePast);
                        // FLAG_CANCEL_CURRENT drops any live PendingIntent for this id, and
                        // AlarmManager.cancel then removes any alarm whose intent matches, so the
                        // old schedule is gone before the new one is set.
                        PendingIntent operation = PendingIntent
                                .getBroadcast(AddReminder_Activity.this,
                                        reminderData.getId(),
                                        intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.cancel(operation);

                        // One-shot alarm for "no repeat" and weekday reminders, repeating alarm otherwise
                        if (spinner_reminderTypes.getSelectedItemPosition() != 1) {
                            if (spinner_RepeatAlarmType
                                    .getSelectedItemPosition() != ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS
                                    && spinner_RepeatAlarmType
                                    .getSelectedItemPosition() != ConstantData.REMINDER_TYPE_ONE_TIME) {
                                setRepeatAlarm(
                                        cal,
                                        bundle,
                                        true,
                                        spinner_RepeatAlarmType
                                                .getSelectedItemPosition());

                            } else {
                                // Weekday and one-time reminders both get a single alarm; for
                                // weekdays cal already points at the next selected day.
                                setAlarm(cal, bundle, true);
                            }
                        } else {
                            setRepeatAlarm(
                                    cal,
                                    bundle,
                                    true,
                                    spinner_RepeatAlarmType
                                            .getSelectedItemPosition());
                        }

                    } else {
                        try {
                            // Inserted first, so the getLastId call that follows can see the new
                            // row.
                            dbAdapter.insertTableData("reminder", initialValues);
                            bundle.putInt(ConstantData.ID, getLastId());
                            if (spinner_reminderTypes.getSelectedItemPosition() != 1) {
                                if (spinner_RepeatAlarmType
                                        .getSelectedItemPosition() != ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS
                                        && spinner_RepeatAlarmType
                                        .getSelectedItemPosition() != ConstantData.REMINDER_TYPE_ONE_TIME) {
                                    setRepeatAlarm(
                                            cal,
                                            bundle,
                                            false,
                                            spinner_RepeatAlarmType
                                                    .getSelectedItemPosition());
                                } else {
                                    setAlarm(cal, bundle, false);
                                }
                            } else {
                                setRepeatAlarm(
                                        cal,
                                        bundle,
                                        false,
                                        spinner_RepeatAlarmType
                                                .getSelectedItemPosition());
                            }

                        } catch (Exception e) {
                            // A failure here is only logged; the handler still closes the
                            // database, posts the refresh and navigates away.
                            e.printStackTrace();
                            Log.e("Excaption$$$$", e.toString());
                        }
                    }
                    dbAdapter.close();
                    dbAdapter = null;

                    // Subscribers to this event, such as the reminder list, are told to reload.
                    EventBus.getDefault().post(new Pusher("EVENTBUS_PUSH_REFRESH_DATA"));

                    if (!ConstantData.premiumFlag) {
                        show_Interstilas_Ads();
                    }

                    // NEW_TASK with CLEAR_TASK clears every activity in the task, this one
                    // included, and starts MainActivity as the only one.
                    Intent intent = new Intent(AddReminder_Activity.this,
                            MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Each color_pos from 0 to 14 opens the dialog with the style of the same number; with no
     * saved colour the default theme is used, and a colour with color_pos outside 0 to 14 opens no
     * dialog.
     */
    private void manageDatePicker() {
        if (color != 0) {

            if (color_pos == 0) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this,R.style.CustomPickerTheme0,new AddReminder_Activity.mDateSetListener(),mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 1) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme1, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 2) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme2, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 3) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme3, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 4) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme4, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 5) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme5, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 6) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme6, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 7) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme7, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 8) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme8, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 9) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme9, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 10) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme10, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 11) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme11, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 12) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme12, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 13) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme13, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            } else if (color_pos == 14) {
                DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme14, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
                datepicker.show();
            }
        } else {

            // The dialog opens on mYear, mMonth and mDay, which always reflect the date last set
            // in cal.
            DatePickerDialog datepicker = new DatePickerDialog(AddReminder_Activity.this, new AddReminder_Activity.mDateSetListener(), mYear, mMonth, mDay);
            datepicker.show();
        }
    }

    /**
     * Static so any activity can call it; a null focused view throws inside the try, is caught,
     * and the keyboard is left as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Opens on cal's current hour and minute; each listener changes only the hour and minute of
     * cal and leaves its date alone.
     */
    private void openTimePickerDialog() {

        int selectedHour = cal.get(Calendar.HOUR_OF_DAY);
        int selectedMinute = cal.get(Calendar.MINUTE);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The "timeFormat" preference defaults to "1"; only "2" makes the dialog use a 24-hour
        // clock.
        String value = sharedPref.getString("timeFormat", "1");
        Boolean is24hours = value.equals("2");
        // Theme choice follows the same color and color_pos mapping as manageDatePicker; a colour
        // with color_pos outside 0 to 14 opens no dialog.
        if (color != 0) {

            if (color_pos == 0) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme0, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Seconds are not touched here; setAlarm and setRepeatAlarm zero them just
                        // before scheduling.
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));
                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 1) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme1, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 2) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme2, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 3) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 4) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme4, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 5) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme5, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 6) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme6, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 7) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme7, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 8) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme8, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 9) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme9, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 10) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme10, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 11) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme11, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 12) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme12, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 13) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme13, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            } else if (color_pos == 14) {
                TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, R.style.CustomPickerTheme14, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        timeValue = ConstantData.updateTime(hourOfDay, minute);
                        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                    }
                }, selectedHour, selectedMinute, is24hours);

                tpdObject.show();
            }

        } else {
            // Default-theme dialog with the same listener body as the themed ones above.
            TimePickerDialog tpdObject = new TimePickerDialog(AddReminder_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    timeValue = ConstantData.updateTime(hourOfDay, minute);
                    txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));

                }
            }, selectedHour, selectedMinute, is24hours);

            tpdObject.show();
        }


    }

    /**
     * Refreshing the adapters re-runs getCustomView, which reads the saved colour again, and the
     * labels are re-rendered from the stored strings so display format changes made elsewhere show
     * on return.
     */
    @Override
    public void onResume() {
        if (myCustomAdapter != null) {
            myCustomAdapter.notifyDataSetChanged();
        }
        if (repeatAlarmAdapter != null) {
            repeatAlarmAdapter.notifyDataSetChanged();
        }

        txtDateValue.setText(ConstantData.getCurrentDateFormat(AddReminder_Activity.this, dateValue));
        txtTimeValue.setText(ConstantData.getCurrentTimeFormat(AddReminder_Activity.this, timeValue));
        super.onResume();
    }

    /**
     * Spinner adapter that inflates spinner_layout for both the closed view and the dropdown, so
     * both look the same.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        private LayoutInflater layoutInflater;
        private boolean isRepeat = false;

        /**
         * fromAddapter true marks the repeat spinner, whose rows show no icon.
         */
        public MyCustomAdapter(Context context, int textViewResourceId,
                               String[] objects, boolean fromAddapter) {
            super(context, textViewResourceId, objects);
            isRepeat = fromAddapter;
            // Uses the enclosing activity's getSystemService, since this is an inner class.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * A new row is inflated on every call and convertView is ignored, so each refresh reflects
         * the current colour.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = layoutInflater.inflate(R.layout.spinner_layout, parent, false);

            ImageView imageView = (ImageView) row.findViewById(R.id.imgSpinnerIcon);
            if (isRepeat) {
                imageView.setVisibility(View.GONE);
            } else {
                // In the types spinner the first entry has no icon; every other position takes the
                // image ConstantData.getIntResourceImage returns for that position.
                if (position == 0) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(ConstantData.getIntResourceImage(position));
                }
            }
            TextView textView = (TextView) row.findViewById(R.id.txtSpinnerText);
            textView.setText(getItem(position));
            textView.setTextColor(getResources().getColor(R.color.grey));

            // The colour is read from preferences on every row rather than from the activity
            // field, and the shared ConstantData.sharedPreference reference is reassigned each
            // time.
            ConstantData.sharedPreference = SharedPreference.getInstance(AddReminder_Activity.this);
            int color = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
            if (color != 0) {
                imageView.setColorFilter(color);
            } else {
                imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            }

            return row;
        }
    }

    /**
     * Each weekday icon flips its own days slot and swaps to the matching selected or plain
     * drawable; the close icon leaves without saving.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSun:
                days[0] = !days[0];
                if (days[0])
                    imgSun.setImageResource(R.drawable.img_sun_selected);
                else
                    imgSun.setImageResource(R.drawable.img_sun);
                break;

            case R.id.imgMon:
                days[1] = !days[1];
                if (days[1])
                    imgMon.setImageResource(R.drawable.img_mon_selected);
                else
                    imgMon.setImageResource(R.drawable.img_mon);
                break;

            case R.id.imgTue:
                days[2] = !days[2];
                if (days[2])
                    imgTue.setImageResource(R.drawable.img_tue_selected);
                else
                    imgTue.setImageResource(R.drawable.img_tue);
                break;

            case R.id.imgWed:
                days[3] = !days[3];
                if (days[3])
                    imgWed.setImageResource(R.drawable.img_wed_selected);
                else
                    imgWed.setImageResource(R.drawable.img_wed);
                break;

            case R.id.imgThu:
                days[4] = !days[4];
                if (days[4])
                    imgThu.setImageResource(R.drawable.img_thu_selected);
                else
                    imgThu.setImageResource(R.drawable.img_thu);
                break;

            case R.id.imgFri:
                days[5] = !days[5];
                if (days[5])
                    imgFri.setImageResource(R.drawable.img_fri_selected);
                else
                    imgFri.setImageResource(R.drawable.img_fri);
                break;

            case R.id.imgSat:
                days[6] = !days[6];
                if (days[6])
                    imgSat.setImageResource(R.drawable.img_sat_selected);
                else
                    imgSat.setImageResource(R.drawable.img_sat);
                break;

            // finish discards the form; nothing is written and no alarm changes.
            case R.id.imgclose:
                hideSoftKeyboard(AddReminder_Activity.this);
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Repaints all seven icons from days without changing any value, used after days is loaded or
     * the weekday row is shown.
     */
    private void setWeekDaysValues() {
        if (days[0])
            imgSun.setImageResource(R.drawable.img_sun_selected);
        else
            imgSun.setImageResource(R.drawable.img_sun);

        if (days[1])
            imgMon.setImageResource(R.drawable.img_mon_selected);
        else
            imgMon.setImageResource(R.drawable.img_mon);

        if (days[2])
            imgTue.setImageResource(R.drawable.img_tue_selected);
        else
            imgTue.setImageResource(R.drawable.img_tue);

        if (days[3])
            imgWed.setImageResource(R.drawable.img_wed_selected);
        else
            imgWed.setImageResource(R.drawable.img_wed);

        if (days[4])
            imgThu.setImageResource(R.drawable.img_thu_selected);
        else
            imgThu.setImageResource(R.drawable.img_thu);

        if (days[5])
            imgFri.setImageResource(R.drawable.img_fri_selected);
        else
            imgFri.setImageResource(R.drawable.img_fri);

        if (days[6])
            imgSat.setImageResource(R.drawable.img_sat_selected);
        else
            imgSat.setImageResource(R.drawable.img_sat);
    }

    /**
     * Reads each character as a digit into days, Sunday first; "1000001" selects Sunday and
     * Saturday. A non-digit throws NumberFormatException, more than seven characters overruns
     * days, and fewer leave the remaining slots unchanged.
     */
    private void setRepeatWeekDays(String strDays) {
        char[] arr = strDays.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int v = Integer.parseInt(arr[i] + "");
            days[i] = v == 1 ? true : false;
        }
    }

    /**
     * Inverse of setRepeatWeekDays: Monday and Friday selected gives "0100010".
     */
    private String setDaysString() {
        char[] arrStringChar = new char[7];
        String strDays = "";

        for (int i = 0; i < 7; i++) {
            arrStringChar[i] = days[i] ? '1' : '0';
            strDays = strDays + arrStringChar[i];
        }
        Log.e("StrDays ON Save: ", "" + strDays);
        return strDays;
    }

    /**
     * Returns today at cal's time if that time is still ahead and today is selected; otherwise it
     * walks forward day by day to the first selected weekday. Only hour, minute and second come
     * from cal, so a date picked in the dialog has no effect on weekday reminders.
     */
    private Calendar setWeekOfDaysAlarm() {
        // Milliseconds stay at the current instant's value; they are zeroed later by setAlarm.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        Date newCalendar = calendar.getTime();
        long currentMilis = System.currentTimeMillis();
        int comparison = newCalendar.compareTo(new Date(currentMilis));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while days[] runs from 0 for
        // Sunday to 6 for Saturday. When the chosen time is still ahead, subtracting 1 points the
        // index at today. For example, on a Wednesday DAY_OF_WEEK is 4, so day becomes 3, which is
        // days[3], Wednesday. Otherwise the search starts tomorrow: DAY_OF_WEEK modulo 7 is
        // tomorrow's index, and calendar moves one day ahead with it.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if (comparison > 0) {
            day -= 1;
        } else {
            day %= 7;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Log.e("Day Of Week: ", "" + day);
        try {
            int i = 1;
            // Checks at most seven days, moving calendar one day per miss. On a Wednesday after
            // the chosen time with only Monday set: day starts at 4 for Thursday, then Friday,
            // Saturday and Sunday miss, and index 1 matches with calendar five days on, the next
            // Monday. With no day set, all seven checks miss and calendar ends seven days past
            // where the search began.
            while (i <= 7) {
                if (days[day]) {
                    break;
                }
                day++;
                if (day > 6) {
                    day = 0;
                }
                i++;
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            }
        } catch (Exception e) {
            Log.e("copy Database File: ", e.toString());
        }
        Log.e("Calendar Time: ", "" + simpleDateFormatDate.format(calendar.getTime()));

        return calendar;

    }

    /**
     * Returns the value ConstantData.dbAdapter.getMaxID gives for the id column of the reminder
     * table, or 0 if the call throws. It uses the shared ConstantData adapter, opening it when
     * null and leaving it open.
     */
    public int getLastId() {
        int id = 0;

        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(AddReminder_Activity.this);
            ConstantData.dbAdapter.open();
        }

        try {
            id = ConstantData.dbAdapter.getMaxID(AddReminder_Activity.this, "reminder", "id");
            Log.e("getLastID ", "" + id);

        } catch (Exception e) {
            Log.e("getLastID", e.getMessage());
        }

        return id;

    }

    /**
     * Sets a single wall-clock alarm that wakes the device. The request code is the bundle's ID,
     * so each reminder gets its own PendingIntent. The passed Calendar is modified in place.
     */
    public void setAlarm(Calendar cal, Bundle bundle, boolean isEdit) {

        // Zeroing seconds and milliseconds makes the alarm target the start of the chosen minute.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long timeInMillisec = cal.getTimeInMillis();
        Intent intentAlarm = new Intent(this.getBaseContext(),
                AlarmReceiver.class);
        intentAlarm.putExtras(bundle);
        PendingIntent operation;
        // When editing, FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent with the new bundle; without that flag an existing match would be returned
        // with its old extras.
        if (isEdit)
            operation = PendingIntent.getBroadcast(this.getBaseContext(),
                    bundle.getInt(ConstantData.ID), intentAlarm,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            operation = PendingIntent.getBroadcast(this.getBaseContext(),
                    bundle.getInt(ConstantData.ID), intentAlarm, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        // From API 19 on, set is inexact, so the system may deliver the broadcast somewhat later
        // than the given time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillisec, operation);
    }

    /**
     * Schedules a repeating alarm whose interval is the length of the first period measured with
     * Calendar. The first firing is cal and the same fixed interval is used for every later
     * firing.
     */
    public void setRepeatAlarm(Calendar cal, Bundle bundle, boolean isEdit,
                               int repeatType) {

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Intent intentDaily = new Intent(this.getBaseContext(),
                AlarmReceiver.class);
        intentDaily.putExtras(bundle);
        PendingIntent opDaily;
        if (isEdit)
            opDaily = PendingIntent.getBroadcast(this.getBaseContext(),
                    bundle.getInt(ConstantData.ID), intentDaily,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            opDaily = PendingIntent.getBroadcast(this.getBaseContext(),
                    bundle.getInt(ConstantData.ID), intentDaily, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        // cal2 starts as a copy of cal and is moved forward one repeat period, so the difference
        // between the two is that period in milliseconds.
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(cal.getTime());
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        // Daily gives 86,400,000 ms, or 23 or 25 hours across a daylight-saving change. Monthly
        // from 15 January gives 31 days, 2,678,400,000 ms. A repeat type matching none of the four
        // leaves cal2 equal to cal and the interval 0.
        if (repeatType == ConstantData.REMINDER_TYPE_REPEAT_DAILY) {
            cal2.add(Calendar.DAY_OF_MONTH, 1);
        } else if (repeatType == ConstantData.REMINDER_TYPE_REPEAT_WEEKLY) {
            cal2.add(Calendar.DAY_OF_MONTH, 7);
        } else if (repeatType == ConstantData.REMINDER_TYPE_REPEAT_MONTHLY) {
            cal2.add(Calendar.MONTH, 1);
        } else if (repeatType == ConstantData.REMINDER_TYPE_REPEAT_YEARLY) {
            cal2.add(Calendar.YEAR, 1);
        }
        Long timingDaily = cal2.getTimeInMillis() - cal.getTimeInMillis();
        Log.e("Repeat Date: ", "" + simpleDateFormatDate.format(cal2.getTime()));

        Log.e("Repeat Time Yearly: ", "" + timingDaily);

        // From API 19 on, setRepeating is inexact, so deliveries may shift from the exact
        // interval.
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                timingDaily, opDaily);
    }

    /**
     * Throttles the interstitial ad. It shows when no timestamp was stored before (0), or once at
     * least ADS_INTERVAL_SECONDS seconds have passed since the last one was shown.
     */
    private void show_Interstilas_Ads() {

        // The flag is cleared first so a failure below leaves it false.
        try {
            ConstantData.ad_show_flag = false;
            long old_timestamp, curr_timestamp;

            // The last shown time in milliseconds; 0 when no ad has ever been recorded.
            old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");
            curr_timestamp = Calendar.getInstance().getTimeInMillis();

            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                // For example, 90,000 ms since the last ad gives 90 seconds, which is compared
                // with ADS_INTERVAL_SECONDS.
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds(curr_timestamp - old_timestamp);

                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInSec);

                if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS) {
                    ConstantData.ad_show_flag = true;
                }
            }

            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);

            // The timestamp is saved only when an ad is actually requested, so skipped saves do
            // not restart the interval.
            if (ConstantData.ad_show_flag) {
                ConstantData.ad_show_flag_OnBackPressd = false;
                ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                ConstantData.admob_Ads_Show();

            }
        } catch (Exception e) {
            Log.e("admob_Ads_Show ", " :: " + e.toString());
        }

    }

}
