/*
 * Binds the content_main layout, a ConstraintLayout holding a FrameLayout container and a floating
 * action button, and exposes both as non-null fields. Both inflate overloads follow the same path:
 * inflate detached, optionally add the result to the parent, then let bind look up both ids and
 * throw on the first one missing.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FloatingActionButton fab;

  private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.container = container;
    this.fab = fab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root reaches bind; the parent, if given,
    // only shapes layout params, and attaching happens by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checked only after container is found, so when both views are missing the exception names
      // container.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and runs only after both
      // children are found.
      return new ContentMainBinding((ConstraintLayout) rootView, container, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
