/*
 * Shared constants and static helpers for a reminder app. It holds string keys for intents,
 * preferences, event messages and database columns, and numeric codes for reminder repeat types
 * and delete states. It also holds mutable globals, such as the database adapter, the preference
 * wrapper and one interstitial ad, that every caller shares. The helpers reformat stored date and
 * time text according to the user's choices in the default shared preferences, and map numeric
 * reminder categories 1 to 16 to drawables. They also turn a seven-digit day mask into letters and
 * check the network. interstitialAd_load must have run before admob_Ads_Show, because the latter
 * calls show on mInterstitialAd directly.
 */
package com.LorneTia.notes.LifeReminder.Data;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static except the private getDateFormate, so callers use the class without
 * creating an instance.
 */
public class ConstantData {
    public static final String ARG_SECTION_NUMBER = "section_number";

    public static final String ARG_SELECTED_INDEX = "selected_index";
    public static final String ARG_SELECTED_ID = "selected_id";

    public static final int REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS = 102;

    public static String[] selectedReminderTypes;

    /**
     * READ_CALENDAR and WRITE_CALENDAR are kept together in one array.
     */
    public static final String[] READ_WRITE_CALENDAR_requiredPermissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR

    };

    public static final String KEY_REMIND_TASK_AS = "KEY_REMIND_TASK_AS";

    public static final String KEY_Language_Code = "Language_Code";
    public static final String KEY_Is_RATING = "KEY_Is_RATING";
    public static final String Curr_Timestamp = "Curr_Timestamp";

    public static final String SharedPreference_Key_PastReminders = "Past Reminders";
    public static SharedPreference sharedPreference;
    public static String base_public_key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private static SharedPreferences sp;
    public static boolean premiumFlag;
    /**
     * Starts as null, and nothing in this class assigns it, so it has to be set before any caller
     * uses it.
     */
    public static Reminder_DBAdapter dbAdapter;

    public static boolean IsFromNotes = false;
    public static boolean IsFromCalender = false;
    public static boolean IsFromTask = false;

    public static final String SharedPrefName = "LifeReminder_SharedPreference";

    public static final String SelectedRingtone = "Selected_Ringtone";//this is used for selected ringtone
    public static Ringtone notification_ringtone;

    public static String DATE = "date";
    public static String TIME = "time";

    public static String TITLE = "title";
    public static String DESCRIPTION = "description";

    public static String DAYS = "days";

    public static String INDEX = "INDEX";

    public static String ID = "id";
    public static String SELECTED_TYPE = "selected_Type";
    public static String PREFERENCE_NAME = "StickyColorNotes";

    public static String KEY_DATE_FORMAT = "Key_Date_Format";

    public static String ISFROMWIDGET = "fromwidget";

    public static String PLACE_API = null;

    public static String REMINDER_TYPE = "reminder_Type";

    public static String REFRESH_LIST = "com.example.quickreminder.data.RefreshList";
    public static final String EVENTBUS_PUSH_REFRESH_DATA = "EVENTBUS_PUSH_REFRESH_DATA";
    public static final String EVENTBUS_PUSH_REFRESH_NOTE = "EVENTBUS_PUSH_REFRESH_NOTE";
    public static boolean KEY_NOT_NOW = false;

    /**
     * Three distinct delete states, numbered 0 to 2.
     */
    public static final int DELETE_NORMAL = 0;
    public static final int DELETE_TRASH = 1;
    public static final int DELETE_ARCHIVE = 2;

    /**
     * These formatters are shared static instances, and SimpleDateFormat keeps mutable state while
     * it works, so use them from one thread at a time. The second one is the input format that
     * getCurrentDateFormat expects.
     */
    public static SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat simpleDateFormatDate_calender = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Repeat codes 0 to 5; one-time is 0, and week days (5) is the case that uses a day mask like
     * the one getDaysString reads.
     */
    public static final int REMINDER_TYPE_ONE_TIME = 0;
    public static final int REMINDER_TYPE_REPEAT_DAILY = 1;
    public static final int REMINDER_TYPE_REPEAT_WEEKLY = 2;
    public static final int REMINDER_TYPE_REPEAT_MONTHLY = 3;
    public static final int REMINDER_TYPE_REPEAT_YEARLY = 4;
    public static final int REMINDER_TYPE_REPEAT_WEEK_DAYS = 5;

    /**
     * "_id" is the column name that Android cursor adapters look for as the row key.
     */
    public static final String COLUMN_ID_NOTE = "_id";
    public static final String COLUMN_ID_WIDGET = "id_widget";
    public static final String COLUMN_TEXT_NOTE = "text";
    public static final String COLUMN_COLOR = "color";
    public static final String COLUMN_DELETE_FLAG = "delete_flag";
    public static final String COLUMN_DATE_ADD = "date_add";

    //Admob Ads
    public static InterstitialAd mInterstitialAd;
    public static int interstitialAd_counter_Reminder = 0;
    public static int interstitialAd_counter_add_info = 0;
    public static boolean ad_show_flag = true;
    public static int ADS_INTERVAL_SECONDS = 60;
    public static boolean ad_show_flag_OnBackPressd=true;



    /**
     * Does nothing visible when no view has focus: getCurrentFocus then returns null, and the
     * resulting exception is caught and logged.
     */
    public static void hideSoftKeyboard(Activity context) {
        try {
            IBinder windowToken = context.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
            Log.e("hideSoftKeyboard Exception", e.toString());
        }
    }

    /**
     * Reformats a date given as dd-MM-yyyy into the pattern picked by the "datestyle" preference.
     * The date is parsed at midnight, formatted with the chosen pattern, and the trailing time is
     * then cut off.
     */
    public static String getCurrentDateFormat(Context context, String dateTime) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A "datestyle" value that is not numeric throws NumberFormatException here, outside the
        // try. Styles 0 and 1 both end up at index 0; any higher style n uses index n - 1, so "3"
        // selects "dd/MM/yyyy HH:mm".
        int dateStyle = Integer.parseInt(defaultSharedPreferences.getString("datestyle", "0"));
        if (dateStyle != 0) {
            dateStyle--;
        }
        // falls back to the given text when it cannot be parsed
        String formate = dateTime;
        try {
            // A style above 6 gives an index past the array, and a text that doesn't match
            // dd-MM-yyyy fails to parse; both throw into the catch below.
            formate = new SimpleDateFormat(dateFormates[dateStyle])
                    .format(ConstantData.simpleDateFormatDate_calender.parse(dateTime));
            // The pattern always ends in " HH:mm", so everything from the last space on is
            // dropped. The "MMM" patterns have spaces inside the date part too.
            return formate.substring(0, formate.lastIndexOf(' '));
        } catch (Exception e) {
            Log.e("DateFormate Exception", "" + e.toString());
        }
        return formate;
    }

    /**
     * Indexed by the adjusted datestyle value, so style 6 picks the last entry, "MMM dd, yyyy
     * HH:mm".
     */
    public static String[] dateFormates = new String[]{"dd-MM-yyyy HH:mm", "MM-dd-yyyy HH:mm", "dd/MM/yyyy HH:mm", "MM/dd/yyyy HH:mm", "dd MMM, yyyy HH:mm", "MMM dd, yyyy HH:mm"};


    /**
     * Sets the hour and minute on a Calendar for the current moment and formats the result as
     * 12-hour time with a marker. For example, 14 and 5 give "02:05 PM" in an English locale.
     * Calendar is lenient by default, so an hour of 25 rolls over to 01 on the next day rather
     * than failing.
     */
    public static String updateTime(int hours, int mins) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        SimpleDateFormat aFormat = new SimpleDateFormat("hh:mm a");
        String startFormDate = aFormat.format(calendar.getTime());
        return startFormDate;

    }


    /**
     * Converts a 12-hour time such as "02:05 PM" to "14:05", but only when the "timeFormat"
     * preference is not "1". With the default "1" the text comes back unchanged.
     */
    public static String getCurrentTimeFormat(Context context, String time) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String timeFormat = defaultSharedPreferences.getString("timeFormat", "1");
        try {
            String strdate = null;
            Log.e("Date Style Value:", timeFormat);
            // Any parse failure below is swallowed, so malformed input is returned exactly as
            // given.
            if (!timeFormat.equals("1")) {

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
                Date date = parseFormat.parse(time);
                // Prints both forms to standard output, for example "02:05 PM = 14:05".
                System.out.println(parseFormat.format(date) + " = " + sdf.format(date));
                strdate = sdf.format(date);
                time = strdate;
            }
        } catch (Exception e) {
        }
        return time;
    }


    /**
     * Always converts "hh:mm a" text to 24-hour "HH:mm". The "timeFormat" preference is read only
     * to be logged and does not affect the result. Text that fails to parse is returned unchanged.
     */
    public static String getAM_PMTimeFormat(Context context, String time) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String timeFormat = defaultSharedPreferences.getString("timeFormat", "1");
        try {
            String strdate = null;
            Log.e("Date Style Value:", timeFormat);


            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
            Date date = parseFormat.parse(time);
            System.out.println(parseFormat.format(date) + " = " + sdf.format(date));
            strdate = sdf.format(date);
            time = strdate;

        } catch (Exception e) {
        }
        return time;
    }


    /**
     * Loads the drawable for a reminder category from 1 to 16; any other value returns null, which
     * callers must handle.
     */
    public static Drawable getResourceImage(Context context, int type) {

        if (type == 1) {
            return context.getResources().getDrawable(R.drawable.type_birthday);
        } else if (type == 2) {
            return context.getResources().getDrawable(R.drawable.type_meeting);
        } else if (type == 3) {
            return context.getResources().getDrawable(R.drawable.type_period);
        } else if (type == 4) {
            return context.getResources().getDrawable(R.drawable.type_medical_checkup);
        } else if (type == 5) {
            return context.getResources().getDrawable(R.drawable.type_babycare);
        } else if (type == 6) {
            return context.getResources().getDrawable(R.drawable.type_lunch);
        } else if (type == 7) {
            return context.getResources().getDrawable(R.drawable.type_dinner);
        } else if (type == 8) {
            return context.getResources().getDrawable(R.drawable.type_breakfast);
        } else if (type == 9) {
            return context.getResources().getDrawable(R.drawable.type_anniversary);
        } else if (type == 10) {
            return context.getResources().getDrawable(R.drawable.type_make_a_call);
        } else if (type == 11) {
            return context.getResources().getDrawable(R.drawable.type_send_a_sms);
        } else if (type == 12) {
            return context.getResources().getDrawable(R.drawable.type_pickup);
        } else if (type == 13) {
            return context.getResources().getDrawable(R.drawable.type_take_medicine);
        } else if (type == 14) {
            return context.getResources().getDrawable(R.drawable.type_recharge);
        } else if (type == 15) {
            return context.getResources().getDrawable(R.drawable.type_buy_a_gift);
        } else if (type == 16) {
            return context.getResources().getDrawable(R.drawable.others);
        }
        return null;
    }

    /**
     * Reads a mask of '0' and '1' characters, one per weekday starting with Sunday, and builds
     * comma-separated initials. For example, "0111110" gives "M,T,W,T,F". Tuesday and Thursday
     * both show as T, and Sunday and Saturday both as S.
     */
    public static String getDaysString(String reminderDays) {
        boolean[] boolDays = new boolean[]{false, false, false, false, false, false, false};
        char[] charDays = reminderDays.toCharArray();
        // A mask longer than seven characters overruns boolDays and throws. A non-digit throws
        // NumberFormatException. Any digit other than 1 counts as off, and positions a shorter
        // mask leaves out stay false.
        for (int i = 0; i < charDays.length; i++) {
            boolDays[i] = Integer.parseInt("" + charDays[i]) == 1;
        }

        String str_Days = "";


        if (boolDays[0] == true) {
            str_Days = str_Days + "S" + ",";
        }

        if (boolDays[1] == true) {
            str_Days = str_Days + "M" + ",";
        }

        if (boolDays[2] == true) {
            str_Days = str_Days + "T" + ",";
        }

        if (boolDays[3] == true) {
            str_Days = str_Days + "W" + ",";
        }

        if (boolDays[4] == true) {
            str_Days = str_Days + "T" + ",";
        }

        if (boolDays[5] == true) {
            str_Days = str_Days + "F" + ",";
        }

        if (boolDays[6] == true) {
            str_Days = str_Days + "S" + ",";
        }

        // Drops the trailing comma left by the last day. An empty mask or all zeros returns an
        // empty string.
        if (str_Days.contains(",")) {
            str_Days = str_Days.substring(0, str_Days.length() - 1);
        }
        Log.e("Repeat Week Days String: ", str_Days);
        return str_Days;
    }

    /**
     * Calls show without checking whether an ad has finished loading, so it relies on
     * interstitialAd_load having set mInterstitialAd first.
     */
    public static void admob_Ads_Show() {
        mInterstitialAd.show();
    }


    /**
     * Each call creates a new InterstitialAd and replaces the shared one, using the ad unit id
     * from the string resources. It then starts the first load. Any exception during setup is only
     * logged.
     */
    public static void interstitialAd_load(Context context) {
        try {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.GOOGLE_Admob_INTERSTITIAL_KEY));

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // An interstitial can be shown only once per load, so a new request starts as
                    // soon as one is closed, which keeps an ad ready for the next show.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }

            });

            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Log.e("interstitialAd_loadAd:", "" + e.toString());
        }
    }

    /**
     * True only when there is an active network and it reports itself as connected. No active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Tells the user that there is no network connection.
     */
    public static void showAlertDialogInterNet(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(context.getString(R.string.No_internet_connection));
        // A null listener means OK simply dismisses the dialog.
        builder.setPositiveButton(context.getString(R.string.str_OK), null);
        // Showing a dialog needs a context that can host a window, such as an Activity.
        builder.show();
    }

    /**
     * Rewrites dd-MM-yyyy text as yyyy-MM-dd and returns null when the text can't be parsed.
     */
    private String getDateFormate(String startFormDate) {

        SimpleDateFormat curFormater =
                new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd");

        String DateToStr = "";
        try {
            Date date = curFormater.parse(startFormDate);
            DateToStr = dateFormat.format(date);
            return DateToStr;

        } catch (
                ParseException e)

        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only for types 2, 6 and 12; every other type gives false.
     */
    public static boolean interstitialAd_show_flag_Add_info(Context context, int type) {
        boolean flag = false;


        if (type == 2) {

            flag = true;
        } else if (type == 6) {
            flag = true;
        } else if (type == 12) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true only for types 2, 5 and 10, a different set from the add-info check above.
     */
    public static boolean interstitialAd_show_flag_Add_Reminder(Context context, int type) {
        boolean flag = false;

        if (type == 2) {

            flag = true;
        } else if (type == 5) {
            flag = true;
        } else if (type == 10) {
            flag = true;
        }

        return flag;
    }

    /**
     * Same category mapping as getResourceImage, but it returns the resource id instead of loading
     * it. Unknown types return 0, which is never a valid resource id.
     */
    public static int getIntResourceImage(int type) {

        if (type == 1) {
            return R.drawable.type_birthday;
        } else if (type == 2) {
            return R.drawable.type_meeting;
        } else if (type == 3) {
            return R.drawable.type_period;
        } else if (type == 4) {
            return R.drawable.type_medical_checkup;
        } else if (type == 5) {
            return R.drawable.type_babycare;
        } else if (type == 6) {
            return R.drawable.type_lunch;
        } else if (type == 7) {
            return R.drawable.type_dinner;
        } else if (type == 8) {
            return R.drawable.type_breakfast;
        } else if (type == 9) {
            return R.drawable.type_anniversary;
        } else if (type == 10) {
            return R.drawable.type_make_a_call;
        } else if (type == 11) {
            return R.drawable.type_send_a_sms;
        } else if (type == 12) {
            return R.drawable.type_pickup;
        } else if (type == 13) {
            return R.drawable.type_take_medicine;
        } else if (type == 14) {
            return R.drawable.type_recharge;
        } else if (type == 15) {
            return R.drawable.type_buy_a_gift;
        } else if (type == 16) {
            return R.drawable.others;
        }
        return 0;
    }

    /**
     * Covers types 1 to 16. Any unknown type falls back to type_birthday, unlike the two other
     * lookups.
     */
    public static int getResourceID(Context context, int type) {
        int drawable = R.drawable.type_birthday;

        if (type == 1) {
            return R.drawable.type_birthday;
        } else if (type == 2) {
            return R.drawable.type_meeting;
        } else if (type == 3) {
            return R.drawable.type_period;
        } else if (type == 4) {
            return R.drawable.type_medical_checkup;
        } else if (type == 5) {
            return R.drawable.type_babycare;
        } else if (type == 6) {
            return R.drawable.type_lunch;
        } else if (type == 7) {
            return R.drawable.type_dinner;
        } else if (type == 8) {
            return R.drawable.type_breakfast;
        } else if (type == 9) {
            return R.drawable.type_anniversary;
        } else if (type == 10) {
            return R.drawable.type_make_a_call;
        } else if (type == 11) {
            return R.drawable.type_send_a_sms;
        } else if (type == 12) {
            return R.drawable.type_pickup;
        } else if (type == 13) {
            return R.drawable.type_take_medicine;
        } else if (type == 14) {
            return R.drawable.type_recharge;
        } else if (type == 15) {
            return R.drawable.type_buy_a_gift;
        } else if (type == 16) {
            return R.drawable.others;
        }

        return drawable;
    }

}
