/*
 * Runs a preference screen that lets the user pick an app color and a notification tone, and back
 * up or restore reminders through one fixed file under external storage. Backup reads every row of
 * the reminder table on a background task, turns the list into JSON with Gson, Base64-encodes it
 * into storagePath/fileName, and then offers to share that file through a FileProvider URI.
 * Restore reads the same file, decodes it back into ReminderData objects, inserts the reminders
 * that are still upcoming into the database and schedules an alarm for each through setAlarm. On
 * API 23 and up both paths first need a storage permission; when it is missing, the request code
 * routes the grant back through onRequestPermissionsResult, which starts the waiting task. State
 * is shared through static fields on ConstantData and AddReminder_Activity, and through this
 * fragment's reminderDatas and fileData fields.
 */
package com.LorneTia.notes.LifeReminder.Fragments;

import android.Manifest;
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.preference.PreferenceFragment;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Activities.MainActivity;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * All click listeners are attached in onCreate, and the request codes 908 and 909 let
 * onRequestPermissionsResult tell a waiting restore from a waiting backup.
 */
public class SettingsFragment extends PreferenceFragment {
    /**
     * Private preference file named LifeReminder_SharedPreference; here only its Selected_Ringtone
     * key is read, as the picker's starting URI, and written, as the picker's result.
     */
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private String Id;
    /**
     * Last picked tone as a URI string, or null after the picker returned no URI; the lasting copy
     * is the Selected_Ringtone preference.
     */
    private String chosenRingtone = null;
    private ActionBar actionBar;
    private ColorDrawable colorDrawable;
    private AppCompatDelegate mDelegate;
    /**
     * Both codes are matched in onRequestPermissionsResult to decide which task to start once
     * access is granted.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_SDCARD = 908;
    private final int MY_PERMISSIONS_REQUEST_WRITE_SDCARD = 909;

    /**
     * Set in onCreate to the external storage root plus /QuickReminder; backup, media scan,
     * sharing and restore all join it with fileName, so each new backup overwrites the previous
     * file.
     */
    private String storagePath;
    private String fileName = "QuickReminder.tdqr";
    private final String DIRECTORY_NAME = "QuickReminder";

    /**
     * Filled in BackupAsyncTask.doInBackground and read in its onPostExecute; AsyncTask runs
     * onPostExecute on the main thread only after doInBackground returns, so the values are
     * complete by then.
     */
    ArrayList<ReminderData> reminderDatas;
    /**
     * JSON text of reminderDatas, which generateNoteOnSD writes, so it must be set before that
     * call.
     */
    String fileData = "";
    private final String TAG = "SettingsFragment";

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        addPreferencesFromResource(R.xml.preference);
        // The premium flag is loaded first because the interstitial check at the end of onCreate
        // runs only when Ad_Remove_Count is false.
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");

        ((FloatingActionButton) getActivity().findViewById(R.id.fab)).setVisibility(View.GONE);

        preference = getActivity().getSharedPreferences("LifeReminder_SharedPreference", Context.MODE_PRIVATE);
        editor = preference.edit();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The backup folder sits directly under the external storage root, for example
        // /storage/emulated/0 becomes /storage/emulated/0/QuickReminder.
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        storagePath = storagePath + '/' +DIRECTORY_NAME;


