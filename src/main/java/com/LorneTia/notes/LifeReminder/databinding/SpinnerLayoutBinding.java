/*
 * Wraps the spinner_layout layout, exposing an icon ImageView and a TextView under a LinearLayout
 * root. inflate creates the tree and passes it to bind. bind looks up both children by id and
 * throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class SpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSpinnerIcon;

  @NonNull
  public final TextView txtSpinnerText;

  private SpinnerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSpinnerIcon,
      @NonNull TextView txtSpinnerText) {
    this.rootView = rootView;
    this.imgSpinnerIcon = imgSpinnerIcon;
    this.txtSpinnerText = txtSpinnerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives this layout's root rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the icon is missing, the text lookup is never tried and the icon's id is the one
    // reported.
    missingId: {
      id = R.id.imgSpinnerIcon;
      ImageView imgSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinnerIcon == null) {
        break missingId;
      }

      id = R.id.txtSpinnerText;
      TextView txtSpinnerText = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new SpinnerLayoutBinding((LinearLayout) rootView, imgSpinnerIcon, txtSpinnerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
