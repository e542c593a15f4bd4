/*
 * Wraps the calendar layout, whose FrameLayout root holds a single AgendaCalendarView from the
 * agenda calendar library. inflate builds the layout and passes its root to bind. bind returns a
 * binding only if that view is found and otherwise throws naming its ID.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;
import com.github.tibolte.agendacalendarview.AgendaCalendarView;

public final class FragmentCalenderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AgendaCalendarView agendaCalendarView;

    private FragmentCalenderBinding(@NonNull FrameLayout rootView,
            @NonNull AgendaCalendarView agendaCalendarView) {
        this.rootView = rootView;
        this.agendaCalendarView = agendaCalendarView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCalenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalenderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root that bind
        // needs; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_calender_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalenderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.agenda_calendar_view;
            AgendaCalendarView agendaCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (agendaCalendarView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentCalenderBinding((FrameLayout) rootView, agendaCalendarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
