/*
 * Binds the snackbar items container layout, whose root is a MotionLayout, and exposes no child
 * views. Both inflate methods build the view and hand it to bind, which only wraps the root.
 */
package ru.ixberix.migrant.core.ui_messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.core.ui_messages.R;

public final class ViewSnackbarItemsContainerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  private ViewSnackbarItemsContainerBinding(@NonNull MotionLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarItemsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarItemsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_snackbar_items_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarItemsContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a MotionLayout.
    return new ViewSnackbarItemsContainerBinding((MotionLayout) rootView);
  }
}
