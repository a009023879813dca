/*
 * Binds a status line layout whose root view is itself the line. bind passes the same view as both
 * the root and vslVLine, so getRoot and vslVLine always refer to one object. Because bind does no
 * child lookup, it accepts any non-null view.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

public final class ViewStatusLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vslVLine;

  private ViewStatusLineBinding(@NonNull View rootView, @NonNull View vslVLine) {
    this.rootView = rootView;
    this.vslVLine = vslVLine;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_status_line, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewStatusLineBinding(rootView, rootView);
  }
}
