/*
 * Wraps the item_rating_star layout, whose root is a single ImageView with no children looked up.
 * inflate inflates it and passes it to bind, which checks for null and casts the root.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

public final class ItemRatingStarBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemRatingStarBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; it is not attached unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_rating_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingStarBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so null is rejected by hand.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new ItemRatingStarBinding((ImageView) rootView);
  }
}
