/*
 * Binds the item_carousel layout, whose root is a lone ImageView, so the root and the one named
 * view are the same object. bind does no child lookups; it only checks for null and casts.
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

public final class ItemCarouselBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView icIvItemCaroucel;

  private ItemCarouselBinding(@NonNull ImageView rootView, @NonNull ImageView icIvItemCaroucel) {
    this.rootView = rootView;
    this.icIvItemCaroucel = icIvItemCaroucel;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check gives a clear NPE when null is
    // passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root for both fields means icIvItemCaroucel == getRoot(); a root that is not an
    // ImageView throws ClassCastException.
    ImageView icIvItemCaroucel = (ImageView) rootView;

    return new ItemCarouselBinding((ImageView) rootView, icIvItemCaroucel);
  }
}
