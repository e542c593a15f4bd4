/*
 * Wraps the schedule section layout, with its date range, time range, time interval, anytime and
 * repeat controls, and exposes each required view as a typed final field. inflate builds the tree
 * and hands the root to bind, which looks up twenty-two child ids in order and stops at the first
 * one missing. The root itself also fills layoutContentSchedule, so that field and getRoot return
 * one object. The repeat area is held as a ViewStub, so the binding must be created while the stub
 * is still in the tree.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class ContentCreatorScheduleBinding implements ViewBinding {
  /**
   * Same object as layoutContentSchedule; kept so getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerAboveDate;

  @NonNull
  public final ImageView dividerAboveRepeat;

  @NonNull
  public final ImageView dividerBelowSchedule;

  @NonNull
  public final Guideline guideVer16dp;

  @NonNull
  public final Guideline guideVer72dp;

  @NonNull
  public final ImageView iconDate;

  @NonNull
  public final ImageView iconRepeat;

  @NonNull
  public final ImageView iconTime;

  /**
   * Filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutContentSchedule;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutDateFrom;

  @NonNull
  public final LinearLayout layoutDateTo;

  @NonNull
  public final LinearLayout layoutTimeFrom;

  @NonNull
  public final LinearLayout layoutTimeInterval;

  @NonNull
  public final LinearLayout layoutTimeTo;

  /**
   * The binding attaches no listeners; reacting to either switch is up to the caller.
   */
  @NonNull
  public final Switch switchAnytime;

  @NonNull
  public final Switch switchRepeat;

  @NonNull
  public final TextView textDateFrom;

  @NonNull
  public final TextView textDateTo;

  @NonNull
  public final TextView textTimeFrom;

  @NonNull
  public final TextView textTimeTo;

  @NonNull
  public final TextView tvDateInterval;

  /**
   * Refers to the stub, not to what it becomes: after inflate() the stub is removed from its
   * parent and replaced, so a second inflate() on this field throws IllegalStateException, and the
   * inflated layout is reachable only through the View that the first call returns.
   */
  @NonNull
  public final ViewStub viewStubRepeat;

  /**
   * Private so every instance comes from bind with all twenty-four arguments already found or
   * cast.
   */
  private ContentCreatorScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerAboveDate, @NonNull ImageView dividerAboveRepeat,
      @NonNull ImageView dividerBelowSchedule, @NonNull Guideline guideVer16dp,
      @NonNull Guideline guideVer72dp, @NonNull ImageView iconDate, @NonNull ImageView iconRepeat,
      @NonNull ImageView iconTime, @NonNull ConstraintLayout layoutContentSchedule,
      @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutDateFrom,
      @NonNull LinearLayout layoutDateTo, @NonNull LinearLayout layoutTimeFrom,
      @NonNull LinearLayout layoutTimeInterval, @NonNull LinearLayout layoutTimeTo,
      @NonNull Switch switchAnytime, @NonNull Switch switchRepeat, @NonNull TextView textDateFrom,
      @NonNull TextView textDateTo, @NonNull TextView textTimeFrom, @NonNull TextView textTimeTo,
      @NonNull TextView tvDateInterval, @NonNull ViewStub viewStubRepeat) {
    this.rootView = rootView;
    this.dividerAboveDate = dividerAboveDate;
    this.dividerAboveRepeat = dividerAboveRepeat;
    this.dividerBelowSchedule = dividerBelowSchedule;
    this.guideVer16dp = guideVer16dp;
    this.guideVer72dp = guideVer72dp;
    this.iconDate = iconDate;
    this.iconRepeat = iconRepeat;
    this.iconTime = iconTime;
    this.layoutContentSchedule = layoutContentSchedule;
    this.layoutDate = layoutDate;
    this.layoutDateFrom = layoutDateFrom;
    this.layoutDateTo = layoutDateTo;
    this.layoutTimeFrom = layoutTimeFrom;
    this.layoutTimeInterval = layoutTimeInterval;
    this.layoutTimeTo = layoutTimeTo;
    this.switchAnytime = switchAnytime;
    this.switchRepeat = switchRepeat;
    this.textDateFrom = textDateFrom;
    this.textDateTo = textDateTo;
    this.textTimeFrom = textTimeFrom;
    this.textTimeTo = textTimeTo;
    this.tvDateInterval = tvDateInterval;
    this.viewStubRepeat = viewStubRepeat;
  }

  /**
   * Returns the root passed to bind, identical to layoutContentSchedule.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters until the caller adds it to a
   * container, and nothing is attached.
   */
  @NonNull
  public static ContentCreatorScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCreatorScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while passing false lets the root's layout attributes resolve
    // against that parent, and the check below decides on attaching.
    View root = inflater.inflate(R.layout.content_creator_schedule, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is taken from the root after any attach, so its fields are the views now inside
    // parent.
    return bind(root);
  }

  /**
   * Lookups cover the descendants of rootView, not rootView itself; calling this again after the
   * repeat stub has been inflated fails on viewStub_repeat unless its replacement keeps that id.
   */
  @NonNull
  public static ContentCreatorScheduleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor with id still on the first missing view; if switch_repeat is
    // absent, the fifteen lookups before it and the root cast all succeed first, then id stays at
    // R.id.switch_repeat and that name is reported.
    missingId: {
      id = R.id.divider_above_date;
      ImageView dividerAboveDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveDate == null) {
        break missingId;
      }

      id = R.id.divider_above_repeat;
      ImageView dividerAboveRepeat = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveRepeat == null) {
        break missingId;
      }

      id = R.id.divider_below_schedule;
      ImageView dividerBelowSchedule = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowSchedule == null) {
        break missingId;
      }

      id = R.id.guide_ver_16dp;
      Guideline guideVer16dp = ViewBindings.findChildViewById(rootView, id);
      if (guideVer16dp == null) {
        break missingId;
      }

      id = R.id.guide_ver_72dp;
      Guideline guideVer72dp = ViewBindings.findChildViewById(rootView, id);
      if (guideVer72dp == null) {
        break missingId;
      }

      id = R.id.icon_date;
      ImageView iconDate = ViewBindings.findChildViewById(rootView, id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_repeat;
      ImageView iconRepeat = ViewBindings.findChildViewById(rootView, id);
      if (iconRepeat == null) {
        break missingId;
      }

      id = R.id.icon_time;
      ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
      if (iconTime == null) {
        break missingId;
      }

      // Cast in the middle of the sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException after the first eight lookups pass.
      ConstraintLayout layoutContentSchedule = (ConstraintLayout) rootView;

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_date_from;
      LinearLayout layoutDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateFrom == null) {
        break missingId;
      }

      id = R.id.layout_date_to;
      LinearLayout layoutDateTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTo == null) {
        break missingId;
      }

      id = R.id.layout_time_from;
      LinearLayout layoutTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeFrom == null) {
        break missingId;
      }

      id = R.id.layout_time_interval;
      LinearLayout layoutTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeInterval == null) {
        break missingId;
      }

      id = R.id.layout_time_to;
      LinearLayout layoutTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeTo == null) {
        break missingId;
      }

      id = R.id.switch_anytime;
      Switch switchAnytime = ViewBindings.findChildViewById(rootView, id);
      if (switchAnytime == null) {
        break missingId;
      }

      id = R.id.switch_repeat;
      Switch switchRepeat = ViewBindings.findChildViewById(rootView, id);
      if (switchRepeat == null) {
        break missingId;
      }

      id = R.id.text_date_from;
      TextView textDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textDateFrom == null) {
        break missingId;
      }

      id = R.id.text_date_to;
      TextView textDateTo = ViewBindings.findChildViewById(rootView, id);
      if (textDateTo == null) {
        break missingId;
      }

      id = R.id.text_time_from;
      TextView textTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTimeFrom == null) {
        break missingId;
      }

      id = R.id.text_time_to;
      TextView textTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTo == null) {
        break missingId;
      }

      id = R.id.tv_date_interval;
      TextView tvDateInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInterval == null) {
        break missingId;
      }

      // The stub is found like any other view only while it is still in the tree, before it has
      // been inflated.
      id = R.id.viewStub_repeat;
      ViewStub viewStubRepeat = ViewBindings.findChildViewById(rootView, id);
      if (viewStubRepeat == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed, so no argument is null.
      return new ContentCreatorScheduleBinding((ConstraintLayout) rootView, dividerAboveDate,
          dividerAboveRepeat, dividerBelowSchedule, guideVer16dp, guideVer72dp, iconDate, iconRepeat,
          iconTime, layoutContentSchedule, layoutDate, layoutDateFrom, layoutDateTo, layoutTimeFrom,
          layoutTimeInterval, layoutTimeTo, switchAnytime, switchRepeat, textDateFrom, textDateTo,
          textTimeFrom, textTimeTo, tvDateInterval, viewStubRepeat);
    }
    // Gives the full package:id/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding that exists always has every public field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
