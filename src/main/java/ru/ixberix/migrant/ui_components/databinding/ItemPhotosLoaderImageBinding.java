/*
 * Wraps a view inflated from the item_photos_loader_image layout, whose root is a MaterialCardView
 * holding a PhotoPreviewToCarousel preview. inflate inflates the layout and passes it to bind;
 * bind can also be called on an existing view. bind throws a NullPointerException naming the
 * preview's id if that child cannot be found.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.ui_components.R;
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotoPreviewToCarousel;

public final class ItemPhotosLoaderImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind casts the root into both.
   */
  @NonNull
  public final MaterialCardView ipliCvRoot;

  @NonNull
  public final PhotoPreviewToCarousel ipliPpvImage;

  private ItemPhotosLoaderImageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView ipliCvRoot, @NonNull PhotoPreviewToCarousel ipliPpvImage) {
    this.rootView = rootView;
    this.ipliCvRoot = ipliCvRoot;
    this.ipliPpvImage = ipliPpvImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's layout_* attributes get no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_photos_loader_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderImageBinding bind(@NonNull View rootView) {
    MaterialCardView ipliCvRoot = (MaterialCardView) rootView;

    int id;
    missingId: {
      // The only required child; if it is absent the block breaks with id still set to it.
      id = R.id.ipli_ppv_image;
      PhotoPreviewToCarousel ipliPpvImage = ViewBindings.findChildViewById(rootView, id);
      if (ipliPpvImage == null) {
        break missingId;
      }

      return new ItemPhotosLoaderImageBinding((MaterialCardView) rootView, ipliCvRoot, ipliPpvImage
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
