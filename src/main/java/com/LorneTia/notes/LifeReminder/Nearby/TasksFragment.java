/*
 * Lists every stored task in a RecyclerView, with an empty-state view when there are none.
 * onCreateView loads the list once into the tasks field, and the inner adapter reads that same
 * list by position, so the rows show a snapshot taken when the view was built. Each row looks up
 * its location through the repository. TaskStateUtil gives the task's state as an index into the
 * nearby_task_states string array.
 */
package com.LorneTia.notes.LifeReminder.Nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.databinding.FragmentMainTaskBinding;
import com.LorneTia.notes.LifeReminder.databinding.ListItemTaskBinding;

import java.util.List;

/**
 * The nearby tasks, each with its place, state and last measured distance.
 */
public class TasksFragment extends Fragment {

    /**
     * Created in onCreateView before the adapter is attached, because onBindViewHolder uses it for
     * the location lookups.
     */
    private TaskRepository taskRepository;
    /**
     * Snapshot from getAllTasks. getItemCount and onBindViewHolder both read it, so changing it
     * without notifying the adapter would put the rows out of step with the list.
     */
    private List<TaskModel> tasks;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToParent false because the fragment manager attaches the returned root
        // itself.
        FragmentMainTaskBinding binding = FragmentMainTaskBinding.inflate(inflater, container, false);
        // The host's fab adds reminders; this screen creates nothing.
        getActivity().findViewById(R.id.fab).setVisibility(View.GONE);

        taskRepository = new TaskRepository(getActivity());
        tasks = taskRepository.getAllTasks();
        // The RecyclerView is set up whatever the count; with an empty list it simply has zero
        // rows under the empty-state view.
        binding.noTaskView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerViewTasks.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewTasks.setAdapter(new TaskAdapter());
        return binding.getRoot();
    }

    /**
     * Inner, non-static class, so it can reach the fragment's tasks, taskRepository, resources and
     * strings.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskViewHolder(ListItemTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            TaskModel task = tasks.get(position);
            holder.binding.textTaskName.setText(task.getTaskName());
            // Calls getName on the lookup result directly, so every task's location id must match
            // a stored location.
            holder.binding.textLocationName.setText(taskRepository.getLocationById(task.getLocationId()).getName());
            // The state is used directly as an array index and must fall within
            // nearby_task_states; for example, state 2 shows the third string.
            holder.binding.textState.setText(getResources()
                    .getStringArray(R.array.nearby_task_states)[TaskStateUtil.getTaskState(getActivity(), task)]);
            // -1 means no location fix has measured the task yet.
            holder.binding.textLastDistance.setText(task.getLastDistance() < 0 ? getString(R.string.nearby_distance_unknown)
                    : getString(R.string.nearby_distance, task.getLastDistance()));
            // Only the value 1 counts as repeating. INVISIBLE keeps the icon's space, so the row
            // layout stays the same either way.
            holder.binding.iconRepeatable.setVisibility(task.getIsRepeat() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            // Counts the snapshot, matching the positions onBindViewHolder reads.
            return tasks.size();
        }
    }

    /**
     * Keeps the row binding so that binding a row sets its views without looking them up again.
     */
    private static class TaskViewHolder extends RecyclerView.ViewHolder {

        private final ListItemTaskBinding binding;

        TaskViewHolder(ListItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
