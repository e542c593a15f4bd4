/*
 * Shows the popup for a reminder that has fired. onCreate reads the reminder's extras, stops any
 * shared ringtone still playing and broadcasts a refresh. It then holds a dim wake lock, raises
 * the volume, loops a ringtone and fills the dialog views, and manageTheme recolours them
 * afterwards. Dismiss, OK, Back and a one-minute timer all end through clearData, which undoes
 * what onCreate set up: wake lock, notification, player, music volume and timer. clearData relies
 * on bundle, mWakeLock and timer, which onCreate assigns.
 */
package com.LorneTia.notes.LifeReminder.Activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Popup_Alarm extends Activity {

	private Button btnDismiss, btnOK;
	private LinearLayout ll_dialog, ll_popup_theme,llTitle,llDescription;
	private PowerManager.WakeLock mWakeLock;
	private ImageView img_type;
	private AudioManager audioManager;
	/**
	 * Music-stream volume read before onCreate raises it, so clearData can put it back.
	 */
	private int userMusicVolume;

	private MediaPlayer mMediaPlayer;
	private Timer timer;
	private TimerTask timerTask;
	private SharedPreferences preference;
	/**
	 * Kept as a field because clearData reads the reminder id from it to cancel that notification.
	 */
	private Bundle bundle;

	/**
	 * Keys for the intent extras; SelectedRingtone is instead a key in the SharedPrefName
	 * preferences.
	 */
	String ID = "id", TITLE = "title", DESCRIPTION = "description",
			DATE = "date", TIME = "time", SELECTED_TYPE = "selected_Type",SelectedRingtone = "Selected_Ringtone";

	/**
	 * Action of the refresh broadcast, limited to this package by setPackage.
	 */
	String REFRESH_DATA_INTENT = "com.example.quickreminder.data.RefreshIntent";
	public static final String SharedPrefName = "LifeReminder_SharedPreference";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception during setup is only logged. The activity stays open, and manageTheme
		// still runs after the catch.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_reminder);

			bundle = getIntent().getExtras();

			Log.e("Popup_Alarm : ","id ="+bundle.getInt(ID));
			Log.e("Popup_Alarm : ","title ="+bundle.getString(TITLE));
			// The shared ringtone is stopped and cleared only when it is playing; a stopped one
			// keeps its reference.
			if(ConstantData.notification_ringtone != null){
				if(ConstantData.notification_ringtone.isPlaying()){
					ConstantData.notification_ringtone.stop();
					ConstantData.notification_ringtone = null;
				}
			}
			// Re-sends the same extras so this app's receivers listening for this action can
			// refresh their data for this reminder.
			Intent i = new Intent(REFRESH_DATA_INTENT);
			i.setPackage(getPackageName());
			i.putExtras(bundle);
			sendBroadcast(i);

			ll_dialog = (LinearLayout) findViewById(R.id.ll_dialog);
			img_type = (ImageView) findViewById(R.id.img_type);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Keeps the screen on but dimmed while the popup shows; clearData releases it.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
			mWakeLock.acquire();

			preference = getSharedPreferences(SharedPrefName, MODE_PRIVATE);
			String selectedRingtone = preference.getString(SelectedRingtone,null);
			Log.e("selectedRingtone",""+selectedRingtone);

			// The music stream's maximum is also applied to the alarm stream. The user's music
			// volume is kept here, and clearData sets the music stream back to it.
			userMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0 );
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
			// MediaPlayer.create returns null when the URI cannot be played. setLooping then
			// throws a NullPointerException, and the catch retries with the default notification
			// sound. With no ringtone saved (null), the default alarm sound is used first.
			try{
				if(selectedRingtone != null){
					mMediaPlayer = MediaPlayer.create(this, Uri.parse(selectedRingtone));
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				}else{
					mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				}
			}catch (Exception e){
				// Fall back to the default notification sound
				try{
					Log.e("Error 1 ",e.toString());
					mMediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					mMediaPlayer.setLooping(true);
					mMediaPlayer.start();
				}catch (Exception e1){
					Log.e("Error 2 ",e1.toString());
				}
			}

			TextView txtTitle = (TextView) findViewById(R.id.txtTitleValue);
			TextView txtDescription = (TextView) findViewById(R.id.txtDescriptionValue);
			TextView txtDate = (TextView) findViewById(R.id.txtDateValue);
			TextView time = (TextView) findViewById(R.id.txtTimeValue);
			TextView txtReminderType = (TextView) findViewById(R.id.txtReminderType);
			ll_popup_theme = (LinearLayout) findViewById(R.id.ll_popup_theme);
			llDescription = (LinearLayout)findViewById(R.id.llDescription);
			llTitle = (LinearLayout)findViewById(R.id.llTitle);


			// The label, value and row are hidden together, so an empty title leaves no blank row;
			// the description below works the same way.
			if ((bundle.getString(TITLE) == null || TextUtils.isEmpty(bundle
					.getString(TITLE)))) {
				((TextView) findViewById(R.id.txtTitle)).setVisibility(View.GONE);
				txtTitle.setVisibility(View.GONE);
				llTitle.setVisibility(View.GONE);
			} else {
                llTitle.setVisibility(View.VISIBLE);
				txtTitle.setVisibility(View.VISIBLE);
				txtTitle.setText(bundle.getString(TITLE));
			}
			if (bundle.getString(DESCRIPTION) == null
					|| TextUtils.isEmpty(bundle.getString(DESCRIPTION))) {
				((TextView) findViewById(R.id.txtDescription))
						.setVisibility(View.GONE);
				llDescription.setVisibility(View.GONE);
				txtDescription.setVisibility(View.GONE);
			} else {
                llDescription.setVisibility(View.VISIBLE);
				txtDescription.setVisibility(View.VISIBLE);
				txtDescription.setText(bundle.getString(DESCRIPTION));
			}
			// Date & Time
			txtDate.setText(bundle.getString(DATE));
			time.setText(bundle.getString(TIME));

			// getInt yields 0 when the key is missing, so a reminder without a type takes the
			// type-0 branch.
			int selectedType = bundle.getInt(SELECTED_TYPE);

			// Type 0 gets a taller header of 400 px that shows today's date instead of a type name
			// and hides the icon. Other types get 200 px, their name and an icon.
			if (selectedType == 0) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 400);
				ll_popup_theme.setLayoutParams(params);

				txtReminderType.setVisibility(View.VISIBLE);
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				// All three specifiers read the same argument: full weekday, two-digit day, short
				// month name, in the default locale.
				String todayText = String.format("%1$tA %1$td %1$tb ", Calendar.getInstance());

				/* Displays e.g. Friday 19 Jun */
				txtReminderType.setText(""+todayText);

				img_type.setVisibility(View.GONE);

				// The noon image is used only when the hour is 15, i.e. from 15:00 to 15:59; any
				// other hour gets the morning image.
				if (hour == 15) {
					ll_popup_theme.setBackgroundResource(R.drawable.noon);
				} else {
					ll_popup_theme.setBackgroundResource(R.drawable.morning);
				}

			} else {
				img_type.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 200);
				ll_popup_theme.setLayoutParams(params);

				// The type is used directly as an index into reminder_types. An index past the
				// array's end throws, and the outer catch logs it.
				txtReminderType.setText(getResources().getStringArray(
						R.array.reminder_types)[selectedType]);


				// getResourceImage returns null for types outside 1 to 15, which leaves the icon
				// without a background.
				img_type.setBackground(getResourceImage(this, selectedType));
			}


			btnDismiss = (Button) findViewById(R.id.btnDismiss);
			btnDismiss.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							clearData();

							finish();
						}
					}
			);

			btnOK = (Button) findViewById(R.id.btnOK);
			btnOK.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							clearData();

							// CLEAR_TOP closes the activities above MainActivity only when it is
							// already in the task.
							Intent intent = new Intent(Popup_Alarm.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					}
			);

			// On a fresh onCreate the field is still null, so this only cancels a timer left from
			// an earlier run on this instance.
			if (timer != null) {
				timer.cancel();
			}

			// Auto-dismiss the alarm after one minute
			timerTask = new TimerTask() {

				@Override
				public void run() {

					clearData();

					finish();

				}
			};

			// TimerTask.run executes on the Timer's own background thread, not the UI thread.
			timer = new Timer();

			// 60000 ms is 60 seconds. A button press cancels the timer in clearData, so the task
			// does not run again afterwards.
			timer.schedule(timerTask, 60000);

		}catch (Exception e){
			Log.e("Popup_Alarm_onCreate:",e.toString());
		}
		manageTheme();
	}

	/**
	 * Uses the user's saved primary colour, where 0 means none saved, and otherwise the app's
	 * colorPrimary. The status bar is tinted only on API 21 and up and only for a saved colour.
	 */
	private void manageTheme() {

		// Buttons and header must already be bound by onCreate; manageTheme is called only after
		// that setup.
		ConstantData.sharedPreference = SharedPreference.getInstance(this);
		int color  =ConstantData. sharedPreference.getInt("PrimaryColor",0);

		if(color != 0){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(color);
			}
			ll_popup_theme.setBackgroundColor(color);
			btnOK.setBackgroundColor(color);
			btnDismiss.setBackgroundColor(color);
		}else{
			ll_popup_theme.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			btnOK.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			btnDismiss.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Undoes what onCreate set up. All steps share one try block, so if one step throws, the steps
	 * after it are skipped and only a log line is written.
	 */
	private void clearData() {

		try{
			// Release must pair with the single acquire in onCreate.
			mWakeLock.release();
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(bundle.getInt(ID));

			// The player is stopped and released only while it is playing, then nulled so a later
			// call skips it.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			if (audioManager != null) {
				// Only the music stream is restored; the alarm stream keeps the raised level.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userMusicVolume, 0);
			}

			if (timer != null) {
				timer.cancel();
			}
		}catch (Exception e){
			Log.e("clearData:",e.toString());
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; clearData then runs the cleanup.
		super.onBackPressed();
		clearData();
		finish();
	}

	/**
	 * Maps reminder types 1 to 15 to their icons and returns null for any other value, including
	 * 0. onCreate calls it only for non-zero types.
	 */
	public static Drawable getResourceImage(Context context, int selectedType) {
		if (selectedType == 1) {
			return context.getResources().getDrawable(R.drawable.type_birthday);
		} else if (selectedType == 2) {
			return context.getResources().getDrawable(R.drawable.type_meeting);
		} else if (selectedType == 3) {
			return context.getResources()
					.getDrawable(R.drawable.type_period);
		} else if (selectedType == 4) {
			return context.getResources().getDrawable(
					R.drawable.type_medical_checkup);
		} else if (selectedType == 5) {
			return context.getResources().getDrawable(R.drawable.type_babycare);
		}else if (selectedType == 6) {
			return context.getResources().getDrawable(R.drawable.type_lunch);
		}else if (selectedType == 7) {
			return context.getResources().getDrawable(R.drawable.type_dinner);
		}else if (selectedType == 8) {
			return context.getResources().getDrawable(R.drawable.type_breakfast);
		}else if (selectedType == 9) {
			return context.getResources().getDrawable(R.drawable.type_anniversary);
		}else if (selectedType == 10) {
			return context.getResources().getDrawable(R.drawable.type_make_a_call);
		}else if (selectedType == 11) {
			return context.getResources().getDrawable(R.drawable.type_send_a_sms);
		}else if (selectedType == 12) {
			return context.getResources().getDrawable(R.drawable.type_pickup);
		}else if (selectedType == 13) {
			return context.getResources().getDrawable(R.drawable.type_take_medicine);
		}else if (selectedType == 14) {
			return context.getResources().getDrawable(R.drawable.type_recharge);
		}else if (selectedType == 15) {
			return context.getResources().getDrawable(R.drawable.type_buy_a_gift);
		}else {
			return null;
		}
	}
}
