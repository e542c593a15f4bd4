/*
 * Binds the item layout: a LinearLayout root containing a tab bar, a ViewPager, a RecyclerView, a
 * FrameLayout, three text views and a LinearLayout under the fabAdNot ID. The inflate overloads
 * build the layout and pass it to bind. bind requires all eight children and throws on the first
 * missing one with its resource name. Otherwise it returns a binding whose public fields stay
 * fixed for its lifetime.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.LorneTia.notes.LifeReminder.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, so the view with ID fabAdNot must be a LinearLayout or subclass;
     * another class fails with ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout fabAdNot;

    @NonNull
    public final FrameLayout llList;

    @NonNull
    public final RecyclerView notesList;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvNodata;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvReminder;

    /**
     * Private, so instances exist only after bind has found all eight views.
     */
    private FragmentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fabAdNot,
            @NonNull FrameLayout llList, @NonNull RecyclerView notesList,
            @NonNull ViewPager pager, @NonNull TabLayout tabLayout, @NonNull TextView tvNodata,
            @NonNull TextView tvNotes, @NonNull TextView tvReminder) {
        this.rootView = rootView;
        this.fabAdNot = fabAdNot;
        this.llList = llList;
        this.notesList = notesList;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.tvNodata = tvNodata;
        this.tvNotes = tvNotes;
        this.tvReminder = tvReminder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than parent;
        // attaching, when asked, is done afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentItemBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order; each miss breaks out of the block with id set to the ID that
        // was not found, and the lookups after it are skipped.
        missingId: {
            id = R.id.fabAdNot;
            LinearLayout fabAdNot = ViewBindings.findChildViewById(rootView, id);
            if (fabAdNot == null) {
                break missingId;
            }

            id = R.id.llList;
            FrameLayout llList = ViewBindings.findChildViewById(rootView, id);
            if (llList == null) {
                break missingId;
            }

            id = R.id.notesList;
            RecyclerView notesList = ViewBindings.findChildViewById(rootView, id);
            if (notesList == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvNodata;
            TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
            if (tvNodata == null) {
                break missingId;
            }

            id = R.id.tvNotes;
            TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tvReminder;
            TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
            if (tvReminder == null) {
                break missingId;
            }

            // Casts the root to LinearLayout to match getRoot's return type; a different root
            // class throws ClassCastException here.
            return new FragmentItemBinding((LinearLayout) rootView, fabAdNot, llList, notesList,
                    pager, tabLayout, tvNodata, tvNotes, tvReminder);
        }
        // Resolves the failed ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
