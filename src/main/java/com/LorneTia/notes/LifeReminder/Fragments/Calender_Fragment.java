/*
 * Shows the stored reminders on an agenda calendar and opens the add or edit screen from a tapped
 * event or from the shared add button. onCreateView first loads all rows of the reminder table
 * into arrayListReminder through the shared ConstantData.dbAdapter. initCalendar then turns each
 * row into a coloured event through mockList and getcolor, and starts the AgendaCalendarView over
 * a window that runs from the first of the month two months back to one year ahead. manageTheme
 * reads the saved primary colour and the ad-removal flag, and that flag decides whether
 * show_Interstilas_Ads runs. updateData repeats the load and the calendar setup.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.DrawableCalendarEvent;
import com.github.tibolte.agendacalendarview.AgendaCalendarView;
import com.github.tibolte.agendacalendarview.CalendarPickerController;
import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.IDayItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implementing CalendarPickerController lets the calendar view report scrolls, day taps and event
 * taps back to this fragment.
 */
public class Calender_Fragment extends Fragment implements CalendarPickerController {
    /**
     * Filled by getReminder; it must be set before mockList runs, since mockList iterates over it.
     */
    private ArrayList<ReminderData> arrayListReminder;
    ReminderData reminderData_;

    private Random rnd = new Random();
    private AgendaCalendarView mAgendaCalendarView;

    private FloatingActionButton fab;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment contributes no options menu items; onResume repeats this setting.
        setHasOptionsMenu(false);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View calenderView = inflater.inflate(R.layout.fragment_calender_, container, false);

        // Loads the reminders before initCalendar, which builds its events from arrayListReminder.
        getReminder();


        mAgendaCalendarView = (AgendaCalendarView) calenderView.findViewById(R.id.agenda_calendar_view);
        // The button is looked up in the activity layout, not in this fragment's layout, and its
        // click listener is replaced each time this view is created.
        fab = getActivity().findViewById(R.id.fab);


