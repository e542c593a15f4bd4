/*
 * Binds the task layout, whose ConstraintLayout root holds a RecyclerView and a text view under
 * the no_task_view ID. The inflate methods create the layout and hand it to bind. bind looks up
 * both children in order and throws with the resource name of the first one missing. Otherwise it
 * returns a binding with both views in final fields.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class FragmentMainTaskBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that class, so getRoot can return
     * it without a further cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView noTaskView;

    @NonNull
    public final RecyclerView recyclerViewTasks;

    private FragmentMainTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noTaskView,
            @NonNull RecyclerView recyclerViewTasks) {
        this.rootView = rootView;
        this.noTaskView = noTaskView;
        this.recyclerViewTasks = recyclerViewTasks;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root; addView
        // below attaches it when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.no_task_view;
            TextView noTaskView = ViewBindings.findChildViewById(rootView, id);
            if (noTaskView == null) {
                break missingId;
            }

            id = R.id.recycler_view_tasks;
            RecyclerView recyclerViewTasks = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTasks == null) {
                break missingId;
            }

            return new FragmentMainTaskBinding((ConstraintLayout) rootView, noTaskView,
                    recyclerViewTasks);
        }
        // Reached only through break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
