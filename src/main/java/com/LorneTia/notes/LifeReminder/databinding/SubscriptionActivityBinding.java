/*
 * Wraps the subscription_activity layout, exposing ten child views plus a second reference to its
 * LinearLayout root. Either inflate overload builds the tree and passes it to bind. bind looks up
 * each child by id in order and throws a NullPointerException naming the first one missing;
 * otherwise it builds the holder through the private constructor. llMainSubscription is the root
 * itself, so changes made through it and through getRoot affect the same view.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class SubscriptionActivityBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; llMainSubscription refers to the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dividerLifetime;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgRemoveAds;

  @NonNull
  public final LinearLayout lifetimeCardView;

  @NonNull
  public final TextView lifetimeLabel;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout llMainSubscription;

  @NonNull
  public final TextView txtBenefit;

  @NonNull
  public final TextView txtLifetimeValue;

  @NonNull
  public final TextView txtPurchase;

  @NonNull
  public final TextView txtRemoveAll;

  @NonNull
  public final TextView txtTapHere;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private SubscriptionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dividerLifetime, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgRemoveAds, @NonNull LinearLayout lifetimeCardView,
      @NonNull TextView lifetimeLabel, @NonNull LinearLayout llMainSubscription,
      @NonNull TextView txtBenefit, @NonNull TextView txtLifetimeValue,
      @NonNull TextView txtPurchase, @NonNull TextView txtRemoveAll,
      @NonNull TextView txtTapHere) {
    this.rootView = rootView;
    this.dividerLifetime = dividerLifetime;
    this.imgClose = imgClose;
    this.imgRemoveAds = imgRemoveAds;
    this.lifetimeCardView = lifetimeCardView;
    this.lifetimeLabel = lifetimeLabel;
    this.llMainSubscription = llMainSubscription;
    this.txtBenefit = txtBenefit;
    this.txtLifetimeValue = txtLifetimeValue;
    this.txtPurchase = txtPurchase;
    this.txtRemoveAll = txtRemoveAll;
    this.txtTapHere = txtTapHere;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the returned view is the layout's root, not the parent.
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.subscription_activity, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ten child lookups run in this order, and the first null breaks out with id naming that
    // lookup. For example, if both imgClose and txt_benefit are absent, only imgClose is reported.
    missingId: {
      id = R.id.divider_lifetime;
      LinearLayout dividerLifetime = ViewBindings.findChildViewById(rootView, id);
      if (dividerLifetime == null) {
        break missingId;
      }

      id = R.id.imgClose;
      // Assigning the result to AppCompatImageView means a view of another type under this id
      // fails with ClassCastException.
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgRemoveAds;
      AppCompatImageView imgRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveAds == null) {
        break missingId;
      }

      id = R.id.lifetime_card_view;
      LinearLayout lifetimeCardView = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCardView == null) {
        break missingId;
      }

      id = R.id.lifetime_label;
      TextView lifetimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeLabel == null) {
        break missingId;
      }

      // Aliases the root without a lookup. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llMainSubscription = (LinearLayout) rootView;

      id = R.id.txt_benefit;
      TextView txtBenefit = ViewBindings.findChildViewById(rootView, id);
      if (txtBenefit == null) {
        break missingId;
      }

      id = R.id.txt_lifetime_value;
      TextView txtLifetimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtLifetimeValue == null) {
        break missingId;
      }

      id = R.id.txtPurchase;
      TextView txtPurchase = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchase == null) {
        break missingId;
      }

      id = R.id.txt_remove_all;
      TextView txtRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveAll == null) {
        break missingId;
      }

      id = R.id.txt_tap_here;
      TextView txtTapHere = ViewBindings.findChildViewById(rootView, id);
      if (txtTapHere == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters, since many share a type and a
      // swap would still compile.
      return new SubscriptionActivityBinding((LinearLayout) rootView, dividerLifetime, imgClose,
          imgRemoveAds, lifetimeCardView, lifetimeLabel, llMainSubscription, txtBenefit,
          txtLifetimeValue, txtPurchase, txtRemoveAll, txtTapHere);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
