/*
 * Binds the banner placeholder, whose root is itself the only view exposed. bind therefore makes
 * no child lookup and just wraps the given view twice.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.feedimpl.R;

/**
 * ViewBinding для шиммер-баннера ленты
 */
public final class ItemFeedShimmerBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same reference as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final View ifsbVShimmerFirst;

  private ItemFeedShimmerBannerBinding(@NonNull View rootView, @NonNull View ifsbVShimmerFirst) {
    this.rootView = rootView;
    this.ifsbVShimmerFirst = ifsbVShimmerFirst;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedShimmerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedShimmerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_shimmer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedShimmerBannerBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with message rootView,
    // since @NonNull is not enforced at runtime. Without it, null would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View ifsbVShimmerFirst = rootView;

    return new ItemFeedShimmerBannerBinding(rootView, ifsbVShimmerFirst);
  }
}
