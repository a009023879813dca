/*
 * Wraps view_category_shimmer, a layout made of a single LinearLayout that is exposed both as the
 * root and as a named field. bind only checks for null and casts, because the layout has no
 * required children with ids.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.services.R;

public final class ViewCategoryShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root LinearLayout.
   */
  @NonNull
  public final LinearLayout vcsRoot;

  private ViewCategoryShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vcsRoot) {
    this.rootView = rootView;
    this.vcsRoot = vcsRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.view_category_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryShimmerBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message "rootView", since the annotation is not checked at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    LinearLayout vcsRoot = (LinearLayout) rootView;

    return new ViewCategoryShimmerBinding((LinearLayout) rootView, vcsRoot);
  }
}
