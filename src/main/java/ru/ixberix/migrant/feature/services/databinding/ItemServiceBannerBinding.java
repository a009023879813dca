/*
 * Wraps item_service_banner, a ConstraintLayout root holding one banner ImageView. bind first
 * casts the root and then looks up the image, so a root of the wrong type throws a
 * ClassCastException before any lookup. Inflating optionally adds the root to a parent before
 * binding.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.services.R;

public final class ItemServiceBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root, kept under its layout id.
   */
  @NonNull
  public final ConstraintLayout ifwbClRoot;

  @NonNull
  public final ImageView isbIvBanner;

  private ItemServiceBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ifwbClRoot, @NonNull ImageView isbIvBanner) {
    this.rootView = rootView;
    this.ifwbClRoot = ifwbClRoot;
    this.isbIvBanner = isbIvBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because the view is added to it
    // manually.
    View root = inflater.inflate(R.layout.item_service_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The cast at the top runs before id is first assigned. Every break still follows an
    // assignment of id, so the code after this block always has the id of the view that was not
    // found.
    missingId: {
      ConstraintLayout ifwbClRoot = (ConstraintLayout) rootView;

      // The banner image is the only child that can be missing, so a failure here always names
      // isbIvBanner.
      id = R.id.isbIvBanner;
      ImageView isbIvBanner = ViewBindings.findChildViewById(rootView, id);
      if (isbIvBanner == null) {
        break missingId;
      }

      return new ItemServiceBannerBinding((ConstraintLayout) rootView, ifwbClRoot, isbIvBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
