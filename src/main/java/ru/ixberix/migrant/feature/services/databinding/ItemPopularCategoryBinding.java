/*
 * Wraps the item_popular_category layout, whose FrameLayout root holds a banner ImageView and a
 * uikit ShimmerFrameLayout loader. Callers inflate the layout or bind an existing view, and both
 * routes check that the two children exist before a binding is returned.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemPopularCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ipcBannerImage;

  /**
   * Refers to the same object as the root, reached through its layout id.
   */
  @NonNull
  public final FrameLayout ipcClRoot;

  @NonNull
  public final ShimmerFrameLayout ipcSflLoader;

  private ItemPopularCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ipcBannerImage, @NonNull FrameLayout ipcClRoot,
      @NonNull ShimmerFrameLayout ipcSflLoader) {
    this.rootView = rootView;
    this.ipcBannerImage = ipcBannerImage;
    this.ipcClRoot = ipcClRoot;
    this.ipcSflLoader = ipcSflLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Adding the view only when
    // attachToParent is true means that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_popular_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id records the lookup in progress, so a break leads to an exception naming that exact view.
    // If ipcBannerImage is found but ipcSflLoader is not, the message names ipcSflLoader.
    missingId: {
      id = R.id.ipcBannerImage;
      ImageView ipcBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ipcBannerImage == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws a ClassCastException, but only once the
      // banner image has been found.
      FrameLayout ipcClRoot = (FrameLayout) rootView;

      id = R.id.ipcSflLoader;
      ShimmerFrameLayout ipcSflLoader = ViewBindings.findChildViewById(rootView, id);
      if (ipcSflLoader == null) {
        break missingId;
      }

      return new ItemPopularCategoryBinding((FrameLayout) rootView, ipcBannerImage, ipcClRoot,
          ipcSflLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
