/*
 * Wraps the item_snilsl_data layout, a lone TextView that serves both as root and as tvSnilsData.
 * bind accepts the view only when it is non-null and a TextView; inflate creates the view without
 * attaching, optionally adds it to parent, then calls bind.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.registration.R;

public final class ItemSnilslDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSnilsData;

  private ItemSnilslDataBinding(@NonNull TextView rootView, @NonNull TextView tvSnilsData) {
    this.rootView = rootView;
    this.tvSnilsData = tvSnilsData;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnilslDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnilslDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_snilsl_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnilslDataBinding bind(@NonNull View rootView) {
    // The annotation on the parameter does not stop a null at runtime, so this check turns it into
    // an exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing at one view, so text set through tvSnilsData changes the root; a
    // non-TextView root throws ClassCastException.
    TextView tvSnilsData = (TextView) rootView;

    return new ItemSnilslDataBinding((TextView) rootView, tvSnilsData);
  }
}
