/*
 * Holds typed references to the views of the content_detail layout: three guidelines, six images
 * and nine text views under a NestedScrollView root. Callers can inflate the layout through either
 * inflate method, and both end in bind. Callers can also pass an already inflated root straight to
 * bind. bind looks up each view by id, stops at the first one it cannot find, and builds an
 * instance only once every view is present, so every public field is set after construction.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class ContentDetailBinding implements ViewBinding {
  /**
   * The layout's top view, kept so getRoot can return it; it is the same object that was passed to
   * bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field holds a view found under the root by its matching id. All are final and set
   * once in the constructor, so a binding never switches to another view later.
   */
  @NonNull
  public final Guideline guideVer72dp;

  @NonNull
  public final Guideline guideVerEnd16dp;

  @NonNull
  public final Guideline guidelineVertical16dp;

  @NonNull
  public final ImageView iconAlarm;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView iconNote;

  @NonNull
  public final ImageView iconReplay;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textAlarm;

  @NonNull
  public final TextView textDateInterval;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textReminderRange;

  @NonNull
  public final TextView textRepeat;

  @NonNull
  public final TextView textTaskName;

  @NonNull
  public final TextView textTaskState;

  @NonNull
  public final TextView textTimeRange;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ContentDetailBinding(@NonNull NestedScrollView rootView, @NonNull Guideline guideVer72dp,
      @NonNull Guideline guideVerEnd16dp, @NonNull Guideline guidelineVertical16dp,
      @NonNull ImageView iconAlarm, @NonNull ImageView iconLocation, @NonNull ImageView iconNote,
      @NonNull ImageView iconReplay, @NonNull ImageView iconTime, @NonNull ImageView imageView,
      @NonNull TextView textAlarm, @NonNull TextView textDateInterval,
      @NonNull TextView textLocationName, @NonNull TextView textNote,
      @NonNull TextView textReminderRange, @NonNull TextView textRepeat,
      @NonNull TextView textTaskName, @NonNull TextView textTaskState,
      @NonNull TextView textTimeRange) {
    this.rootView = rootView;
    this.guideVer72dp = guideVer72dp;
    this.guideVerEnd16dp = guideVerEnd16dp;
    this.guidelineVertical16dp = guidelineVertical16dp;
    this.iconAlarm = iconAlarm;
    this.iconLocation = iconLocation;
    this.iconNote = iconNote;
    this.iconReplay = iconReplay;
    this.iconTime = iconTime;
    this.imageView = imageView;
    this.textAlarm = textAlarm;
    this.textDateInterval = textDateInterval;
    this.textLocationName = textLocationName;
    this.textNote = textNote;
    this.textReminderRange = textReminderRange;
    this.textRepeat = textRepeat;
    this.textTaskName = textTaskName;
    this.textTaskState = textTaskState;
    this.textTimeRange = textTimeRange;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached; the
   * caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout's own root and bind would search the wrong view; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.content_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. The ids are checked in the fixed order below, and
   * the root is cast to NestedScrollView only after all children are found, so a root of another
   * type fails with a ClassCastException at the end.
   */
  @NonNull
  public static ContentDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if icon_alarm is absent, the three guideline checks pass, id is left at
      // R.id.icon_alarm, and the later ids are never looked up.
      id = R.id.guide_ver_72dp;
      // findChildViewById returns null, not an exception, when no matching view exists, and each
      // null check relies on that.
      Guideline guideVer72dp = ViewBindings.findChildViewById(rootView, id);
      if (guideVer72dp == null) {
        break missingId;
      }

      id = R.id.guide_ver_end_16dp;
      Guideline guideVerEnd16dp = ViewBindings.findChildViewById(rootView, id);
      if (guideVerEnd16dp == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_16dp;
      Guideline guidelineVertical16dp = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical16dp == null) {
        break missingId;
      }

      id = R.id.icon_alarm;
      ImageView iconAlarm = ViewBindings.findChildViewById(rootView, id);
      if (iconAlarm == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.icon_note;
      ImageView iconNote = ViewBindings.findChildViewById(rootView, id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.icon_replay;
      ImageView iconReplay = ViewBindings.findChildViewById(rootView, id);
      if (iconReplay == null) {
        break missingId;
      }

      id = R.id.icon_time;
      ImageView iconTime = ViewBindings.findChildViewById(rootView, id);
      if (iconTime == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_alarm;
      TextView textAlarm = ViewBindings.findChildViewById(rootView, id);
      if (textAlarm == null) {
        break missingId;
      }

      id = R.id.text_date_interval;
      TextView textDateInterval = ViewBindings.findChildViewById(rootView, id);
      if (textDateInterval == null) {
        break missingId;
      }

      id = R.id.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_reminder_range;
      TextView textReminderRange = ViewBindings.findChildViewById(rootView, id);
      if (textReminderRange == null) {
        break missingId;
      }

      id = R.id.text_repeat;
      TextView textRepeat = ViewBindings.findChildViewById(rootView, id);
      if (textRepeat == null) {
        break missingId;
      }

      id = R.id.text_task_name;
      TextView textTaskName = ViewBindings.findChildViewById(rootView, id);
      if (textTaskName == null) {
        break missingId;
      }

      id = R.id.text_task_state;
      TextView textTaskState = ViewBindings.findChildViewById(rootView, id);
      if (textTaskState == null) {
        break missingId;
      }

      id = R.id.text_time_range;
      TextView textTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (textTimeRange == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new ContentDetailBinding((NestedScrollView) rootView, guideVer72dp, guideVerEnd16dp,
          guidelineVertical16dp, iconAlarm, iconLocation, iconNote, iconReplay, iconTime, imageView,
          textAlarm, textDateInterval, textLocationName, textNote, textReminderRange, textRepeat,
          textTaskName, textTaskState, textTimeRange);
    }
    // getResourceName turns the numeric id into a readable resource name, such as one ending in
    // id/icon_alarm, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned: any missing view ends here, so callers need no
    // null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
