/*
 * Wraps the attachment section layout, either by inflating it or by binding a tree that already
 * exists, and gives typed references to its views so callers never search for them by id. Both
 * inflate overloads build the tree and hand its root to bind. bind looks up each required child in
 * a fixed order and gives up at the first one absent. The root view itself fills
 * layoutContentAttachment, so that field and getRoot return the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ContentCreatorAttachmentBinding implements ViewBinding {
  /**
   * Kept only so getRoot can return it; bind stores the same object in layoutContentAttachment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerAboveImage;

  @NonNull
  public final ImageView dividerBelowAtachment;

  @NonNull
  public final TextInputEditText editTextNote;

  @NonNull
  public final Guideline guideVer16dp;

  @NonNull
  public final Guideline guideVer72dp;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final ImageView iconNote;

  @NonNull
  public final ImageView imageSelectedImage;

  /**
   * Not looked up by id: bind casts the root view into this slot.
   */
  @NonNull
  public final ConstraintLayout layoutContentAttachment;

  @NonNull
  public final LinearLayout layoutSelectImage;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextView tvSelectImage;

  /**
   * Private so instances come only from bind, which passes a view it has found or cast for every
   * argument.
   */
  private ContentCreatorAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerAboveImage, @NonNull ImageView dividerBelowAtachment,
      @NonNull TextInputEditText editTextNote, @NonNull Guideline guideVer16dp,
      @NonNull Guideline guideVer72dp, @NonNull ImageView iconCamera, @NonNull ImageView iconNote,
      @NonNull ImageView imageSelectedImage, @NonNull ConstraintLayout layoutContentAttachment,
      @NonNull LinearLayout layoutSelectImage, @NonNull TextInputLayout textInputLayout3,
      @NonNull TextView tvSelectImage) {
    this.rootView = rootView;
    this.dividerAboveImage = dividerAboveImage;
    this.dividerBelowAtachment = dividerBelowAtachment;
    this.editTextNote = editTextNote;
    this.guideVer16dp = guideVer16dp;
    this.guideVer72dp = guideVer72dp;
    this.iconCamera = iconCamera;
    this.iconNote = iconNote;
    this.imageSelectedImage = imageSelectedImage;
    this.layoutContentAttachment = layoutContentAttachment;
    this.layoutSelectImage = layoutSelectImage;
    this.textInputLayout3 = textInputLayout3;
    this.tvSelectImage = tvSelectImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCreatorAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater so the root can get layout parameters that suit it, but the
   * false argument keeps the inflater from attaching; the addView call below attaches only on
   * request.
   */
  @NonNull
  public static ContentCreatorAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_creator_attachment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means the returned fields refer to the same views now
    // inside parent.
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView rather than rootView itself, which is why the root
   * is cast instead of found.
   */
  @NonNull
  public static ContentCreatorAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the constructor call with id still holding the first view that was not
    // found; if both divider_below_atachment and icon_note are absent, only
    // divider_below_atachment is reported.
    missingId: {
      id = R.id.divider_above_image;
      ImageView dividerAboveImage = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveImage == null) {
        break missingId;
      }

      id = R.id.divider_below_atachment;
      ImageView dividerBelowAtachment = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAtachment == null) {
        break missingId;
      }

      id = R.id.edit_text_note;
      TextInputEditText editTextNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextNote == null) {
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

      id = R.id.icon_camera;
      ImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.icon_note;
      ImageView iconNote = ViewBindings.findChildViewById(rootView, id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.image_selected_image;
      ImageView imageSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectedImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first
      // eight lookups have already succeeded.
      ConstraintLayout layoutContentAttachment = (ConstraintLayout) rootView;

      id = R.id.layout_select_image;
      LinearLayout layoutSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectImage == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.tv_select_image;
      TextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, so no argument is null.
      return new ContentCreatorAttachmentBinding((ConstraintLayout) rootView, dividerAboveImage,
          dividerBelowAtachment, editTextNote, guideVer16dp, guideVer72dp, iconCamera, iconNote,
          imageSelectedImage, layoutContentAttachment, layoutSelectImage, textInputLayout3,
          tvSelectImage);
    }
    // getResourceName gives the full name of the failing id in package:id/entry form, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means any binding a caller holds has every
    // public field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
