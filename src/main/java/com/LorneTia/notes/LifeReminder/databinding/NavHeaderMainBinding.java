/*
 * Wraps the nav_header_main layout, giving direct access to its LinearLayout root, an ImageView
 * and a TextView. inflate creates the tree and passes it to bind. bind looks up the two children
 * by id and throws a NullPointerException naming the first missing one.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAddCalender;

  @NonNull
  public final LinearLayout llheader;

  @NonNull
  public final TextView txtHeaderDate;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAddCalender, @NonNull LinearLayout llheader,
      @NonNull TextView txtHeaderDate) {
    this.rootView = rootView;
    this.imageViewAddCalender = imageViewAddCalender;
    this.llheader = llheader;
    this.txtHeaderDate = txtHeaderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, so the returned root is this layout's own view.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView_add_calender;
      ImageView imageViewAddCalender = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddCalender == null) {
        break missingId;
      }

      // llheader is the root view itself, not a child, so it needs no lookup and leaves id
      // unchanged. It is the same object getRoot returns.
      LinearLayout llheader = (LinearLayout) rootView;

      id = R.id.txt_header_date;
      TextView txtHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderDate == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; otherwise a ClassCastException is
      // thrown before construction.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageViewAddCalender, llheader,
          txtHeaderDate);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
