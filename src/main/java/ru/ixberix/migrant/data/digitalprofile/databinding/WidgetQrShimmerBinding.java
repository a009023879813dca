/*
 * Binds the widget_qr_shimmer layout, whose root must be a ShimmerFrameLayout with one required
 * BoxShimmerView child. It is used standalone through inflate, and also as the nested part of
 * WidgetQrBinding, which passes the included view straight to bind.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.digitalprofile.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class WidgetQrShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final BoxShimmerView ftnlysSflFirst;

  /**
   * Same object as the private rootView; both are filled from the one root passed to bind.
   */
  @NonNull
  public final ShimmerFrameLayout root;

  private WidgetQrShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull BoxShimmerView ftnlysSflFirst, @NonNull ShimmerFrameLayout root) {
    this.rootView = rootView;
    this.ftnlysSflFirst = ftnlysSflFirst;
    this.root = root;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQrShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQrShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the view is attached only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_qr_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQrShimmerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only one lookup guards this block, so any missing-view failure here reports ftnlysSflFirst.
    missingId: {
      id = R.id.ftnlysSflFirst;
      BoxShimmerView ftnlysSflFirst = ViewBindings.findChildViewById(rootView, id);
      if (ftnlysSflFirst == null) {
        break missingId;
      }

      // The cast comes after the child lookup, so a root of the wrong type that also lacks the
      // child reports the missing id instead of a ClassCastException.
      ShimmerFrameLayout root = (ShimmerFrameLayout) rootView;

      return new WidgetQrShimmerBinding((ShimmerFrameLayout) rootView, ftnlysSflFirst, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
