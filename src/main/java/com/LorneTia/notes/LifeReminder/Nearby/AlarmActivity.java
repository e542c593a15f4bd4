/*
 * Builds a read-only detail screen for the nearby task whose id is in the starting intent. It
 * reads the task and its place through TaskRepository and fills each field of the binding.
 * getStartingIntent builds that intent so the extra key matches. The state text reflects
 * TaskStateUtil's state at the moment the screen opens.
 */
package com.LorneTia.notes.LifeReminder.Nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.databinding.ContentDetailBinding;

/**
 * Shows one task, opened from its alert.
 */
public class AlarmActivity extends AppCompatActivity {

    private static final String EXTRA_TASK_ID = "task_id";

    public static Intent getStartingIntent(Context context, long taskId) {
        return new Intent(context, AlarmActivity.class).putExtra(EXTRA_TASK_ID, taskId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentDetailBinding binding = ContentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        TaskRepository repository = new TaskRepository(this);
        TaskModel task = repository.getTaskById(getIntent().getLongExtra(EXTRA_TASK_ID, -1));
        binding.textTaskName.setText(task.getTaskName());
        binding.textTaskState.setText(getResources()
                .getStringArray(R.array.nearby_task_states)[TaskStateUtil.getTaskState(this, task)]);
        binding.textLocationName.setText(repository.getLocationById(task.getLocationId()).getName());
        binding.textReminderRange.setText(getString(R.string.nearby_range, task.getReminderRange()));
        // Only 1 shows daily repeat and any other value shows once. TaskStateUtil applies the same
        // rule.
        binding.textRepeat.setText(task.getIsRepeat() == 1 ? R.string.nearby_repeat_daily : R.string.nearby_repeat_once);
        binding.textDateInterval.setText(getString(R.string.nearby_interval, task.getStartDate(), task.getEndDate()));
        binding.textTimeRange.setText(getString(R.string.nearby_interval, task.getStartTime(), task.getEndTime()));
        // Likewise, only 1 shows the alarm as on.
        binding.textAlarm.setText(task.getIsAlarmSet() == 1 ? R.string.nearby_alarm_on : R.string.nearby_alarm_off);
        binding.textNote.setText(task.getNote());
    }
}
