/*
 * View binding for the bsd_in_app_purchase layout. inflate builds the view tree, then bind finds
 * the four TextViews by id and fails with the missing id's resource name if any of them is absent.
 * The binding holds the root LinearLayout and the four views, so callers reach them without
 * further lookups.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

/**
 * Binding for bsd_in_app_purchase. The root must be a LinearLayout, and all four TextViews are
 * required.
 */
public final class BsdInAppPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLifetimePrice;

  @NonNull
  public final TextView txtNotNow;

  @NonNull
  public final TextView txtPurchase;

  @NonNull
  public final TextView txtRestore;

  private BsdInAppPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtLifetimePrice, @NonNull TextView txtNotNow,
      @NonNull TextView txtPurchase, @NonNull TextView txtRestore) {
    this.rootView = rootView;
    this.txtLifetimePrice = txtLifetimePrice;
    this.txtNotNow = txtNotNow;
    this.txtPurchase = txtPurchase;
    this.txtRestore = txtRestore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards, so bind gets the layout's own
    // top view and not the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bsd_in_app_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdInAppPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id that was not found.
    // The views are checked in field order, so the error names the first one missing.
    missingId: {
      id = R.id.txtLifetimePrice;
      TextView txtLifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtLifetimePrice == null) {
        break missingId;
      }

      id = R.id.txtNotNow;
      TextView txtNotNow = ViewBindings.findChildViewById(rootView, id);
      if (txtNotNow == null) {
        break missingId;
      }

      id = R.id.txtPurchase;
      TextView txtPurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchase == null) {
        break missingId;
      }

      id = R.id.txtRestore;
      TextView txtRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtRestore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BsdInAppPurchaseBinding((LinearLayout) rootView, txtLifetimePrice, txtNotNow,
          txtPurchase, txtRestore);
    }
    // Reached only through a break. The message carries the full resource name (package, type and
    // entry) of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
