/*
 * Binds the passport list loading placeholder: a ShimmerFrameLayout root holding two
 * BoxShimmerView boxes. The inflate methods build the view from its layout and pass it to bind,
 * which requires both boxes and exposes them through public fields. getRoot returns the shimmer
 * container itself.
 */
package ru.ixberix.migrant.feature.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.ixberix.migrant.feature.passport.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class PassportListLoadingItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  private PassportListLoadingItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull BoxShimmerView boxShimmerView, @NonNull BoxShimmerView boxShimmerView2) {
    this.rootView = rootView;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take parent-specific layout params without being
    // attached; the addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.passport_list_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportListLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, boxShimmerView then boxShimmerView2. The first one not found
    // stops the block, and its id is reported in the exception below.
    missingId: {
      id = R.id.boxShimmerView;
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if bind receives a root that is not a ShimmerFrameLayout, even
      // when both boxes were found.
      return new PassportListLoadingItemBinding((ShimmerFrameLayout) rootView, boxShimmerView,
          boxShimmerView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
