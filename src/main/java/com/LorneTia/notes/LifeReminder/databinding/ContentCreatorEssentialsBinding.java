/*
 * Wraps the essentials section layout, the part holding the task name, location, reminder range
 * and alarm controls, and exposes each of its required views as a typed final field. inflate
 * builds the tree and passes the root to bind, which checks eighteen child ids one after another
 * and stops at the first that is missing. Only a complete set of views produces an instance;
 * otherwise bind throws with the resource name of the absent id. The root has no named field of
 * its own and is reached only through getRoot.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ContentCreatorEssentialsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout only when the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerAboveAlarm;

  @NonNull
  public final ImageView dividerLocation;

  /**
   * Typed as TextView, unlike the EditText fields beside it, so EditText methods need a cast.
   */
  @NonNull
  public final TextView editTextLocationAdd;

  @NonNull
  public final EditText editTextLocationName;

  @NonNull
  public final EditText editTextReminderRange;

  @NonNull
  public final EditText editTextTaskName;

  @NonNull
  public final Guideline guideVer16dp;

  @NonNull
  public final Guideline guideVer72dp;

  @NonNull
  public final ImageView iconAlarm;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView iconReminderRange;

  @NonNull
  public final LinearLayout layoutReminderRange;

  @NonNull
  public final LinearLayout layoutSelectLocation;

  /**
   * Only located here; this binding sets no adapter or layout manager, and a RecyclerView without
   * a layout manager shows no rows.
   */
  @NonNull
  public final RecyclerView recyclerViewLocation;

  @NonNull
  public final Switch switchAlarm;

  @NonNull
  public final TextInputLayout textInputLayout5;

  @NonNull
  public final TextView textUnits;

  @NonNull
  public final TextView tvSelectImage;

  /**
   * Stores the nineteen views as given and checks nothing, relying on bind to pass only views it
   * found.
   */
  private ContentCreatorEssentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerAboveAlarm, @NonNull ImageView dividerLocation,
      @NonNull TextView editTextLocationAdd, @NonNull EditText editTextLocationName,
      @NonNull EditText editTextReminderRange, @NonNull EditText editTextTaskName,
      @NonNull Guideline guideVer16dp, @NonNull Guideline guideVer72dp,
      @NonNull ImageView iconAlarm, @NonNull ImageView iconLocation,
      @NonNull ImageView iconReminderRange, @NonNull LinearLayout layoutReminderRange,
      @NonNull LinearLayout layoutSelectLocation, @NonNull RecyclerView recyclerViewLocation,
      @NonNull Switch switchAlarm, @NonNull TextInputLayout textInputLayout5,
      @NonNull TextView textUnits, @NonNull TextView tvSelectImage) {
    this.rootView = rootView;
    this.dividerAboveAlarm = dividerAboveAlarm;
    this.dividerLocation = dividerLocation;
    this.editTextLocationAdd = editTextLocationAdd;
    this.editTextLocationName = editTextLocationName;
    this.editTextReminderRange = editTextReminderRange;
    this.editTextTaskName = editTextTaskName;
    this.guideVer16dp = guideVer16dp;
    this.guideVer72dp = guideVer72dp;
    this.iconAlarm = iconAlarm;
    this.iconLocation = iconLocation;
    this.iconReminderRange = iconReminderRange;
    this.layoutReminderRange = layoutReminderRange;
    this.layoutSelectLocation = layoutSelectLocation;
    this.recyclerViewLocation = recyclerViewLocation;
    this.switchAlarm = switchAlarm;
    this.textInputLayout5 = textInputLayout5;
    this.textUnits = textUnits;
    this.tvSelectImage = tvSelectImage;
  }

  /**
   * Returns the same root every time; this is the view a caller adds to the screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout parameters from, so the root gets them
   * only when the caller later adds it to a container.
   */
  @NonNull
  public static ContentCreatorEssentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below throws
   * a NullPointerException.
   */
  @NonNull
  public static ContentCreatorEssentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while saying false lets the root's layout attributes resolve against that
    // parent without attaching it, leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.content_creator_essentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root even when it was just attached, so its lookups see the same tree the
    // parent now holds.
    return bind(root);
  }

  /**
   * Searches only the descendants of rootView, so a required id carried by rootView itself is
   * never found.
   */
  @NonNull
  public static ContentCreatorEssentialsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id left on that view: if icon_location is missing, the
    // nine lookups before it succeed, id stays at R.id.icon_location, and that is the name
    // reported.
    missingId: {
      id = R.id.divider_above_alarm;
      ImageView dividerAboveAlarm = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveAlarm == null) {
        break missingId;
      }

      id = R.id.divider_location;
      ImageView dividerLocation = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocation == null) {
        break missingId;
      }

      id = R.id.editText_location_add;
      TextView editTextLocationAdd = ViewBindings.findChildViewById(rootView, id);
      if (editTextLocationAdd == null) {
        break missingId;
      }

      id = R.id.editText_location_name;
      EditText editTextLocationName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLocationName == null) {
        break missingId;
      }

      id = R.id.edit_text_reminder_range;
      EditText editTextReminderRange = ViewBindings.findChildViewById(rootView, id);
      if (editTextReminderRange == null) {
        break missingId;
      }

      id = R.id.edit_text_task_name;
      EditText editTextTaskName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTaskName == null) {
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

      id = R.id.icon_reminder_range;
      ImageView iconReminderRange = ViewBindings.findChildViewById(rootView, id);
      if (iconReminderRange == null) {
        break missingId;
      }

      id = R.id.layout_reminder_range;
      LinearLayout layoutReminderRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderRange == null) {
        break missingId;
      }

      id = R.id.layout_select_location;
      LinearLayout layoutSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectLocation == null) {
        break missingId;
      }

      id = R.id.recycler_view_location;
      RecyclerView recyclerViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocation == null) {
        break missingId;
      }

      id = R.id.switch_alarm;
      Switch switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = R.id.text_units;
      TextView textUnits = ViewBindings.findChildViewById(rootView, id);
      if (textUnits == null) {
        break missingId;
      }

      id = R.id.tv_select_image;
      TextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout passes all eighteen
      // lookups and then throws ClassCastException.
      return new ContentCreatorEssentialsBinding((ConstraintLayout) rootView, dividerAboveAlarm,
          dividerLocation, editTextLocationAdd, editTextLocationName, editTextReminderRange,
          editTextTaskName, guideVer16dp, guideVer72dp, iconAlarm, iconLocation, iconReminderRange,
          layoutReminderRange, layoutSelectLocation, recyclerViewLocation, switchAlarm,
          textInputLayout5, textUnits, tvSelectImage);
    }
    // Converts the failing id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field of any binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
