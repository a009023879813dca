/*
 * Binds a shimmer placeholder item whose root must be a FrameLayout holding two required
 * descendants, a ShimmerFrameLayout and a BoxShimmerView. Both inflate paths hand the new view to
 * bind. bind looks up each child by ID and throws a NullPointerException naming the first one it
 * cannot find. If both are found, it stores the root and both children in final fields.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ViewShimmerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout ftnlsSflFirst;

  @NonNull
  public final BoxShimmerView ftnlysSflFirst;

  private ViewShimmerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout ftnlsSflFirst, @NonNull BoxShimmerView ftnlysSflFirst) {
    this.rootView = rootView;
    this.ftnlsSflFirst = ftnlsSflFirst;
    this.ftnlysSflFirst = ftnlysSflFirst;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shimmer_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the one-argument
    // overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShimmerItemBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // Each step writes its ID to id before the lookup, so a break leaves id naming the view that
    // was not found. For example, if ftnlsSflFirst is found but ftnlysSflFirst is not, the message
    // names ftnlysSflFirst.
    missingId: {
      id = R.id.ftnlsSflFirst;
      ShimmerFrameLayout ftnlsSflFirst = ViewBindings.findChildViewById(rootView, id);
      if (ftnlsSflFirst == null) {
        break missingId;
      }

      id = R.id.ftnlysSflFirst;
      BoxShimmerView ftnlysSflFirst = ViewBindings.findChildViewById(rootView, id);
      if (ftnlysSflFirst == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewShimmerItemBinding((FrameLayout) rootView, ftnlsSflFirst, ftnlysSflFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
