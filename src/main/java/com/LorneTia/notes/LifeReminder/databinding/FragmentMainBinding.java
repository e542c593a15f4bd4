/*
 * Binds the main layout, a LinearLayout root with a ListView and a text view under the txt_nodata
 * ID. bind looks both up by ID and throws a NullPointerException naming the first one not found.
 * Otherwise it returns a binding holding both; the inflate overloads build the layout and delegate
 * to bind.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvNotes;

    @NonNull
    public final TextView txtNodata;

    private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ListView lvNotes,
            @NonNull TextView txtNodata) {
        this.rootView = rootView;
        this.lvNotes = lvNotes;
        this.txtNodata = txtNodata;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        int id;
        // lvNotes is checked before txt_nodata, so if both are missing only the lvNotes ID appears
        // in the exception.
        missingId: {
            id = R.id.lvNotes;
            ListView lvNotes = ViewBindings.findChildViewById(rootView, id);
            if (lvNotes == null) {
                break missingId;
            }

            id = R.id.txt_nodata;
            TextView txtNodata = ViewBindings.findChildViewById(rootView, id);
            if (txtNodata == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new FragmentMainBinding((LinearLayout) rootView, lvNotes, txtNodata);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
