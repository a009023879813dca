/*
 * Binds the item_feed_widget_banner layout, exposing one ImageView child and the ConstraintLayout
 * root. The inflate overloads funnel into bind, which needs a single id lookup; the root is
 * reached by a cast rather than a search.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;

public final class ItemFeedWidgetBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ifwbBannerImage;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout ifwbClRoot;

  private ItemFeedWidgetBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ifwbBannerImage, @NonNull ConstraintLayout ifwbClRoot) {
    this.rootView = rootView;
    this.ifwbBannerImage = ifwbBannerImage;
    this.ifwbClRoot = ifwbClRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedWidgetBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedWidgetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_feed_widget_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedWidgetBannerBinding bind(@NonNull View rootView) {
    int id;
    // If the banner image id is absent, the break skips the return and the exception names
    // ifwbBannerImage.
    missingId: {
      id = R.id.ifwbBannerImage;
      ImageView ifwbBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ifwbBannerImage == null) {
        break missingId;
      }

      // The root is not searched by id, since the child lookup only scans descendants; this cast,
      // like the one below, requires a ConstraintLayout root.
      ConstraintLayout ifwbClRoot = (ConstraintLayout) rootView;

      return new ItemFeedWidgetBannerBinding((ConstraintLayout) rootView, ifwbBannerImage,
          ifwbClRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
