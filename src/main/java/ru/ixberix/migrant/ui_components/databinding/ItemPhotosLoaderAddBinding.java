/*
 * Binds the item_photos_loader_add layout, a single ImageView root, and exposes it both as
 * getRoot() and as iplaAddRoot. inflate inflates the layout, attaches it to parent only when
 * asked, and passes the root to bind, which needs no child lookups.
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

public final class ItemPhotosLoaderAddBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView iplaAddRoot;

  private ItemPhotosLoaderAddBinding(@NonNull ImageView rootView,
      @NonNull ImageView iplaAddRoot) {
    this.rootView = rootView;
    this.iplaAddRoot = iplaAddRoot;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photos_loader_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderAddBinding bind(@NonNull View rootView) {
    // @NonNull does no check at run time, so this throws an NPE with the message rootView before
    // the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than an ImageView throws ClassCastException here.
    ImageView iplaAddRoot = (ImageView) rootView;

    return new ItemPhotosLoaderAddBinding((ImageView) rootView, iplaAddRoot);
  }
}
