/*
 * Binds the activity_permission layout, whose root is a FrameLayout; no child views are referenced
 * here. inflate builds the view tree and bind wraps its root, so a binding from either path
 * exposes only getRoot.
 */
package ru.ixberix.migrant.core.permissions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.core.permissions.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPermissionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach stays false lets the parent supply layout params, and the
    // explicit addView below does the attaching. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FrameLayout.
    return new ActivityPermissionBinding((FrameLayout) rootView);
  }
}
