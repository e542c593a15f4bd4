/*
 * Wraps the row_reminder layout, exposing a CardView, four ImageViews, six LinearLayouts and six
 * TextViews alongside its LinearLayout root. inflate builds the tree and passes it to bind. bind
 * finds each child by id in a fixed order and throws a NullPointerException naming the first
 * missing one; otherwise it hands all views to the private constructor. One field, llItem, is the
 * root itself rather than a child, so the row's outer container is reachable both through it and
 * through getRoot.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class RowReminderBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The same object is also stored in llItem.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgReminderTypeIcon;

  @NonNull
  public final ImageView imgRepeatAlarm;

  @NonNull
  public final ImageView imvCal;

  @NonNull
  public final ImageView imvWatch;

  @NonNull
  public final LinearLayout linearRow;

  @NonNull
  public final LinearLayout llDateTime;

  /**
   * Refers to the root view, not a child found by id.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llRepeatAlarm;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtReminderType;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txttype;

  /**
   * Callers cannot construct this directly; bind supplies every argument after checking each
   * lookup for null.
   */
  private RowReminderBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgReminderTypeIcon, @NonNull ImageView imgRepeatAlarm,
      @NonNull ImageView imvCal, @NonNull ImageView imvWatch, @NonNull LinearLayout linearRow,
      @NonNull LinearLayout llDateTime, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llRepeatAlarm, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llType, @NonNull TextView txtDate,
      @NonNull TextView txtDescription, @NonNull TextView txtReminderType,
      @NonNull TextView txtTime, @NonNull TextView txtTitle, @NonNull TextView txttype) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgReminderTypeIcon = imgReminderTypeIcon;
    this.imgRepeatAlarm = imgRepeatAlarm;
    this.imvCal = imvCal;
    this.imvWatch = imvWatch;
    this.linearRow = linearRow;
    this.llDateTime = llDateTime;
    this.llItem = llItem;
    this.llRepeatAlarm = llRepeatAlarm;
    this.llTitle = llTitle;
    this.llType = llType;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtReminderType = txtReminderType;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txttype = txttype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the row's root. Supplying parent still lets the root pick up its layout
    // parameters.
    View root = inflater.inflate(R.layout.row_reminder, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below with id set to that lookup, so the first
    // missing view in this order is the one reported. For example, if both ll_title and txtDate
    // are absent, ll_title is named.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgReminderTypeIcon;
      ImageView imgReminderTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgReminderTypeIcon == null) {
        break missingId;
      }

      id = R.id.imgRepeatAlarm;
      ImageView imgRepeatAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imgRepeatAlarm == null) {
        break missingId;
      }

      id = R.id.imv_cal;
      ImageView imvCal = ViewBindings.findChildViewById(rootView, id);
      if (imvCal == null) {
        break missingId;
      }

      id = R.id.imv_watch;
      ImageView imvWatch = ViewBindings.findChildViewById(rootView, id);
      if (imvWatch == null) {
        break missingId;
      }

      id = R.id.linearRow;
      LinearLayout linearRow = ViewBindings.findChildViewById(rootView, id);
      if (linearRow == null) {
        break missingId;
      }

      id = R.id.ll_date_time;
      LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      // No lookup is done here and id is left as ll_date_time. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.ll_RepeatAlarm;
      LinearLayout llRepeatAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatAlarm == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtReminderType;
      TextView txtReminderType = ViewBindings.findChildViewById(rootView, id);
      if (txtReminderType == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txttype;
      TextView txttype = ViewBindings.findChildViewById(rootView, id);
      if (txttype == null) {
        break missingId;
      }

      // Reached only after all sixteen child lookups returned views. Argument order must match the
      // constructor's parameter list, since several share a type and a swap would still compile.
      return new RowReminderBinding((LinearLayout) rootView, cardView, imgReminderTypeIcon,
          imgRepeatAlarm, imvCal, imvWatch, linearRow, llDateTime, llItem, llRepeatAlarm, llTitle,
          llType, txtDate, txtDescription, txtReminderType, txtTime, txtTitle, txttype);
    }
    // Resolves the failing id to its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