        fab.setVisibility(View.VISIBLE);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks do nothing unless the shared ConstantData.IsFromCalender flag is set.
                if (ConstantData.IsFromCalender) {
                    addReminder();
                }

            }
        });

        initCalendar();
        // manageTheme must run before the premium check below, because it is what loads
        // ConstantData.premiumFlag from preferences.
        manageTheme();


        if (!ConstantData.premiumFlag) {
            show_Interstilas_Ads();
        }
        return calenderView;
    }


    private void manageTheme() {
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());

        // The stored "Ad_Remove_Count" boolean becomes the shared premium flag that suppresses
        // ads.
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");


        int color_code = ConstantData.sharedPreference.getInt("PrimaryColor",0);

        if(color_code!= 0){
            fab.setBackgroundTintList(ColorStateList.valueOf(color_code));
        }else{
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(false);
    }



    public void initCalendar() {
        final Calendar minDate = Calendar.getInstance();
        final Calendar maxDate = Calendar.getInstance();

        // minDate becomes day 1 of the month two months earlier, and maxDate the same day one year
        // ahead. For example, any day in the fifth month gives a start of day 1 of the third
        // month.
        minDate.add(Calendar.MONTH, -2);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.add(Calendar.YEAR, 1);

        try {

            List<CalendarEvent> eventList = new ArrayList<>();
            mockList(eventList);


            ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());

            int color_code = ConstantData.sharedPreference.getInt("PrimaryColor",0);

            if(color_code!= 0){


                // These fields are static, so the chosen colours apply to every
                // AgendaCalendarView; they are assigned before init is called.
                AgendaCalendarView.mAgendaCurrentDayTextColor = color_code;
                AgendaCalendarView.mCalendarDayTextColor = color_code;
                AgendaCalendarView.mFabColor = color_code;

            }else{
                AgendaCalendarView.mAgendaCurrentDayTextColor =getActivity().getResources().getColor(R.color.colorPrimary);
                AgendaCalendarView.mCalendarDayTextColor =getActivity().getResources().getColor(R.color.colorPrimary);
                AgendaCalendarView.mFabColor =getActivity().getResources().getColor(R.color.colorPrimary);

            }


            // Passes this fragment as the controller that receives the callbacks below.
            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), Calender_Fragment.this);

        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
            Log.e("Exception#####", ex.toString());
        }



    }

    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    @Override
    public void onDaySelected(IDayItem day) {



    }

    @Override
    public void onEventSelected(CalendarEvent event) {


        // The event id is narrowed to int and sent under both "selected_index" and "selected_id",
        // with "section_number" set to true.
        int selectedId = (int) event.getId();
        Intent intent = new Intent(getActivity(), AddReminder_Activity.class);
        intent.putExtra("selected_index", selectedId);
        intent.putExtra("selected_id", selectedId);
        intent.putExtra("section_number", true);

        startActivity(intent);

    }


    /**
     * Converts each loaded reminder into a DrawableCalendarEvent appended to eventList, in list
     * order.
     */
    private void mockList(List<CalendarEvent> eventList) {

        for (int i = 0; i < arrayListReminder.size(); i++) {
            try {
                int myColor = getcolor(arrayListReminder.get(i).getSelectedType());
                Calendar startTime1 = Calendar.getInstance();
                // The try sits inside the loop, so a date that fails to parse skips only that
                // reminder.
                Date formatedDate = ConstantData.simpleDateFormatDate_calender.parse(arrayListReminder.get(i).getDate());

                // Start and end are the same instant, so each event sits at the single parsed
                // date.
                startTime1.setTime(formatedDate);
                Calendar endTime1 = Calendar.getInstance();
                endTime1.setTime(formatedDate);

                // The event text joins description and time with a comma, for example "Pay
                // rent,09:30".
                String desciotion_time = arrayListReminder.get(i).getDescription() + "," + arrayListReminder.get(i).getTime();
                // The last argument is a drawable resource id looked up from the reminder type by
                // ConstantData.getResourceID.
                DrawableCalendarEvent event1 = new DrawableCalendarEvent(arrayListReminder.get(i).getId(), myColor,
                        arrayListReminder.get(i).getTitle(), "", desciotion_time, startTime1.getTimeInMillis(),
                        endTime1.getTimeInMillis(), 0, "", ConstantData.getResourceID(getActivity(), arrayListReminder.get(i).getReminderType()));

                eventList.add(event1);


            } catch (Exception ex) {

            }
        }


    }


    /**
     * Maps a selected type 0–15 to a colour resource and returns 0 for any other value. Several
     * types share a colour: for example, 1 and 7 both give color_1, and 0 and 3 both give color3.
     */
    public int getcolor(int position) {
        int myColor = (position == 0) ? getResources().getColor(R.color.color3) :
                (position == 1) ? getResources().getColor(R.color.color_1) :
                        (position == 2) ? getResources().getColor(R.color.color2) :
                                (position == 3) ? getResources().getColor(R.color.color3) :
                                        (position == 4) ? getResources().getColor(R.color.color4) :
                                                (position == 5) ? getResources().getColor(R.color.color5) :
                                                        (position == 6) ? getResources().getColor(R.color.color6) :
                                                                (position == 7) ? getResources().getColor(R.color.color_1) :
                                                                        (position == 8) ? getResources().getColor(R.color.color8) :
                                                                                (position == 9) ? getResources().getColor(R.color.color9) :
                                                                                        (position == 10) ? getResources().getColor(R.color.color8) :
                                                                                                (position == 11) ? getResources().getColor(R.color.color9) :
                                                                                                        (position == 12) ? getResources().getColor(R.color.color7) :
                                                                                                                (position == 13) ? getResources().getColor(R.color.color2) :
                                                                                                                        (position == 14) ? getResources().getColor(R.color.color6) :
                                                                                                                                (position == 15) ? getResources().getColor(R.color.color2) : 0;


        return myColor;

    }


    public void updateData() {
        getReminder();
        initCalendar();
    }


    /**
     * Rebuilds arrayListReminder from every row, and has no try block, so a failure propagates to
     * the caller. Unlike the close in the list fragment, the shared adapter is left open here, so
     * the next reader finds it non-null and reuses it.
     */
    public void  getReminder() {

        arrayListReminder = new ArrayList<>();
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
            ConstantData.dbAdapter.open();
        }


        String query = "SELECT * from reminder";
        Cursor mCursor = ConstantData.dbAdapter.execQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    reminderData_ = new ReminderData();
                    reminderData_.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                    reminderData_.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
                    reminderData_.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                    reminderData_.setDate(mCursor.getString(mCursor.getColumnIndex("date")));

                    String Time = mCursor.getString(mCursor.getColumnIndex("time"));


                    // The raw stored time is converted through ConstantData.getCurrentTimeFormat
                    // before it is saved, so event text shows the converted form.
                    String formatedTime = ConstantData.getCurrentTimeFormat(getActivity(),Time);

                    reminderData_.setTime(formatedTime);


                    reminderData_.setNote(mCursor.getString(mCursor.getColumnIndex("note")));

                    reminderData_.setSelectedType(mCursor.getInt(mCursor.getColumnIndex("selectedType")));

                    reminderData_.setReminderType(mCursor.getInt(mCursor.getColumnIndex("reminderType")));

                    reminderData_.setDays(mCursor.getString(mCursor.getColumnIndex("days")));
                    arrayListReminder.add(reminderData_);


                }

            }

            // Only the cursor is closed; ConstantData.dbAdapter stays open.
            mCursor.close();
        }

    }


    private void addReminder() {
        try {

            // Runtime permission checks apply only above API 22; on older versions the add screen
            // opens at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!hasPermissions(ConstantData.READ_WRITE_CALENDAR_requiredPermissions)) {
                    check_read_write_calendar_permission();
                } else {
                    startActivity(new Intent(getActivity(), AddReminder_Activity.class));
                }

            } else {
                startActivity(new Intent(getActivity(), AddReminder_Activity.class));
            }
        } catch (Exception ex) {
            String s = ex.toString();
            Log.e("call_Luminati_SDK", "" + s);
        }
    }

    /**
     * Requests whichever calendar permissions are missing under one request code, so the answer
     * reaches onRequestPermissionsResult; when none are missing, it does nothing.
     */
    private void check_read_write_calendar_permission() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();


        if (!addPermission(permissionsList, Manifest.permission.READ_CALENDAR))
            permissionsNeeded.add(Manifest.permission.READ_CALENDAR);

        if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR))
            permissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                        ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS);
                return;
            }
            ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                    ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS);
            return;
        }


    }

    /**
     * Adds the permission to the list whenever it is not granted; returns false only when it is
     * missing and no rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return false;
        }
        return true;
    }

    /**
     * Returns true only if every listed permission is granted; an empty list gives true.
     */
    public boolean hasPermissions(String... permissions) {

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS:
                // Only the first grant result is checked; a denial is just logged and the add
                // screen is not opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), AddReminder_Activity.class));

                } else {
                    Log.e("Read_Calendar: ", "denied");
                }
                break;

        }
    }

    /**
     * Shows an interstitial at most once every ConstantData.ADS_INTERVAL_SECONDS seconds. A stored
     * timestamp of 0 means no ad has been recorded yet, so the ad shows at once.
     */
    private void show_Interstilas_Ads() {
        // Show Ads
        try {

            // Cleared first so that a true value left from an earlier call cannot trigger an ad on
            // its own.
            ConstantData.ad_show_flag = false;
            long old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");

            long curr_timestamp = Calendar.getInstance().getTimeInMillis();
            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                // Elapsed time is truncated to whole seconds; for example, 95,400 ms gives 95.
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds(curr_timestamp - old_timestamp);


                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInSec);

                if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS) {
                    ConstantData.ad_show_flag = true;
                }

            }


            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);
            if (ConstantData.ad_show_flag) {

                ConstantData.ad_show_flag_OnBackPressd = false;
                // The timestamp is saved only when an ad is shown, so the interval is always
                // counted from the last ad actually shown.
                ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                ConstantData.admob_Ads_Show();
            }
        } catch (Exception ex) {
            String s = ex.toString();
            Log.e("admob_Ads_Show ", " :: " + s);
        }
    }

}
