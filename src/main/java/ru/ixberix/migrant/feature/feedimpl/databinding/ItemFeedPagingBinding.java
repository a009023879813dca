/*
 * Binds the next-page loading item: a ShimmerFrameLayout root wrapping one included row
 * placeholder. That placeholder is exposed as a nested ItemFeedShimmerBinding, the same type the
 * full feed placeholder uses for its rows.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

/**
 * ViewBinding для элемента загрузки следующей страницы ленты
 */
public final class ItemFeedPagingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Nested binding for the single included row, built by passing the found include view to
   * ItemFeedShimmerBinding.bind.
   */
  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerSecond;

  private ItemFeedPagingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerSecond) {
    this.rootView = rootView;
    this.fflwIncShimmerSecond = fflwIncShimmerSecond;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedPagingBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block. A failed lookup throws at once with
    // that id's resource name.
    int id = R.id.fflwIncShimmerSecond;
    View fflwIncShimmerSecond = ViewBindings.findChildViewById(rootView, id);
    if (fflwIncShimmerSecond == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The nested bind runs before the root cast. Any exception it raises comes out ahead of a
    // possible ClassCastException for a root that is not a ShimmerFrameLayout.
    ItemFeedShimmerBinding binding_fflwIncShimmerSecond = ItemFeedShimmerBinding.bind(fflwIncShimmerSecond);

    return new ItemFeedPagingBinding((ShimmerFrameLayout) rootView, binding_fflwIncShimmerSecond);
  }
}
