/*
 * Binds item_snackbar_message_delimiter, whose root view is itself the delimiter. bind therefore
 * does no child lookup and stores the same view as both rootView and ismdVDelimiter.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.core.common.R;

public final class ItemSnackbarMessageDelimiterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View ismdVDelimiter;

  private ItemSnackbarMessageDelimiterBinding(@NonNull View rootView,
      @NonNull View ismdVDelimiter) {
    this.rootView = rootView;
    this.ismdVDelimiter = ismdVDelimiter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnackbarMessageDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnackbarMessageDelimiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because addView is called on it without
    // a check.
    View root = inflater.inflate(R.layout.item_snackbar_message_delimiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnackbarMessageDelimiterBinding bind(@NonNull View rootView) {
    // The null check is the only way bind can fail, since there is no child lookup to break out
    // of. Any View type is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSnackbarMessageDelimiterBinding(rootView, rootView);
  }
}
