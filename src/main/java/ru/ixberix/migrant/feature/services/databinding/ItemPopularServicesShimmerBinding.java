/*
 * Wraps item_popular_services_shimmer, a layout whose root is itself the only view it exposes.
 * bind accepts any View, because no child lookup or cast takes place.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.services.R;

public final class ItemPopularServicesShimmerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Refers to the same object as the root, so nothing inside the layout is looked up.
   */
  @NonNull
  public final View ipssBsv;

  private ItemPopularServicesShimmerBinding(@NonNull View rootView, @NonNull View ipssBsv) {
    this.rootView = rootView;
    this.ipssBsv = ipssBsv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularServicesShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularServicesShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popular_services_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularServicesShimmerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null argument stops here with the
    // message "rootView" instead of producing a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View ipssBsv = rootView;

    return new ItemPopularServicesShimmerBinding(rootView, ipssBsv);
  }
}