        final Preference myPref = findPreference("primary");
        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
        // Read once when the screen is created, so the picker buttons use the color stored at that
        // moment; 0 counts as nothing stored and falls back to colorPrimary.
        final int color = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
        myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                ColorPicker colorPicker = new ColorPicker(getActivity());
                colorPicker.show();
                if (color != 0) {
                    colorPicker.getNegativeButton().setTextColor(color);
                    colorPicker.getPositiveButton().setTextColor(color);
                } else {
                    colorPicker.getNegativeButton().setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    colorPicker.getPositiveButton().setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                }
                // Both the color and its palette position are saved, then MainActivity is
                // restarted with CLEAR_TOP so the app redraws in the new color; a cancel saves
                // nothing.
                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int selectcolor) {
                        ConstantData.sharedPreference = SharedPreference.getInstance(getActivity());
                        ConstantData.sharedPreference.putInt("PrimaryColor", selectcolor);
                        ConstantData.sharedPreference.putInt("PrimaryColor_pos", position);
                        Log.e("colorposition", position + "");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Returning false does not mark the click as handled, so the preference's default
                // click handling still runs.
                return false;
            }
        });

        Preference set_tone = findPreference("selectTone");
        set_tone.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The saved URI preselects the current tone in the picker; with nothing
                    // stored, the default string ringtone is parsed instead.
                    Uri currentTone = Uri.parse(SettingsFragment.this.preference.getString("Selected_Ringtone", "ringtone"));
                    final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, R.style.AlertDialogCustom);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Select_Alarm_Tone));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentTone);
                    // Request code 5 is the one onActivityResult checks before it stores the
                    // picked URI.
                    startActivityForResult(intent, 5);
                } catch (Exception e) {
                    Log.e("SettingsFragment", e.toString());
                }
                return false;
            }
        });

        Preference backupPreference = findPreference("backup");
        backupPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Permission required to access media files for Marshmallow devices
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission Check
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new BackupAsyncTask().execute();
                    } else {
                        // The click does nothing more here; the answer arrives in
                        // onRequestPermissionsResult with code 909, which starts the backup only
                        // if access was granted.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_SDCARD);
                    }
                } else {
                    new BackupAsyncTask().execute();
                }
                return false;
            }
        });

        Preference restorePreference = findPreference("restore");
        restorePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Permission required to access media files for Marshmallow devices
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission Check
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new RestoreAsyncTask().execute();
                    } else {
                        // Same pattern as backup, with code 908 leading onRequestPermissionsResult
                        // to start the restore after a grant.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_SDCARD);
                    }
                } else {
                    new RestoreAsyncTask().execute();
                }
                return false;
            }
        });

        if (!ConstantData.premiumFlag){
            show_Interstilas_Ads();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed here without further action, so it never reaches the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to AlarmReceiver at targetCal, carrying data as
     * extras. The reminder ID from the bundle is the request code, so each reminder has its own
     * PendingIntent slot. FLAG_UPDATE_CURRENT on snoozes makes a matching existing PendingIntent
     * take the new extras; without it, a matching one keeps its old extras. Restore calls this
     * with isSnooze false.
     */
    public void setAlarm(Calendar targetCal, Bundle data, boolean isSnooze) {
        // Clearing seconds and milliseconds makes the trigger fall exactly on the minute, whatever
        // the caller's calendar held.
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.putExtras(data);
        PendingIntent pendingIntent;
        if (isSnooze) {
            pendingIntent = PendingIntent.getBroadcast(getActivity().getBaseContext(), data.getInt(ConstantData.ID), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getActivity().getBaseContext(), data.getInt(ConstantData.ID), intent, PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the tone picker's code 5 with RESULT_OK is handled; the share chooser's code 1 and
        // cancelled picks fall through with nothing changed.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI clears chosenRingtone and shows a toast, but leaves the stored
            // Selected_Ringtone as it was.
            if (uri != null) {
                this.chosenRingtone = uri.toString();
                SharedPreferences.Editor edit = preference.edit();
                edit.putString("Selected_Ringtone", chosenRingtone);
                // commit writes synchronously, so the new tone is on disk before this callback
                // returns.
                edit.commit();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "No Ringtone Selected", Toast.LENGTH_SHORT).show();
                this.chosenRingtone = null;
            }
        }
    }

    /**
     * Returns false when the file could not be written.
     */
    public boolean generateNoteOnSD(String sFileName, String sBody) {
        // Creates storagePath if needed, then writes fileData as UTF-8 bytes encoded with
        // Base64.DEFAULT, which breaks the text into lines; RestoreAsyncTask decodes with the same
        // flag. An IOException is printed and leads to false, which BackupAsyncTask reports as a
        // backup issue.
        try {
            File root = new File(storagePath);
            if (!root.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, the
                // FileOutputStream below throws and the method returns false.
                root.mkdirs();
            }
            File gpxFile = new File(root, sFileName);
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(gpxFile));

            try {
                String encoded = Base64.encodeToString(fileData.getBytes("UTF-8"), Base64.DEFAULT);
                byte[] data = encoded.getBytes();
                fos.write(data, 0, data.length);
                fos.flush();
            } finally {
                fos.close();
            }
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showSharebackAlert() {
        // Before the dialog shows, the media scanner is told about the new file: a scan-file
        // broadcast on KitKat and later, a media-mounted broadcast before it. This lets the file
        // appear to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File path = new File(storagePath + "/" + fileName);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(path);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + storagePath + "/" + fileName)));
        }
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.Backup_completed));
        // The dialog cannot be dismissed without an answer; Yes opens the share chooser and No
        // only closes the dialog.
        builder.setCancelable(false)
                .setPositiveButton(getString(R.string.str_Yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            share_file();
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                })

                .setNegativeButton(getString(R.string.str_No), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Builds an ACTION_SEND intent for the backup file with type application/tdqr, attaches it as
     * a content URI from the app's fileprovider authority and grants the receiver read access. If
     * no activity can handle the intent, nothing is shown; any exception is only logged.
     */
    public void share_file() {
        try {
            Intent intentEmail;

            String feed_back_file_name = fileName;
            String filePath = storagePath + '/' + feed_back_file_name;

            try {
                intentEmail = new Intent(Intent.ACTION_SEND);
                intentEmail.setData(Uri.parse("mailto:"));
                intentEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String str_app_provider = "com.LorneTia.notes.LifeReminder.fileprovider";
                Log.e("str_app_provider ", str_app_provider);

                if (!TextUtils.isEmpty(filePath)){
                    Log.e("fop.write filename ", filePath);
                }
                intentEmail.setType("application/tdqr");
                if (intentEmail.resolveActivity(getActivity().getPackageManager()) != null) {
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.LorneTia.notes.LifeReminder.fileprovider", new File(filePath));
                    intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intentEmail.putExtra(Intent.EXTRA_TEXT, " " + getString(R.string.app_name));
                    intentEmail.putExtra(Intent.EXTRA_STREAM, photoURI);
                    // No branch of onActivityResult handles code 1, so whatever the chooser
                    // returns has no effect.
                    startActivityForResult(Intent.createChooser(intentEmail, "Email:"), 1);
                }
            } catch (Exception e) {
                Log.e("fop.write intent ", e.toString());
            }
        } catch (Exception e) {
            Log.e("fop.write ", e.toString());
        }

    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Created on first use with a null callback and reused after that; the three action-bar
     * methods above all go through this single delegate.
     */
    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(getActivity(), null);
        }
        return mDelegate;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResult) {
        // Each code restarts the task that asked for access, and only when the first result is
        // granted; an empty result array, as on an interrupted request, counts as denied.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_SDCARD:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("READ_SDCARD Permission: ", "granted");
                    new RestoreAsyncTask().execute();
                } else {
                    Log.e("READ_SDCARD Permission: ", "denied");
                }
                break;

            case MY_PERMISSIONS_REQUEST_WRITE_SDCARD:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("WRITE_SDCARD Permission: ", "granted");
                    new BackupAsyncTask().execute();
                } else {
                    Log.e("WRITE_SDCARD Permission: ", "denied");
                }
                break;
        }
    }

    /**
     * Reads the reminder table off the main thread and returns false only when the query or the
     * JSON step throws. An empty table still returns true; onPostExecute tells that case apart by
     * the empty reminderDatas.
     */
    public class BackupAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = true;
            try {
                // The adapter is opened on demand and kept in ConstantData, so later backups and
                // restores reuse the same open connection.
                if (ConstantData.dbAdapter == null) {
                    ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
                    ConstantData.dbAdapter.open();
                }

                Cursor cursor = ConstantData.dbAdapter.execQuery("SELECT * from reminder", null);
                // A new list on every run keeps rows from an earlier backup out of this one.
                reminderDatas = new ArrayList<>();
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            ReminderData reminderData = new ReminderData();
                            reminderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            reminderData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                            reminderData.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                            reminderData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                            reminderData.setTime(cursor.getString(cursor.getColumnIndex("time")));
                            reminderData.setNote(cursor.getString(cursor.getColumnIndex("note")));
                            reminderData.setSelectedType(cursor.getInt(cursor.getColumnIndex("selectedType")));
                            reminderData.setReminderType(cursor.getInt(cursor.getColumnIndex("reminderType")));
                            reminderData.setDays(cursor.getString(cursor.getColumnIndex("days")));
                            reminderDatas.add(reminderData);
                        }
                    }
                    cursor.close();
                }
                Gson gson = new Gson();
                // With no rows the JSON is just an empty array, and onPostExecute writes nothing.
                fileData = gson.toJson(reminderDatas);
            } catch (Exception e) {
                result = false;
                Log.e(TAG, e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            if (result) {
                // The checks run in order: a thrown error, then an empty table, then a failed
                // write, each with its own toast; only a written file leads to the share dialog.
                if (reminderDatas.size() > 0) {
                    if (generateNoteOnSD(fileName, fileData)) {
                        showSharebackAlert();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.Issue_in_backup), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Backup_no_data), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.Issue_in_backup), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Returns 0 when anything throws, 1 when no backup file exists, and 2 once the file has been
     * read, even if it held no reminders or every reminder was skipped.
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
            int result = 0;
            try {
                File sdCardFile = new File(storagePath + "/" + fileName);
                if (sdCardFile.exists()) {
                    // The whole file is read into memory in 1 KB chunks; a 3000-byte file takes
                    // reads of 1024, 1024 and 952 bytes before -1 ends the loop.
                    InputStream inputStream = new FileInputStream(sdCardFile);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int i = -1;
                    byte[] buffer = new byte[1024];
                    try {
                        while ((i = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, i);
                        }
                    } finally {
                        inputStream.close();
                    }
                    byte[] data = outputStream.toByteArray();
                    outputStream.close();
                    // The default charset is enough here because Base64 text is plain ASCII.
                    String str = new String(data);
                    Log.e("Result:- ", str);

                    // The backup file holds Base64-encoded JSON
                    byte[] dataDec = Base64.decode(str, Base64.DEFAULT);
                    String text = new String(dataDec, "UTF-8");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ReminderData>>() {
                    }.getType();
                    ArrayList<ReminderData> al_reminderDatas = null;
                    // Empty decoded text skips parsing and still ends in result 2; malformed
                    // Base64 or JSON throws and ends in result 0.
                    if (text != null && text.length() > 0) {
                        al_reminderDatas = gson.fromJson(text, type);
                    }
                    if (al_reminderDatas != null && al_reminderDatas.size() > 0) {
                        Log.e("Data Received", "Data Parsed successfully");
                        // The static list is replaced, so afterwards it holds only the reminders
                        // restored here and none of what it held before.
                        AddReminder_Activity.reminderDatas = new ArrayList<>();
                        if (ConstantData.dbAdapter == null) {
                            ConstantData.dbAdapter = new Reminder_DBAdapter(getActivity());
                            ConstantData.dbAdapter.open();
                        }
                        for (int j = 0; j < al_reminderDatas.size(); j++) {
                            ReminderData RD = al_reminderDatas.get(j);

                            // setTime on the parsed date sets the day; the hour and minute are
                            // then set from the stored time string.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(ConstantData.simpleDateFormatDate_calender.parse(RD.getDate()));
                            String time = RD.getTime();
                            // The time is read as hour, colon, two-digit minute, space, then AM or
                            // PM. For example, 7:05 PM gives hour 7 and minute 5, which becomes
                            // 19; 12:30 AM becomes hour 0; 12:15 PM stays at 12. A string with no
                            // colon or space throws and ends the restore with result 0.
                            int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));
                            int minute = Integer.parseInt(time.substring(time.indexOf(":") + 1, time.indexOf(" ")));
                            if (time.contains("PM") && hour != 12) {
                                hour += 12;
                            } else if (time.contains("AM") && hour == 12) {
                                hour = 0;
                            }
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            Calendar c = Calendar.getInstance();

                            // Reminders already due are dropped unless selectedType is 1; due ones
                            // of type 1 are kept and moved forward below, and future ones pass
                            // through unchanged.
                            if (!(calendar.after(c)) && (RD.getSelectedType() != 1))
                                continue;
                            ContentValues values = new ContentValues();
                            // Exactly one year is added, and the stored DATE string is rewritten
                            // in the table's dd-MM-yyyy form. That way the database row, the alarm
                            // bundle and the in-memory list all carry the shifted date.
                            if (calendar.before(c) && (RD.getSelectedType() == 1)) {
                                calendar.add(Calendar.YEAR, 1);
                                RD.setDate(ConstantData.simpleDateFormatDate_calender.format(calendar.getTime()));
                            }

                            // The backup's own ID goes into the row, so the row, the list entry
                            // and the alarm's request code all share the same number.
                            values.put(ConstantData.ID, RD.getId());
                            values.put(ConstantData.TITLE, RD.getTitle());
                            values.put(ConstantData.DESCRIPTION, RD.getDescription());
                            values.put(ConstantData.DATE, RD.getDate());
                            values.put(ConstantData.TIME, RD.getTime());
                            // The note column is restored as the backup held it.
                            values.put("note", RD.getNote());
                            values.put("selectedType", RD.getSelectedType());
                            values.put("reminderType", RD.getReminderType());
                            values.put("days", RD.getDays());

                            Bundle bundle = new Bundle();
                            bundle.putString(ConstantData.TITLE, RD.getTitle());
                            bundle.putString(ConstantData.DESCRIPTION, RD.getDescription());
                            bundle.putString(ConstantData.DATE, RD.getDate());
                            bundle.putString(ConstantData.TIME, RD.getTime());
                            bundle.putInt(ConstantData.SELECTED_TYPE, RD.getSelectedType());
                            bundle.putInt(ConstantData.ID, RD.getId());

                            // The insert, the list add and the alarm happen together for each
                            // reminder; if a later reminder throws, earlier ones stay inserted and
                            // scheduled while the task reports result 0.
                            ConstantData.dbAdapter.insertTableData("reminder", values);
                            AddReminder_Activity.reminderDatas.add(RD);
                            setAlarm(calendar, bundle, false);
                        }
                    }
                    result = 2;
                } else {
                    result = 1;
                }
            } catch (Exception e) {
                Log.e("SettingsFragment", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            // Each result code maps to one toast: 2 is success, 1 is no backup file, and anything
            // else, including 0 from an exception, is a restore issue.
            if (result == 2) {
                ArrayList<ReminderData> reminderDatas = AddReminder_Activity.reminderDatas;
                Toast.makeText(getActivity(), getString(R.string.Restore_complete), Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                Toast.makeText(getActivity(), getString(R.string.No_backup_available), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.Issue_in_restore), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows an interstitial at most once per ADS_INTERVAL_SECONDS: at once when no timestamp has
     * been stored yet, and otherwise only after that many seconds have passed since the stored
     * one.
     */
    private void show_Interstilas_Ads() {
        try {
            long old_timestamp, diffInsec = 0, curr_timestamp;
            ConstantData.ad_show_flag = false;

            old_timestamp = ConstantData.sharedPreference.getLong("Curr_Timestamp");
            curr_timestamp = Calendar.getInstance().getTimeInMillis();
            if (old_timestamp == 0) {
                ConstantData.ad_show_flag = true;
            } else {
                // Elapsed time is converted to whole seconds and compared with ADS_INTERVAL_SECONDS. For
                // example, stored 1,000,000 ms and now 1,095,000 ms give 95 seconds.
                diffInsec = curr_timestamp - old_timestamp;
                diffInsec = TimeUnit.MILLISECONDS.toSeconds(diffInsec);
                Log.e("curr_timestamp", " :: " + curr_timestamp);
                Log.e("old_timestamp", " :: " + old_timestamp);
                Log.e("diffInSec", " :: " + diffInsec);
                if (diffInsec >= ConstantData.ADS_INTERVAL_SECONDS)
                    ConstantData.ad_show_flag = true;

            }
            Log.e("ConstantData.ad_show_flag", " :: " + ConstantData.ad_show_flag);
            if (ConstantData.ad_show_flag) {
                ConstantData.ad_show_flag_OnBackPressd = false;
                // The timestamp is saved only when an ad is shown, so the interval runs from the
                // last shown ad, not from the last visit to this screen.
                ConstantData.sharedPreference.putLong("Curr_Timestamp", curr_timestamp);
                ConstantData.admob_Ads_Show();
            }
        } catch (Exception e) {
            // Any error is only logged, so the settings screen still opens normally.
            Log.e("admob_Ads_Show ", " :: " + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, which keeps this fragment out of the options menu after the
        // user returns from the picker or share screens.
        setHasOptionsMenu(false);
    }
}
