/*
 * Wraps a view inflated from the item_photos_loader_loading layout, whose root is a
 * MaterialCardView with no child looked up by id. inflate inflates the layout and passes it to
 * bind, which only casts the root and stores it twice.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.ui_components.R;

public final class ItemPhotosLoaderLoadingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final MaterialCardView ipllLoadingRoot;

  private ItemPhotosLoaderLoadingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView ipllLoadingRoot) {
    this.rootView = rootView;
    this.ipllLoadingRoot = ipllLoadingRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is handled by
    // the next check.
    View root = inflater.inflate(R.layout.item_photos_loader_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root is rejected here instead of failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialCardView.
    MaterialCardView ipllLoadingRoot = (MaterialCardView) rootView;

    return new ItemPhotosLoaderLoadingBinding((MaterialCardView) rootView, ipllLoadingRoot);
  }
}
