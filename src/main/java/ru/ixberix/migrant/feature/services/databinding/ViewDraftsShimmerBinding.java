/*
 * Wraps view_drafts_shimmer, a layout made of a single LinearLayout exposed both as the root and
 * as a named field. Binding is a null check followed by a cast, with no child lookups.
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

public final class ViewDraftsShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root LinearLayout.
   */
  @NonNull
  public final LinearLayout vdsLlRoot;

  private ViewDraftsShimmerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vdsLlRoot) {
    this.rootView = rootView;
    this.vdsLlRoot = vdsLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraftsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDraftsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_drafts_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDraftsShimmerBinding bind(@NonNull View rootView) {
    // Stops a null root at run time with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here.
    LinearLayout vdsLlRoot = (LinearLayout) rootView;

    return new ViewDraftsShimmerBinding((LinearLayout) rootView, vdsLlRoot);
  }
}
