/*
 * Binds the item_photos_loader_error layout, whose root is a MaterialCardView exposed both by
 * getRoot() and as ipleErrorRoot. bind has no missing-view path: it rejects null, casts the root
 * and returns a binding that holds the same view twice.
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

public final class ItemPhotosLoaderErrorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView ipleErrorRoot;

  private ItemPhotosLoaderErrorBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView ipleErrorRoot) {
    this.rootView = rootView;
    this.ipleErrorRoot = ipleErrorRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; a true attachToParent then calls
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_photos_loader_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderErrorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException; no lookups run, so the resource IDs of
    // any children play no part.
    MaterialCardView ipleErrorRoot = (MaterialCardView) rootView;

    return new ItemPhotosLoaderErrorBinding((MaterialCardView) rootView, ipleErrorRoot);
  }
}
