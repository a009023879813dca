/*
 * Wraps view_popular_category_shimmer, whose root is a uikit ShimmerFrameLayout. The binding
 * exposes no fields other than that root, so binding only checks for null and casts.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ViewPopularCategoryShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The root is the only state this binding holds.
   */
  private ViewPopularCategoryShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopularCategoryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopularCategoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_popular_category_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopularCategoryShimmerBinding bind(@NonNull View rootView) {
    // Rejects null at run time with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShimmerFrameLayout throws a ClassCastException at this cast.
    return new ViewPopularCategoryShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
