/*
 * Binds the dialog_reminder layout, whose root is a ScrollView, to sixteen typed fields: two
 * buttons, an image, four LinearLayouts and nine text views. Both inflate overloads end in bind.
 * bind looks up every id in the order the fields are declared and builds the binding only when all
 * of them are found. A missing view aborts the whole bind with an exception naming its id, so a
 * returned instance has every field set.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class DialogReminderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object handed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow the layout ids, some of which use underscores (img_type, ll_dialog,
   * ll_popup_theme) and some camel case. Renaming an id in the layout changes the R.id constant
   * that bind must use.
   */
  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llPopupTheme;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateValue;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionValue;

  @NonNull
  public final TextView txtReminderType;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeValue;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleValue;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogReminderBinding(@NonNull ScrollView rootView, @NonNull Button btnDismiss,
      @NonNull Button btnOK, @NonNull ImageView imgType, @NonNull LinearLayout llDescription,
      @NonNull LinearLayout llDialog, @NonNull LinearLayout llPopupTheme,
      @NonNull LinearLayout llTitle, @NonNull TextView txtDate, @NonNull TextView txtDateValue,
      @NonNull TextView txtDescription, @NonNull TextView txtDescriptionValue,
      @NonNull TextView txtReminderType, @NonNull TextView txtTime, @NonNull TextView txtTimeValue,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleValue) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnOK = btnOK;
    this.imgType = imgType;
    this.llDescription = llDescription;
    this.llDialog = llDialog;
    this.llPopupTheme = llPopupTheme;
    this.llTitle = llTitle;
    this.txtDate = txtDate;
    this.txtDateValue = txtDateValue;
    this.txtDescription = txtDescription;
    this.txtDescriptionValue = txtDescriptionValue;
    this.txtReminderType = txtReminderType;
    this.txtTime = txtTime;
    this.txtTimeValue = txtTimeValue;
    this.txtTitle = txtTitle;
    this.txtTitleValue = txtTitleValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself, for example as a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the ScrollView itself and not the parent;
    // that keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.dialog_reminder, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere. The ids are tried in sequence, and the first one not
   * found stops the search.
   */
  @NonNull
  public static DialogReminderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // For example, if btnOK is absent, btnDismiss is found first, the break leaves id at
      // R.id.btnOK, and the message names btnOK; none of the fourteen later ids is checked.
      id = R.id.btnDismiss;
      // A null here means no view with this id exists under the root, not that the button is
      // hidden.
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.ll_popup_theme;
      LinearLayout llPopupTheme = ViewBindings.findChildViewById(rootView, id);
      if (llPopupTheme == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateValue;
      TextView txtDateValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDateValue == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDescriptionValue;
      TextView txtDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionValue == null) {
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

      id = R.id.txtTimeValue;
      TextView txtTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeValue == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleValue;
      TextView txtTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast fails with a ClassCastException
      // if the layout's top element is not a ScrollView.
      return new DialogReminderBinding((ScrollView) rootView, btnDismiss, btnOK, imgType,
          llDescription, llDialog, llPopupTheme, llTitle, txtDate, txtDateValue, txtDescription,
          txtDescriptionValue, txtReminderType, txtTime, txtTimeValue, txtTitle, txtTitleValue);
    }
    // Converts the failing numeric id into its resource name so the error points at the view's
    // name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning a binding with null fields, which keeps every @NonNull field
    // true for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
