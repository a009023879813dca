/*
 * Wraps the photo_editor_bar_layout layout: a ConstraintLayout root with five ImageViews for crop,
 * filter, rotate left, rotate right and trash. inflate inflates the layout and passes it to bind,
 * which casts the root and then finds each icon in a fixed order. Any missing icon stops the
 * lookup and throws a NullPointerException naming that icon, so a constructed binding holds no
 * null views.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class PhotoEditorBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root into both.
   */
  @NonNull
  public final ConstraintLayout peblClRoot;

  @NonNull
  public final ImageView peblIvCrop;

  @NonNull
  public final ImageView peblIvFilter;

  @NonNull
  public final ImageView peblIvRotateLeft;

  @NonNull
  public final ImageView peblIvRotateRight;

  @NonNull
  public final ImageView peblIvRotateTrash;

  private PhotoEditorBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout peblClRoot, @NonNull ImageView peblIvCrop,
      @NonNull ImageView peblIvFilter, @NonNull ImageView peblIvRotateLeft,
      @NonNull ImageView peblIvRotateRight, @NonNull ImageView peblIvRotateTrash) {
    this.rootView = rootView;
    this.peblClRoot = peblClRoot;
    this.peblIvCrop = peblIvCrop;
    this.peblIvFilter = peblIvFilter;
    this.peblIvRotateLeft = peblIvRotateLeft;
    this.peblIvRotateRight = peblIvRotateRight;
    this.peblIvRotateTrash = peblIvRotateTrash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; it is attached by the check below.
    View root = inflater.inflate(R.layout.photo_editor_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorBarLayoutBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type throws ClassCastException even when
    // every icon is present.
    ConstraintLayout peblClRoot = (ConstraintLayout) rootView;

    int id;
    // The block exits at the first null: if both pebl_iv_filter and pebl_iv_rotate_trash are
    // missing, id still holds pebl_iv_filter and that is the name reported.
    missingId: {
      id = R.id.pebl_iv_crop;
      ImageView peblIvCrop = ViewBindings.findChildViewById(rootView, id);
      if (peblIvCrop == null) {
        break missingId;
      }

      id = R.id.pebl_iv_filter;
      ImageView peblIvFilter = ViewBindings.findChildViewById(rootView, id);
      if (peblIvFilter == null) {
        break missingId;
      }

      id = R.id.pebl_iv_rotate_left;
      ImageView peblIvRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (peblIvRotateLeft == null) {
        break missingId;
      }

      id = R.id.pebl_iv_rotate_right;
      ImageView peblIvRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (peblIvRotateRight == null) {
        break missingId;
      }

      id = R.id.pebl_iv_rotate_trash;
      ImageView peblIvRotateTrash = ViewBindings.findChildViewById(rootView, id);
      if (peblIvRotateTrash == null) {
        break missingId;
      }

      return new PhotoEditorBarLayoutBinding((ConstraintLayout) rootView, peblClRoot, peblIvCrop,
          peblIvFilter, peblIvRotateLeft, peblIvRotateRight, peblIvRotateTrash);
    }
    // Reached only through a break, with id naming the icon that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
