/*
 * Wraps the list_item_task layout so callers reach its LinearLayout root and seven child views
 * through final fields instead of repeated lookups. Either inflate overload creates the view tree
 * and hands it to bind. bind resolves every child by id and throws a NullPointerException naming
 * the first absent one; otherwise it builds the holder through the private constructor. A caller
 * with an already inflated view can call bind directly.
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

public final class ListItemTaskBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRepeatable;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textLastDistance;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTaskName;

  private ListItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconRepeatable,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull TextView textLastDistance, @NonNull TextView textLocationName,
      @NonNull TextView textState, @NonNull TextView textTaskName) {
    this.rootView = rootView;
    this.iconRepeatable = iconRepeatable;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textLastDistance = textLastDistance;
    this.textLocationName = textLocationName;
    this.textState = textState;
    this.textTaskName = textTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent rather than the
    // new root when it attaches itself. parent is still given so the root receives layout
    // parameters for it, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block with id still holding that lookup's id.
    // Lookups run in field order, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.icon_repeatable;
      ImageView iconRepeatable = ViewBindings.findChildViewById(rootView, id);
      if (iconRepeatable == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.text_last_distance;
      TextView textLastDistance = ViewBindings.findChildViewById(rootView, id);
      if (textLastDistance == null) {
        break missingId;
      }

      id = R.id.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = R.id.text_state;
      TextView textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.text_task_name;
      TextView textTaskName = ViewBindings.findChildViewById(rootView, id);
      if (textTaskName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the layout's top view to be
      // a LinearLayout, otherwise a ClassCastException is thrown.
      return new ListItemTaskBinding((LinearLayout) rootView, iconRepeatable, imageView2,
          imageView3, textLastDistance, textLocationName, textState, textTaskName);
    }
    // Turns the failed lookup's id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
