/*
 * Shows one tab's list of reminders whose dates fall in a window that starts today. The page
 * number given to newInstance picks a window of 7, 30 or 365 days; onCreate reads it, and
 * onCreateView builds the views, fills the list and tints the add button. getReminder reads every
 * row of the reminder table through the shared ConstantData.dbAdapter, keeps the rows inside the
 * window in arrayListReminder_Week, and then closes and clears that adapter. setAdapter hands that
 * list to the RecyclerView and shows or hides the empty-state text. The add button opens
 * AddReminder_Activity, but on API levels above 22 it first requests calendar read and write
 * permission if either is missing.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Adapters.ReminderDataAdapter;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AllRemiderFragment extends Fragment {
    public static final String ARG_OBJECT = "object";

    FloatingActionButton fab;
    RecyclerView recycler_view_dealer;
    ReminderDataAdapter customReminderAdapter;
    ReminderData reminderData_;

    /**
     * arrayListReminder_Week holds the in-window rows for whatever window length was chosen, not
     * only a week; arrayListReminder_All holds every row read, and only getReminder writes either
     * list.
     */
    private ArrayList<ReminderData> arrayListReminder_Week, arrayListReminder_All;
    private TextView txt_nodata;
    /**
     * Day counts passed to getReminder as the window length.
     */
    private int WEEK = 7, MONTH = 30, YEAR = 365;
    /**
     * Page number read from the arguments: 1, 2 and 3 select WEEK, MONTH and YEAR in setAdapter.
     */
    private int day;


    /**
     * The page number goes into the arguments Bundle under "page", which the framework restores
     * when it re-creates the fragment, so onCreate can read it back.
     */
    public static AllRemiderFragment newInstance(int pos) {

        AllRemiderFragment f = new AllRemiderFragment();
        Bundle args = new Bundle();
        args.putInt("page", pos);
        f.setArguments(args);


        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no "page" entry exists.
        day = getArguments().getInt("page", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notes_, container, false);

        // initView must run before setAdapter and manageTheme, because both use the views it looks
        // up.
        initView(rootView);

        setAdapter();
        manageTheme();

        return rootView;

    }





    private void manageTheme() {

        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());

        int color_code = ConstantData.sharedPreference.getInt("PrimaryColor",0);
        ConstantData.sharedPreference.getInt("PrimaryColor_pos");


        // A stored value of 0 is taken as "no colour chosen", so the button falls back to the
        // colorPrimary resource.
        if(color_code!= 0){
            fab.setBackgroundTintList(ColorStateList.valueOf(color_code));
        }else{
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }
    }



    /**
     * Public entry point that re-queries the table and builds a fresh adapter from the new rows.
     */
    public void updateData() {
        setAdapter();
    }

    private void setAdapter() {


        // Picks the window length from the page number; for example, page 2 calls getReminder(30).
        if (day == 1) {
            getReminder(WEEK);
        } else  if (day == 2) {
            getReminder(MONTH);

        } else  if (day == 3) {
            getReminder(YEAR);

        }

        if (arrayListReminder_Week != null) {
            // A new adapter is built on every call instead of updating the old one, and its third
            // argument is passed as null.
            customReminderAdapter = new ReminderDataAdapter(getActivity(), arrayListReminder_Week, null);
            recycler_view_dealer.setAdapter(customReminderAdapter);
        }


        // The empty-state text is shown exactly when the window list has no rows.
        if (arrayListReminder_Week.size() == 0) {
            txt_nodata.setVisibility(View.VISIBLE);
        } else {

            txt_nodata.setVisibility(View.GONE);
        }

    }


    private void initView(View rootView) {
        // Loads the reminder type labels into the shared ConstantData.selectedReminderTypes on
        // every view creation.
        ConstantData.selectedReminderTypes = getResources().getStringArray(R.array.reminder_types);

        recycler_view_dealer = rootView.findViewById(R.id.recycler_view_reminder);
        txt_nodata = rootView.findViewById(R.id.txt_nodata);


        fab = rootView.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              addReminder();

            }
        });

        // Tells the RecyclerView its size does not depend on the adapter contents, so content
        // changes do not trigger a relayout of the list itself.
        recycler_view_dealer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view_dealer.setLayoutManager(layoutManager);
    }


    /**
     * Rebuilds both lists from scratch, so repeated calls never keep stale or duplicate rows; rows
     * are read in cursor order.
     */
    public void  getReminder(int days) {

        arrayListReminder_All = new ArrayList<>();
        arrayListReminder_Week = new ArrayList<>();


        // Opens the shared adapter lazily; it is closed and cleared again at the end of this
        // method.
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
            ConstantData.dbAdapter.open();
        }


        Cursor mCursor = null;
        try {
            String query = "SELECT * from reminder";
            mCursor = ConstantData.dbAdapter.execQuery(query, null);
            if (mCursor != null) {
                if (mCursor.getCount() > 0) {

                    while (mCursor.moveToNext()) {
                        reminderData_ = new ReminderData();
                        // get the data into array, or class variable
                        reminderData_.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                        reminderData_.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
                        reminderData_.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                        reminderData_.setDate(mCursor.getString(mCursor.getColumnIndex("date")));
                        reminderData_.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                        reminderData_.setNote(mCursor.getString(mCursor.getColumnIndex("note")));

                        reminderData_.setSelectedType(mCursor.getInt(mCursor.getColumnIndex("selectedType")));
                        reminderData_.setReminderType(mCursor.getInt(mCursor.getColumnIndex("reminderType")));
                        reminderData_.setDays(mCursor.getString(mCursor.getColumnIndex("days")));


                        arrayListReminder_All.add(reminderData_);

                        Log.e("reminderData_", "  Id=" + reminderData_.getId());
                        Log.e("reminderData_", "  Title=" + reminderData_.getTitle());
                        Log.e("reminderData_", "  date=" + reminderData_.getDate());

                        // Parses the stored date text with the shared format. A parse failure
                        // jumps to the catch block, which stops reading the remaining rows and
                        // leaves the lists holding only the rows handled so far.
                        Date formatedDate = ConstantData.simpleDateFormatDate_calender.parse(reminderData_.getDate());
                        Calendar calendar = Calendar.getInstance();
                        // Moves the calendar to today's midnight by hour, minute and second,
                        // giving the window start.
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        Date currentDate = calendar.getTime();
                        String currentDate_String = ConstantData.simpleDateFormatDate_calender.format(currentDate);

                        // Moves the calendar `days` ahead to the window end; for the week tab,
                        // tomorrow ends up seven days after today.
                        calendar.add(Calendar.DAY_OF_YEAR, days);
                        Date tomorrow = calendar.getTime();
                        String tomorrow_String = ConstantData.simpleDateFormatDate_calender.format(tomorrow);

                        Log.e("date", "  =" + formatedDate);
                        Log.e("currentDate", "  =" + currentDate);
                        Log.e("tomorrow", "  =" + tomorrow);

                        // Because && binds tighter than ||, this reads as (strictly between start
                        // and end) OR (date text equals the start text) OR (date text equals the
                        // end text). The text comparisons admit reminders on the boundary days,
                        // which the strict after/before tests would reject.
                        if (formatedDate.after(currentDate) && formatedDate.before(tomorrow) || (reminderData_.getDate().equals(currentDate_String) || reminderData_.getDate().equals(tomorrow_String))) {

                            arrayListReminder_Week.add(reminderData_);

                        }


                    }

                }

                mCursor.close();
            }
        } catch (Exception ex) {
            String s = ex.toString();
            Log.e("exeption:", "" + s);
            if (mCursor != null) {
                mCursor.close();
            }
        }

        // Reached on the success path and after a caught failure alike, so the next caller always
        // finds dbAdapter null and reopens it.
        ConstantData.dbAdapter.close();
        ConstantData.dbAdapter = null;


    }


    private void addReminder() {
        try {
            // Runtime permission checks apply only above LOLLIPOP_MR1 (API 22); on older versions
            // the screen opens at once.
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
     * Collects the missing calendar permissions. permissionsNeeded gathers those for which no
     * rationale is to be shown, but both branches send the same request with the same request
     * code, so the answer always arrives in onRequestPermissionsResult. When nothing is missing,
     * no request is made.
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
     * missing and the system says no rationale should be shown.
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
     * Returns false at the first permission that is not granted; an empty argument list returns
     * true.
     */
    public boolean hasPermissions(String... permissions) {

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {


            case ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS:
                // Only the first grant result is checked, which is READ_CALENDAR whenever both
                // permissions were requested; a denial is only logged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), AddReminder_Activity.class));

                } else {
                    Log.e("Read_Calendar: ", "denied");
                }

                break;


        }

    }


}
