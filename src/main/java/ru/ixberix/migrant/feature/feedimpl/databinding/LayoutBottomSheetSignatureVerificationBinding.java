/*
 * Binds the views of the layout_bottom_sheet_signature_verification layout: a LinearLayout root
 * with a FrameLayout and an ImageView found by id. inflate creates the view tree and hands it to
 * bind. bind checks each child and is the only caller of the private constructor, so a returned
 * binding has every field set. getRoot and lbssvLlRoot refer to the same LinearLayout.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;

public final class LayoutBottomSheetSignatureVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout lbssvFlBottomSheetWidget;

  @NonNull
  public final ImageView lbssvIvLine;

  @NonNull
  public final LinearLayout lbssvLlRoot;

  private LayoutBottomSheetSignatureVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout lbssvFlBottomSheetWidget, @NonNull ImageView lbssvIvLine,
      @NonNull LinearLayout lbssvLlRoot) {
    this.rootView = rootView;
    this.lbssvFlBottomSheetWidget = lbssvFlBottomSheetWidget;
    this.lbssvIvLine = lbssvIvLine;
    this.lbssvLlRoot = lbssvLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetSignatureVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetSignatureVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The addView step below is what a true attachToParent
    // triggers, and it throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_signature_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetSignatureVerificationBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lbssvFlBottomSheetWidget;
      FrameLayout lbssvFlBottomSheetWidget = ViewBindings.findChildViewById(rootView, id);
      if (lbssvFlBottomSheetWidget == null) {
        break missingId;
      }

      id = R.id.lbssvIvLine;
      ImageView lbssvIvLine = ViewBindings.findChildViewById(rootView, id);
      if (lbssvIvLine == null) {
        break missingId;
      }

      // Taken from the root only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout lbssvLlRoot = (LinearLayout) rootView;

      return new LayoutBottomSheetSignatureVerificationBinding((LinearLayout) rootView,
          lbssvFlBottomSheetWidget, lbssvIvLine, lbssvLlRoot);
    }
    // If lbssvFlBottomSheetWidget is absent, the break leaves id set to that resource, and its
    // name is appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
