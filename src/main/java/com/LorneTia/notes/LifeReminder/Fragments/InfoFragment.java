/*
 * Builds an info screen from the preference_info XML and connects its entries to outside apps: a
 * mail composer, a share chooser with editable text, the app-store page, and a privacy page link
 * found on the view. For non-premium users onCreate also shows an interstitial ad, spaced by a
 * stored timestamp, and onActivityResult stores a picked ringtone URI. Two AsyncTask inner classes
 * move reminders between the "reminder" table and a Base64-wrapped JSON file under external
 * storage. Restore inserts the rows it keeps and arms an alarm for each through setAlarm. onCreate
 * must run before either task, because it fills storagePath, and both tasks share the static
 * ConstantData.dbAdapter, opening it when it is null.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.core.preference.PreferenceFragment;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.recivers.AlarmReceiver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InfoFragment extends PreferenceFragment {

    /**
     * Default shared preferences of the activity, assigned in onCreate.
     */
    private SharedPreferences prefs;
    /**
     * Editor over the private "LifeReminder_SharedPreference" file; onActivityResult makes its own
     * editor rather than using this one.
     */
    private SharedPreferences.Editor editor;
    private CheckBoxPreference Be_peer_on_the_Luminati_Network_ch;
    private ActionBar actionBar;
    /**
     * Store page address built in onCreate from the package name and pasted into the share text.
     */
    private String APP_LINK;
    private ColorDrawable colorDrawable;
    private AppCompatDelegate mDelegate;
    /**
     * Private preference file that holds "Selected_Ringtone"; assigned in onCreate, so
     * onActivityResult depends on onCreate having run.
     */
    private SharedPreferences preference;
    private String Id;
    private final int MY_PERMISSIONS_REQUEST_READ_SDCARD = 908;
    private final int MY_PERMISSIONS_REQUEST_WRITE_SDCARD = 909;
    /**
     * Backup file name that BackupAsyncTask, RestoreAsyncTask and showSharebackAlert each append
     * to storagePath, so backup and restore always look at the same file.
     */
    private String fileName = "QuickReminder.tdqr";
    private final String DIRECTORY_NAME = "QuickReminder";
    /**
     * External storage root plus "/" plus DIRECTORY_NAME, set in onCreate; it is null until then,
     * so neither task may be started earlier.
     */
    private String storagePath;
    private final String TAG = "InfoFragment";
    /**
     * URI string of the last ringtone picked, set back to null when the picker returns no URI.
     */
    private String chosenRingtone = null;

    /**
     * The click listener is attached inside a Runnable queued with view.post, so the tv_privacy
     * lookup runs on the UI thread after this callback has returned.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(new Runnable() {
            @Override
            public void run() {

                TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
                tvPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_VIEW with a web address lets whichever app handles web links open
                        // the privacy page.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.vendor.example/apps/quickreminder/privacy.html"));
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * The order matters: ConstantData.sharedPreference must be set before premiumFlag is read and
     * before show_Interstilas_Ads, which reads and writes through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
        addPreferencesFromResource(R.xml.preference_info);

        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");

        // The button belongs to the hosting activity's layout, and this fragment hides it while
        // the info screen is created; nothing in this class shows it again.
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        preference = getActivity().getSharedPreferences("LifeReminder_SharedPreference", Context.MODE_PRIVATE);
        editor = preference.edit();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        APP_LINK = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        // Example: a storage root of /storage/emulated/0 gives /storage/emulated/0/QuickReminder,
        // and the backup file sits directly inside it.
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        storagePath = storagePath + "/" + DIRECTORY_NAME;

        // Premium users never see the interstitial; everyone else goes through the time check in
        // show_Interstilas_Ads.
        if (!ConstantData.premiumFlag) {
            show_Interstilas_Ads();
        }

        // ACTION_SENDTO with a bare mailto: URI narrows the handlers to mail apps, and the
        // resolveActivity check makes the click do nothing when no mail app is installed;
        // returning false leaves the default preference click handling in place.
        Preference contactus = findPreference("contactus");
        contactus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String subject = "Contact from - " + getString(R.string.app_name);
                String body = "";
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@vendor.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }


                return false;
            }
        });

        Preference shareapps = findPreference("shareapps");
        // A stored color of 0 counts as no custom color, which selects the plain dialog and the
        // app's primary color for the field tint; otherwise color_pos picks one of the dialog
        // themes numbered 0 to 14.
        final int color = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
        final int color_pos = ConstantData.sharedPreference.getInt("PrimaryColor_pos");

        shareapps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The dialog shows the share text in an editable field, so the user can change it
                // before sending.
                AlertDialog.Builder builder = null;
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.edit, null);
                final EditText edtText = (EditText) view.findViewById(R.id.edtName);
                if (color != 0) {
                    edtText.setBackgroundTintList(ColorStateList.valueOf(color));
                    if (color_pos == 0) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme0);
                    } else if (color_pos == 1) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme1);
                    } else if (color_pos == 2) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme2);
                    } else if (color_pos == 3) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme3);
                    } else if (color_pos == 4) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme4);
                    } else if (color_pos == 5) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme5);
                    } else if (color_pos == 6) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme6);
                    } else if (color_pos == 7) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme7);
                    } else if (color_pos == 8) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme8);
                    } else if (color_pos == 9) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme9);
                    } else if (color_pos == 10) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme10);
                    } else if (color_pos == 11) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme11);
                    } else if (color_pos == 12) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme12);
                    } else if (color_pos == 13) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme13);
                    } else if (color_pos == 14) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.CustomPickerTheme14);
                    }
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                    edtText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                }
                builder.setTitle(getString(R.string.app_name));
                builder.setView(view);
                // The prefilled text joins five parts with single spaces, for example "<top text>
                // <app name> <middle text> <store link> <bottom text>".
                edtText.setText(getString(R.string.Share_App_Body_top) + " " + getString(R.string.app_name) + " " + getString(R.string.Share_App_Body_middle) + " " + APP_LINK + " " + getString(R.string.Share_App_Body_bottom));
                builder.setCancelable(false).setPositiveButton(getString(R.string.str_Send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The text is read when Send is pressed, so any edits the user made in the
                        // field are what gets shared.
                        String saveText = edtText.getText().toString();
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, "");
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, " " + getString(R.string.app_name) + " " + getString(R.string.Share_App_Sub));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, saveText);
                        // If no app can take the chooser, the exception is swallowed and the user
                        // gets no feedback.
                        try {
                            startActivity(Intent.createChooser(sendIntent, "Send Message..."));
                        } catch (ActivityNotFoundException ex) {

                        }
                    }
                }).setNegativeButton(getString(R.string.str_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return false;
            }
        });

        // The market: scheme is handled only by an installed store app; any exception, including
        // none being found, is swallowed, so the click then does nothing.
        Preference rateapp = findPreference("RateThisapp");
        rateapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    Uri uri = Uri.parse(String.format("market://details?id=%s", getActivity().getPackageName()));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                    startActivity(goToMarket);
                } catch (Exception e) {
                }
                return false;
            }
        });
        Preference privacy = getPreferenceManager().findPreference("Privacy");


    }

    /**
     * The home item is consumed without doing anything, and every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Arms a one-shot alarm that broadcasts to AlarmReceiver with the given bundle as extras,
     * using the bundle's ConstantData.ID as the PendingIntent request code. Each reminder id
     * therefore gets its own PendingIntent, and arming the same id again replaces the earlier
     * alarm. Seconds and milliseconds are cleared first, so 14:30:45.500 fires at 14:30:00.000. It
     * needs an attached activity, since it calls getActivity().
     */
    public void setAlarm(Calendar targetCal, Bundle bundle, boolean is_auto_restore) {
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);


        intent.putExtras(bundle);
        PendingIntent pendingIntent = null;
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent for this id takes the new extras;
        // without it, an existing one keeps its old extras. RestoreAsyncTask passes false.
        if (is_auto_restore) {
            pendingIntent = PendingIntent.getBroadcast(getActivity().getBaseContext(), bundle.getInt(ConstantData.ID), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getActivity().getBaseContext(), bundle.getInt(ConstantData.ID), intent, PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);


        // RTC_WAKEUP counts in wall-clock time and wakes the device; AlarmManager fires a trigger
        // time already in the past straight away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 5 is the ringtone picker; a cancelled pick or any other request code is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                chosenRingtone = uri.toString();
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("Selected_Ringtone", chosenRingtone);
                // commit writes synchronously, so the value is on disk before the method returns.
                editor.commit();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "No Ringtone Selected", Toast.LENGTH_SHORT).show();
                chosenRingtone = null;
            }
        }
    }

    /*
       Makes the backup file known to the media scanner, then offers to share it.
       */
    private void showSharebackAlert() {
        // From KitKat on, only this one file is handed to the media scanner; older versions get an
        // ACTION_MEDIA_MOUNTED broadcast instead, so the file shows up to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = new File(storagePath + "/" + fileName);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + storagePath + "/" + fileName)));
        }
        // Yes shares the backup file through a chooser and No just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.Backup_completed));
        builder.setCancelable(false).setPositiveButton(getString(R.string.str_Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);

                sendIntent.putExtra(Intent.EXTRA_EMAIL, "");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, " " + getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, " " + getString(R.string.app_name));
                sendIntent.setType("application/tdqr");
                // FileProvider.getUriForFile needs this authority to match a provider declared by
                // the app whose path configuration covers storagePath; otherwise it throws
                // IllegalArgumentException, which the catch below does not cover.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.LorneTia.notes.LifeReminder.fileprovider", new File(storagePath + "/" + fileName)));
                try {
                    startActivity(Intent.createChooser(sendIntent, "Send Message..."));
                } catch (ActivityNotFoundException ex) {

                }
            }
        }).setNegativeButton(getString(R.string.str_No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows an interstitial at most once per ADS_INTERVAL_SECONDS seconds, measured from "Curr_Timestamp".
     * Failures are only logged.
     */
    private void show_Interstilas_Ads() {
        // The flag is reset on every call, so it is true afterwards only when this call decided to
        // show an ad.
        try {
            ConstantData.ad_show_flag = false;
            long old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");
            long curr_timestamp = Calendar.getInstance().getTimeInMillis();
            // A stored timestamp of 0 is read as never shown, so the first call always shows an
            // ad.
            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                // Example: last shown at 1,000,000 ms and now 1,095,000 ms gives 95 s, which is
                // compared with ADS_INTERVAL_SECONDS. A clock moved backwards gives a negative difference,
                // which never passes.
                long diffInmiles = (curr_timestamp - old_timestamp);
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInmiles);
                // These values are logged at error level as a trace of the interval check.
                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInSec);
                if (diffInSec >= ConstantData.ADS_INTERVAL_SECONDS) {
                    ConstantData.ad_show_flag = true;
                }
            }
            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);
            // The timestamp is saved only when an ad is shown, so the interval runs from the last
            // ad shown, not from the last visit to this screen.
            if (ConstantData.ad_show_flag) {
                ConstantData.ad_show_flag_OnBackPressd = false;
                ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                ConstantData.admob_Ads_Show();
            }
        } catch (Exception e) {
            Log.e("admob_Ads_Show ", " :: " + e.toString());
        }
    }

    /**
     * Writes every row of the reminder table to the backup file as a JSON list, Base64-encoded,
     * replacing any earlier backup. The result is true only when the whole read and write finishes
     * without an exception. Start it from the UI thread with execute(), after onCreate has set
     * storagePath.
     */
    public class BackupAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before the work starts, and onPostExecute
            // dismisses it on either outcome.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;
            try {
                // The shared adapter is opened only when missing and stays open in ConstantData
                // afterwards, where RestoreAsyncTask and other callers reuse it.
                if (ConstantData.dbAdapter == null) {
                    ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
                    ConstantData.dbAdapter.open();
                }
                // Columns are read by name, so this query must return id, title, description,
                // date, time, note, selectedType, reminderType and days.
                Cursor mCursor = ConstantData.dbAdapter.execQuery("SELECT * from reminder", null);


                List<ReminderData> reminderDataList = new ArrayList<>();
                if (mCursor != null) {
                    // An empty table still gives a JSON list "[]", which is written, so a backup
                    // with no reminders counts as a success.
                    if (mCursor.getCount() > 0) {
                        while (mCursor.moveToNext()) {
                            ReminderData reminderData = new ReminderData();

                            reminderData.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                            reminderData.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
                            reminderData.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
                            reminderData.setDate(mCursor.getString(mCursor.getColumnIndex("date")));
                            reminderData.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
                            reminderData.setNote(mCursor.getString(mCursor.getColumnIndex("note")));
                            reminderData.setSelectedType(mCursor.getInt(mCursor.getColumnIndex("selectedType")));
                            reminderData.setReminderType(mCursor.getInt(mCursor.getColumnIndex("reminderType")));
                            reminderData.setDays(mCursor.getString(mCursor.getColumnIndex("days")));

                            reminderDataList.add(reminderData);
                        }
                    }
                    mCursor.close();
                }
                Gson gson = new Gson();
                String json = gson.toJson(reminderDataList);
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws, the catch logs it and the task returns false.
                File dir = new File(storagePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File myFile = new File(storagePath + "/" + fileName);
                if (!myFile.exists())
                    myFile.createNewFile();
                // FileOutputStream truncates an existing file, so each backup fully replaces the
                // last one.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(myFile));
                try {
                    String JsonDataStr = json.toString();
                    // Base64.DEFAULT wraps lines and ends with a newline; for example the JSON
                    // "[]" becomes "W10=" plus a newline. The output is plain ASCII, so getBytes
                    // with the platform charset gives the same bytes.
                    String encoded = Base64.encodeToString(JsonDataStr.getBytes("UTF-8"), Base64.DEFAULT);
                    byte[] outputByte = encoded.getBytes();
                    out.write(outputByte, 0, outputByte.length);
                    out.flush();
                } finally {
                    // Closing in finally releases the file even when the write throws; the
                    // exception still reaches the outer catch, so success stays false.
                    out.close();
                }
                success = true;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.dismiss();
            if (aBoolean) {
                showSharebackAlert();
            } else {
                Toast.makeText(getActivity(), getString(R.string.Issue_in_backup), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Reads the backup file, inserts the reminders still due into the database and arms their
     * alarms. It returns 2 once the file has been read and processed, 1 when no file exists and 0
     * when any exception is thrown; a 2 therefore does not mean that any rows were restored.
     */
    public class RestoreAsyncTask extends AsyncTask<Void, Void, Integer> {


        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int success = 0;
            try {
                File file = new File(storagePath + "/" + fileName);

                if (file.exists()) {
                    // The whole file is read into memory in 1024-byte chunks, and the input stream
                    // is closed in finally.
                    InputStream inStream = new FileInputStream(file);
                    ByteArrayOutputStream bis = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    try {
                        while ((len = inStream.read(buffer)) != -1)
                            bis.write(buffer, 0, len);
                    } finally {
                        inStream.close();
                    }
                    byte[] dataInByte = bis.toByteArray();
                    bis.close();
                    // The file holds Base64 text, which is ASCII, so decoding with the platform
                    // charset is enough.
                    String result = new String(dataInByte);
                    Log.e("Result:- ", result);
                    // Text that is not valid Base64 makes decode throw IllegalArgumentException,
                    // which ends the task with result 0.
                    byte[] decodedData = Base64.decode(result, Base64.DEFAULT);
                    String json = new String(decodedData, "UTF-8");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ReminderData>>() {
                    }.getType();
                    List<ReminderData> reminderDataList = null;
                    // Empty JSON leaves the list null; that, and a JSON list "[]", both skip the
                    // restore loop but still report 2.
                    if (json.length() > 0) {
                        reminderDataList = gson.fromJson(json, type);
                    }
                    if (reminderDataList != null && reminderDataList.size() > 0) {
                        Log.e("Data Received", "Data Parsed successfully");
                        // The static list is replaced with a new one that ends up holding only the
                        // reminders restored by this run.
                        AddReminder_Activity.reminderDatas = new ArrayList<>();
                        if (ConstantData.dbAdapter == null) {
                            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
                            ConstantData.dbAdapter.open();
                        }

                        for (int i = 0; i < reminderDataList.size(); i++) {
                            ReminderData reminderData = reminderDataList.get(i);
                            Calendar calendar = Calendar.getInstance();
                            // An unparseable date throws ParseException, which stops the loop:
                            // rows inserted before it stay in the table, the rest are skipped and
                            // the result is 0.
                            calendar.setTime(ConstantData.simpleDateFormatDate_calender.parse(reminderData.getDate()));
                            // stored time is "h:mm AM/PM"; convert it to a 24-hour value
                            String timewithampm = reminderData.getTime();
                            // Worked cases: "2:05 PM" gives hour 2 and minute 5, then hour 14;
                            // "12:30 AM" gives hour 0; "12:15 PM" stays 12. A time with no space
                            // after the minutes makes indexOf return -1, substring throws and the
                            // task returns 0.
                            int hour = Integer.parseInt(timewithampm.substring(0, timewithampm.indexOf(":")));
                            int min = Integer.parseInt(timewithampm.substring(timewithampm.indexOf(":") + 1, timewithampm.indexOf(" ")));
                            if (timewithampm.contains("PM")) {
                                if (hour != 12) {
                                    hour = (Integer.parseInt(timewithampm.substring(0, timewithampm.indexOf(":"))) + 12);
                                }
                            } else {
                                if (timewithampm.contains("AM")) {
                                    if ((Integer.parseInt(timewithampm.substring(0, timewithampm.indexOf(":")))) == 12) {
                                        hour = 0;
                                    }
                                }
                            }
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, min);
                            // The current time; entries at or before it are dropped unless their
                            // selected type is 1.
                            Calendar trigOld = Calendar.getInstance();


                            if (calendar.after(trigOld) || reminderData.getSelectedType() == 1) {
                                ContentValues contentValues = new ContentValues();
                                // Type 1 entries in the past move forward one year, and the new
                                // date is written back so the row, bundle and list all carry it.
                                // Only one year is added, so a date more than a year back stays in
                                // the past and its alarm fires at once.
                                if (calendar.before(trigOld) && reminderData.getSelectedType() == 1) {
                                    calendar.add(Calendar.YEAR, 1);
                                    reminderData.setDate(ConstantData.simpleDateFormatDate_calender.format(calendar.getTime()));
                                }
                                // The id comes from the backup file, so the restored row keeps its
                                // old id, and setAlarm uses that same id as the PendingIntent
                                // request code.
                                contentValues.put(ConstantData.ID, reminderData.getId());
                                contentValues.put(ConstantData.TITLE, reminderData.getTitle());
                                contentValues.put(ConstantData.DESCRIPTION, reminderData.getDescription());
                                contentValues.put(ConstantData.DATE, reminderData.getDate());
                                contentValues.put(ConstantData.TIME, reminderData.getTime());
                                // The note comes back as the backup file holds it.
                                contentValues.put("note", reminderData.getNote());
                                contentValues.put("selectedType", reminderData.getSelectedType());
                                contentValues.put("reminderType", reminderData.getReminderType());
                                contentValues.put("days", reminderData.getDays());
                                // This bundle becomes the alarm intent's extras; its ID entry
                                // gives setAlarm the request code.
                                Bundle bundle = new Bundle();
                                bundle.putString(ConstantData.TITLE, reminderData.getTitle());
                                bundle.putString(ConstantData.DESCRIPTION, reminderData.getDescription());
                                bundle.putString(ConstantData.DATE, reminderData.getDate());
                                bundle.putString(ConstantData.TIME, reminderData.getTime());
                                bundle.putInt(ConstantData.SELECTED_TYPE, reminderData.getSelectedType());
                                bundle.putInt(ConstantData.ID, reminderData.getId());
                                // For each kept reminder the order is: insert the row, add it to
                                // the static list, then arm the alarm. setAlarm runs here on the
                                // worker thread and uses getActivity(), so the fragment has to
                                // stay attached until the loop ends.
                                ConstantData.dbAdapter.insertTableData("reminder", contentValues);
                                AddReminder_Activity.reminderDatas.add(reminderData);
                                setAlarm(calendar, bundle, false);
                            }
                        }
                    }
                    // Reached whenever the file was read and parsed, even if no reminder passed
                    // the time check.
                    success = 2;
                } else {
                    success = 1;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            if (result == 2) {
                Toast.makeText(getActivity(), getString(R.string.Restore_complete), Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                Toast.makeText(getActivity(), getString(R.string.No_backup_available), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.Issue_in_restore), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
    }
}
