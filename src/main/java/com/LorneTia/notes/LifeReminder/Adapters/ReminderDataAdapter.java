/*
 * Binds a list of ReminderData into RecyclerView rows that show the title, an optional
 * description, a category icon and label, the repeat kind, and the formatted date and time, with
 * icons tinted in the saved primary colour. Tapping a row opens AddReminder_Activity with the
 * row's index and database id. A long press asks for confirmation first. deleteRemider then
 * deletes the database row, cancels the matching alarm broadcast, removes the item from the list
 * and posts a refresh event on EventBus. The adapter shares state through the static
 * ConstantData.sharedPreference and ConstantData.dbAdapter fields and sets both itself when it
 * needs them.
 */
package com.LorneTia.notes.LifeReminder.Adapters;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.notes.LifeReminder.Activities.AddReminder_Activity;
import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.Pusher;
import com.LorneTia.notes.LifeReminder.recivers.AlarmReceiver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReminderDataAdapter extends RecyclerView.Adapter<ReminderDataAdapter.ViewHolder> {
    /**
     * The list the rows are drawn from, held by reference, so the removal in deleteRemider also
     * changes the caller's list.
     */
    private ArrayList<ReminderData> reminderDataArrayList;
    private ArrayList<ReminderData> arrayListResultAll;
    /**
     * Used for system services, resources, starting AddReminder_Activity and building the delete
     * dialog.
     */
    private Context activity;

    public ReminderDataAdapter(Context activity, ArrayList<ReminderData> reminderDataArrayList, ArrayList<ReminderData> arrayListResultAll) {

        this.reminderDataArrayList = reminderDataArrayList;
        this.arrayListResultAll=arrayListResultAll;
        this.activity = activity;
        // Sets the shared preference handle in ConstantData. manageTheme and showDeleteDialog
        // fetch it again before reading it.
        ConstantData.sharedPreference = SharedPreference.getInstance(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reminder, parent, false);
        // Make each row as wide as the screen

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Pixel width of the default display, used as the row width below.
        int width = wm.getDefaultDisplay().getWidth();
        int hight = wm.getDefaultDisplay().getHeight();

        // The explicit width replaces whatever width the layout's root declared, so every row
        // spans the full display while its height follows its content.
        v.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));


        return new ViewHolder(v);


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are recycled, so both branches set visibility explicitly. Otherwise a description
        // hidden for an earlier item would stay hidden for one that has text.
        if (TextUtils.isEmpty(reminderDataArrayList.get(position).getDescription())){
            holder.txtDescription.setVisibility(View.GONE);
        }else {
            holder.txtDescription.setVisibility(View.VISIBLE);
            holder.txtDescription.setText(reminderDataArrayList.get(position).getDescription());
        }

        // A selectedType of 0 hides the icon and label. Any other value is used both to pick an
        // icon and as an index into ConstantData.selectedReminderTypes, so it must fall inside
        // that array.
        if (reminderDataArrayList.get(position).getSelectedType() == 0) {
                holder.imgReminderTypeIcon.setVisibility(View.GONE);
                holder.txtReminderType.setVisibility(View.GONE);
                holder.txtTitle.setTypeface(Typeface.DEFAULT);
                holder.txtReminderType.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.imgReminderTypeIcon .setVisibility(View.VISIBLE);
            holder.txtReminderType.setVisibility(View.VISIBLE);
            holder.txtTitle.setTypeface(Typeface.DEFAULT);
            holder.txtReminderType.setTypeface(Typeface.DEFAULT_BOLD);
            holder.imgReminderTypeIcon.setImageResource(ConstantData.getIntResourceImage(reminderDataArrayList.get(position).getSelectedType()));
            holder.txtReminderType.setText(ConstantData.selectedReminderTypes[reminderDataArrayList.get(position).getSelectedType()]);

        }


        // Every type except one-time shows the repeat row, and the label comes from matching the
        // repeat constants in turn. A type that matches none of them leaves txttype with the text
        // from the view's previous binding.
        if (reminderDataArrayList.get(position).getReminderType() != ConstantData.REMINDER_TYPE_ONE_TIME) {
            holder.ll_RepeatAlarm.setVisibility(View.VISIBLE);

            if (reminderDataArrayList.get(position).getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_DAILY) {
                holder.txttype.setText("Daily");
            } else if (reminderDataArrayList.get(position).getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_WEEKLY) {
                holder.txttype.setText("Weekly");
            } else if (reminderDataArrayList.get(position).getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_MONTHLY) {
                holder.txttype.setText("Monthly");
            } else if (reminderDataArrayList.get(position).getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_YEARLY) {
                holder.txttype.setText("Yearly");
            } else if (reminderDataArrayList.get(position).getReminderType() == ConstantData.REMINDER_TYPE_REPEAT_WEEK_DAYS) {
                // The stored days string is turned into a readable label by
                // ConstantData.getDaysString.
                String days = reminderDataArrayList.get(position).getDays();
                holder.txttype.setText("Week Day : " + ConstantData.getDaysString(days));
            }
        } else {
            holder.ll_RepeatAlarm.setVisibility(View.GONE);
        }

        holder.txtTitle.setText(reminderDataArrayList.get(position).getTitle());

        // The stored date and time strings are reformatted through ConstantData helpers that take
        // the context, so the displayed format follows those helpers rather than the stored text.
        holder.txtDate.setText(ConstantData.getCurrentDateFormat(activity,reminderDataArrayList.get(position).getDate()));
        holder.txtTime.setText(ConstantData.getCurrentTimeFormat(activity,reminderDataArrayList.get(position).getTime()));


        // The listener captures the position from bind time. After a deletion,
        // notifyDataSetChanged rebinds every row, so each listener is recreated with its current
        // index.
        holder.linearRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Log.e("onClick","  pos="+position);
              Log.e("reminderDataArrayList","  pos="+reminderDataArrayList.get(position).getId());
              Log.e("reminderDataArrayList","  Title="+reminderDataArrayList.get(position).getTitle());

                Log.e("index","  index="+position);

                // Passes three extras: the list index, the reminder's database id, and a true flag
                // under "section_number". How they are interpreted is decided by
                // AddReminder_Activity.
                Intent intent=new Intent(activity, AddReminder_Activity.class);
                intent.putExtra("selected_index",position);
                intent.putExtra("selected_id",reminderDataArrayList.get(position).getId());
                intent.putExtra("section_number",true);
                activity.startActivity(intent);
            }
        });

        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire for the same gesture.
        holder.linearRow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(reminderDataArrayList.get(position).getId(),position);
                return true;
            }
        });


        // Icons are first tinted with colorPrimary. manageTheme then replaces that tint when a
        // custom colour has been saved.
        holder.imgReminderTypeIcon.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
        holder.imv_cal.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
        holder.imv_watch.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));

        manageTheme(holder);

    }

    /**
     * Reads the "PrimaryColor" preference, where 0 means no custom colour, in which case the
     * colorPrimary tint stays. A saved colour whose int value is exactly 0 cannot be told apart
     * from "not set".
     */
    private void manageTheme(ViewHolder holder) {

        ConstantData.sharedPreference = SharedPreference.getInstance(activity);
        int themeselected = ConstantData.sharedPreference.getInt("PrimaryColor", 0);
        if (themeselected != 0) {
            holder.imgReminderTypeIcon.setColorFilter(themeselected);
            holder.imv_cal.setColorFilter(themeselected);
            holder.imv_watch.setColorFilter(themeselected);
        }


    }


    @Override
    public int getItemCount() {
        // The count follows the live list, so a removal shows up once the adapter is notified.
        return reminderDataArrayList.size();
    }



    /**
     * Looks up each row's child views once per inflated row, so binding does not search the view
     * tree every time a row is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle,txtDescription, txtDate, txtTime,txttype,txtReminderType;
        ImageView imgReminderTypeIcon,imgRepeatAlarm,imv_watch,imv_cal;
        LinearLayout linearRow,ll_type;
        LinearLayout ll_RepeatAlarm;
        LinearLayout ll_title,ll_date_time;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            imgReminderTypeIcon = (ImageView) itemView.findViewById(R.id.imgReminderTypeIcon);
            imgRepeatAlarm = (ImageView) itemView.findViewById(R.id.imgRepeatAlarm);
            txttype = (TextView) itemView.findViewById(R.id.txttype);
            txtReminderType = itemView.findViewById(R.id.txtReminderType);

            linearRow = (LinearLayout) itemView.findViewById(R.id.linearRow);
            ll_RepeatAlarm = (LinearLayout) itemView.findViewById(R.id.ll_RepeatAlarm);
            ll_type = (LinearLayout) itemView.findViewById(R.id.ll_type);

            ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
            ll_date_time = (LinearLayout) itemView.findViewById(R.id.ll_date_time);

            imv_watch = (ImageView) itemView.findViewById(R.id.imv_watch);
            imv_cal = (ImageView) itemView.findViewById(R.id.imv_cal);

        }

        @Override
        public void onClick(View view) {

        }

    }


    /**
     * Chooses the dialog style from two preferences. When "PrimaryColor" is nonzero,
     * "PrimaryColor_pos" selects CustomPickerTheme0 to CustomPickerTheme14 by the same number, so
     * a custom colour requires a stored position from 0 to 14. With no custom colour, the default
     * dialog style is used.
     */
    public void showDeleteDialog(final int id, final int position) {
        ConstantData.sharedPreference= SharedPreference.getInstance(activity);
        int themeSelected  = ConstantData.sharedPreference.getInt("PrimaryColor",0);
        int themeSelectedPos  = ConstantData.sharedPreference.getInt("PrimaryColor_pos");

        AlertDialog.Builder builder = null;
        if (themeSelected!=0){
            if(themeSelectedPos ==0){
               builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme0);
            }
            else if (themeSelectedPos ==1){
                 builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme1);
            }
            else if (themeSelectedPos ==2){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme2);
            }
            else if (themeSelectedPos ==3){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme3);
            }
            else if (themeSelectedPos ==4){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme4);
            }
            else if (themeSelectedPos ==5){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme5);
            }
            else if (themeSelectedPos ==6){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme6);
            }
            else if (themeSelectedPos ==7){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme7);
            }
            else if (themeSelectedPos ==8){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme8);
            }
            else if (themeSelectedPos ==9){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme9);
            }
            else if (themeSelectedPos ==10){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme10);
            }
            else if (themeSelectedPos ==11){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme11);
            }
            else if (themeSelectedPos ==12){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme12);
            }
            else if (themeSelectedPos ==13){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme13);
            }
            else if (themeSelectedPos ==14){
                builder = new AlertDialog.Builder(activity, R.style.CustomPickerTheme14);
            }
        }
        else {
            builder = new AlertDialog.Builder(activity);
        }

        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(activity.getString(R.string.delete_reminder));

        // Because the dialog is not cancelable, back presses and outside touches do not dismiss
        // it, and the user must answer. Yes deletes the id and position that were captured when
        // the dialog opened.
        builder.setCancelable(false).setPositiveButton(activity.getString(R.string.str_Yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRemider(id,position);
                    }
                }).setNegativeButton(activity.getString(R.string.str_No),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without changing the list, the database or any alarm.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The order matters: the database row is deleted and the alarm cancelled while the item is
     * still in the list, because the bundle below reads its fields by position. Only after that is
     * the item removed from the list.
     */
    public void deleteRemider(int id,final int position) {
        // The shared database adapter is created and opened on first use if nothing else has set
        // it yet.
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(activity);
            ConstantData.dbAdapter.open();
        }

        // id is an int, so concatenation always yields a plain number, for example id 7 gives
        // "delete from reminder where id = 7".
        String sql = "delete from reminder where id = " + id;
        ConstantData.dbAdapter.execSQL(sql);

        // Extras play no part in PendingIntent matching, which compares the receiver component and
        // the request code. The bundle therefore only reproduces the intent's contents, while the
        // reminder id used as request code is what identifies the alarm.
        Bundle bundle = new Bundle();
        bundle.putString(ConstantData.TITLE,  reminderDataArrayList.get(position).getTitle());
        bundle.putString(ConstantData.DESCRIPTION, reminderDataArrayList.get(position).getDescription());
        bundle.putString(ConstantData.DATE, reminderDataArrayList.get(position).getDate());
        bundle.putString(ConstantData.TIME, reminderDataArrayList.get(position).getTime());
        bundle.putInt(ConstantData.ID, reminderDataArrayList.get(position).getId());
        bundle.putInt(ConstantData.SELECTED_TYPE, reminderDataArrayList.get(position).getSelectedType());
        bundle.putInt(ConstantData.REMINDER_TYPE, reminderDataArrayList.get(position).getReminderType());

        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        alarmIntent.putExtras(bundle);

        PendingIntent pendingIntent = null;
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating this
            // one. A mutability flag such as FLAG_IMMUTABLE is required on newer Android versions.
            pendingIntent = PendingIntent.getBroadcast(activity, reminderDataArrayList.get(position).getId(), alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm registered with a matching intent. If none is pending, nothing
        // happens.
        alarmManager.cancel(pendingIntent);

        // The removal comes after all reads by position. Done earlier, the reads would pick up the
        // next item or go out of range for the last one.
        reminderDataArrayList.remove(position);
        notifyDataSetChanged();
        // Posts a Pusher carrying "EVENTBUS_PUSH_REFRESH_DATA" on the default EventBus for any
        // registered subscriber.
        EventBus.getDefault().post(new Pusher("EVENTBUS_PUSH_REFRESH_DATA"));
    }

    /**
     * Maps positions 0 to 15 to colour resources, with several positions sharing a colour (0 and 3
     * both give color3, 1 and 7 both give color_1). Any other position returns 0.
     */
    public int getcolor(int position) {
        int color = 0;
        if (position == 0) {
            color = activity.getResources().getColor(R.color.color3);
        } else if (position == 1) {
            color = activity.getResources().getColor(R.color.color_1);
        } else if (position == 2) {
            color = activity.getResources().getColor(R.color.color2);
        } else if (position == 3) {
            color = activity.getResources().getColor(R.color.color3);
        } else if (position == 4) {
            color = activity.getResources().getColor(R.color.color4);
        } else if (position == 5) {
            color = activity.getResources().getColor(R.color.color5);
        } else if (position == 6) {
            color = activity.getResources().getColor(R.color.color6);
        } else if (position == 7) {
            color = activity.getResources().getColor(R.color.color_1);
        } else if (position == 8) {
            color = activity.getResources().getColor(R.color.color8);
        } else if (position == 9) {
            color = activity.getResources().getColor(R.color.color9);
        } else if (position == 10) {
            color = activity.getResources().getColor(R.color.color8);
        } else if (position == 11) {
            color = activity.getResources().getColor(R.color.color9);
        } else if (position == 12) {
            color = activity.getResources().getColor(R.color.color7);
        } else if (position == 13) {
            color = activity.getResources().getColor(R.color.color2);
        } else if (position == 14) {
            color = activity.getResources().getColor(R.color.color6);
        } else if (position == 15) {
            color = activity.getResources().getColor(R.color.color2);
        }
        return color;
    }
}
