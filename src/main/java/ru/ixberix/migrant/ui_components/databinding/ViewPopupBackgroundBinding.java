/*
 * Wraps the root view of the popup background layout in a binding that exposes only that root and
 * no child views. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or pass an existing view to bind directly.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

public final class ViewPopupBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewPopupBackgroundBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached, with parent used only to build layout parameters, so the
    // attach step below adds it exactly once.
    View root = inflater.inflate(R.layout.view_popup_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupBackgroundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPopupBackgroundBinding(rootView);
  }
}
