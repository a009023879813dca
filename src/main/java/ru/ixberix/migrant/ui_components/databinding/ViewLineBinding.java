/*
 * Binds the view_line layout without any child lookups: the root view itself serves as both
 * getRoot and vlVLine.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

/**
 * View binding класс для ViewLine
 */
public final class ViewLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vlVLine;

  private ViewLineBinding(@NonNull View rootView, @NonNull View vlVLine) {
    this.rootView = rootView;
    this.vlVLine = vlVLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent supplies layout parameters and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root is the only case bind rejects. It throws
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same view, so vlVLine and getRoot always return one object.
    return new ViewLineBinding(rootView, rootView);
  }
}
