/*
 * Loads every stored reminder and shows one date bucket of them in a list, chosen by a numeric
 * index in the fragment arguments. onCreateView calls getReminder, which reads the whole reminder
 * table and sorts each row into overdue, today, tomorrow or upcoming by comparing its date with
 * the current day; getClickedItemData then picks the bucket and sets the host activity's floating
 * button. The adapter receives both the chosen bucket and the full list, and updateData repeats
 * the load later and toggles an empty-state label. Database handle, calendar flag, premium flag
 * and ad timing are shared through ConstantData statics.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.concurrent.TimeUnit;

public class Reminder_List_Fragment extends Fragment {


    /**
     * Reused holder: a new object is assigned for each cursor row before it is added to the lists.
     */
    ReminderData reminderData_;
    RecyclerView recycler_view_dealer;


    FloatingActionButton fab;
    private TextView txt_nodata;
    /**
     * The list handed to the adapter; after getClickedItemData it is the same object as one of the
     * four bucket lists.
     */
    ArrayList<ReminderData> reminderDatas;

    private ArrayList<ReminderData> arrayListReminder_OverDue;
    private ArrayList<ReminderData> arrayListReminder_UpComing;
    private ArrayList<ReminderData> arrayListReminder_Today;
    private ArrayList<ReminderData> arrayListReminder_Tomorrow;
    /**
     * Every row read from the table, including rows whose date could not be parsed into a bucket.
     */
    private ArrayList<ReminderData> arrayListResultAll;
    ReminderDataAdapter customReminderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called again in onResume, so the fragment never adds options menu items.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_reminder_list, container, false);
        // The button must be looked up before getReminder, because getClickedItemData inside it
        // changes the button's visibility and would hit a null field otherwise.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        getReminder();
        ConstantData.selectedReminderTypes = getResources().getStringArray(R.array.reminder_types);
        recycler_view_dealer = (RecyclerView) view.findViewById(R.id.recycler_view_reminder);
        txt_nodata = view.findViewById(R.id.txt_nodata);
        recycler_view_dealer.setHasFixedSize(true);
        LinearLayoutManager mLayoutManagerDealer = new LinearLayoutManager(getActivity());
        recycler_view_dealer.setLayoutManager(mLayoutManagerDealer);
        // getReminder always leaves this list non-null; for an index outside 1 to 4 it stays the
        // empty list created there.
        if (reminderDatas != null) {
            customReminderAdapter = new ReminderDataAdapter(getActivity(), reminderDatas, arrayListResultAll);
            recycler_view_dealer.setAdapter(customReminderAdapter);
        }
        fab.setOnClickListener(v -> {

            // The flag is set true by indexes 2 to 4; for index 1 the button is hidden instead.
            if (ConstantData.IsFromCalender) {
                Intent intent = new Intent(getActivity(), AddReminder_Activity.class);
                startActivity(intent);
            }


        });
        // Runs before the check below because it loads premiumFlag from preferences.
        manageTheme();
        if (ConstantData.premiumFlag == false) {
            show_Interstilas_Ads();
        }

        return view;
    }

    private void manageTheme() {
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");
        ConstantData.sharedPreference.getInt("PrimaryColor", 0);
    }

    public void getReminder() {
        arrayListReminder_OverDue = new ArrayList<ReminderData>();
        arrayListReminder_Today = new ArrayList<ReminderData>();
        arrayListReminder_Tomorrow = new ArrayList<ReminderData>();
        arrayListReminder_UpComing = new ArrayList<ReminderData>();
        arrayListResultAll = new ArrayList<ReminderData>();
        reminderDatas = new ArrayList<ReminderData>();
        // The adapter is opened on demand and closed and nulled at the end, so each load works
        // with a newly opened adapter.
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
            ConstantData.dbAdapter.open();
        }
        // No filter or ordering, so bucket order follows the row order the query returns.
        Cursor cursor = ConstantData.dbAdapter.execQuery("SELECT * from reminder", null);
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
                    // Added before the date logic, so a row with a bad date still reaches the full
                    // list.
                    arrayListResultAll.add(reminderData_);
                    Log.e("reminderData_", "  Id=" + reminderData_.getId());
                    Log.e("reminderData_", "  Title=" + reminderData_.getTitle());
                    try {

                        Date in_date = ConstantData.simpleDateFormatDate_calender.parse(reminderData_.getDate());
                        Calendar cal = Calendar.getInstance();
                        Date current_date = cal.getTime();
                        // Formatting the current time and parsing it back keeps only the fields
                        // the shared pattern holds; with a day-only pattern, today at 14:30
                        // becomes the start of today, so equals matches any reminder dated today.
                        String str_current_date = ConstantData.simpleDateFormatDate_calender.format(current_date);
                        Date d_current_date = ConstantData.simpleDateFormatDate_calender.parse(str_current_date);

                        if (in_date.equals(d_current_date)) {
                            arrayListReminder_Today.add(reminderData_);
                        } else {
                            if (in_date.after(d_current_date)) {

                                Calendar c1 = Calendar.getInstance();
                                // Tomorrow is derived from now plus one day and truncated the same
                                // way, so a date strictly after it counts as upcoming.
                                c1.add(Calendar.DAY_OF_YEAR, 1);

                                Date tomorrow_date = c1.getTime();
                                String str_tomorrow_date = ConstantData.simpleDateFormatDate_calender.format(tomorrow_date);
                                Date d_tomorrow_date = ConstantData.simpleDateFormatDate_calender.parse(str_tomorrow_date);
                                if (in_date.equals(d_tomorrow_date)) {
                                    arrayListReminder_Tomorrow.add(reminderData_);
                                } else {
                                    if (in_date.after(d_tomorrow_date)) {
                                        arrayListReminder_UpComing.add(reminderData_);
                                    }
                                }
                            } else {
                                if (in_date.before(d_current_date)) {
                                    arrayListReminder_OverDue.add(reminderData_);
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.e("exeption:", "" + e.toString());
                    }


                }

            }

            cursor.close();

        }

        // Runs even when the cursor was null; the static is nulled so the next load reopens it.
        ConstantData.dbAdapter.close();
        ConstantData.dbAdapter = null;
        getClickedItemData();
    }

    private void getClickedItemData() {
        // Throws if no arguments are set or the INDEX value is not a numeric string.
        int selectedItem = Integer.parseInt(getArguments().getString(ConstantData.INDEX));
        Log.e("index", "index" + selectedItem);
        // 1 shows overdue with the button hidden, 2 today, 3 tomorrow and 4 upcoming; any other
        // value leaves the empty list and the button untouched.
        switch (selectedItem) {
            case 1:
                fab.setVisibility(View.INVISIBLE);
                reminderDatas = arrayListReminder_OverDue;
                break;
            case 2:
                ConstantData.IsFromCalender = true;
                fab.setVisibility(View.VISIBLE);
                reminderDatas = arrayListReminder_Today;
                break;
            case 3:
                ConstantData.IsFromCalender = true;
                fab.setVisibility(View.VISIBLE);
                reminderDatas = arrayListReminder_Tomorrow;
                break;
            case 4:
                ConstantData.IsFromCalender = true;
                fab.setVisibility(View.VISIBLE);
                reminderDatas = arrayListReminder_UpComing;
                break;

        }
    }

    /**
     * Needs the view to exist already, since it uses the recycler view, label and button set up in
     * onCreateView.
     */
    public void updateData() {
        Log.e("refersh list remindr", "reminder");
        getReminder();
        // A fresh adapter replaces the old one instead of updating its list.
        customReminderAdapter = new ReminderDataAdapter(getActivity(), reminderDatas, arrayListResultAll);
        recycler_view_dealer.setAdapter(customReminderAdapter);
        customReminderAdapter.notifyDataSetChanged();
        try {
            // The empty-state label is switched only here, not on first creation.
            if (reminderDatas.size() == 0) {
                txt_nodata.setVisibility(View.VISIBLE);
                recycler_view_dealer.setVisibility(View.GONE);
            } else {
                txt_nodata.setVisibility(View.GONE);
                recycler_view_dealer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("delete Exception", "" + e.toString());
        }


    }

    /**
     * Shows an interstitial ad at most once per ADS_INTERVAL_SECONDS, measured from the last time
     * one was shown.
     */
    private void show_Interstilas_Ads() {
        try {
            ConstantData.ad_show_flag = false;
            long old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");
            long curr_timestamp = Calendar.getInstance().getTimeInMillis();
            // A stored value of 0 means no earlier ad time was saved, so the ad is shown at once.
            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                long diffInMillis = curr_timestamp - old_timestamp;
                // The gap is compared in seconds, so 95,000 ms becomes 95 s and passes only if
                // ADS_INTERVAL_SECONDS is 95 or less.
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMillis);
                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInSec);

                // For example, with a 60 second interval, 30 s since the last ad skips it and 90 s
                // shows it.
                if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS) {
                    ConstantData.ad_show_flag = true;
                }

            }
            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);

            if (ConstantData.ad_show_flag) {

                ConstantData.ad_show_flag_OnBackPressd = false;

                // Saved only when an ad is shown, so the next interval counts from this moment.
                ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);

                ConstantData.admob_Ads_Show();

            }
        } catch (Exception e) {
            // Any failure, including one from the ad call itself, is logged and the screen carries
            // on without an ad.
            Log.e("admob_Ads_Show ", " :: " + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
    }

}
