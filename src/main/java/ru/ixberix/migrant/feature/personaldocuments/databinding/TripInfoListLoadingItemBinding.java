/*
 * Binds the trip_info_list_loading_item layout, whose root is a ShimmerFrameLayout from the
 * Facebook Shimmer library, and exposes its two BoxShimmerView children. inflate delegates to
 * bind. bind finds both children by id or throws, naming the first one missing.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.ixberix.migrant.feature.personaldocuments.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

/**
 * {@link ViewBinding} загрузки списка информации о поездке.
 *
 * См. [R.layout.trip_info_list_loading_item].
 */
public final class TripInfoListLoadingItemBinding implements ViewBinding {
  /**
   * The ShimmerFrameLayout at the top of the layout; getRoot returns it as that type, so callers
   * can use its own methods without casting.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  private TripInfoListLoadingItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull BoxShimmerView boxShimmerView, @NonNull BoxShimmerView boxShimmerView2) {
    this.rootView = rootView;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoListLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoListLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is done below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.trip_info_list_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoListLoadingItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and each first records its id, so a break leaves id at the first view
    // that was not found.
    missingId: {
      id = R.id.boxShimmerView;
      // These ids match those in ItemTripListLoadingBinding. Each search is limited to the views
      // under this rootView, so the two layouts do not interfere.
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout; any other type fails this cast with a
      // ClassCastException.
      return new TripInfoListLoadingItemBinding((ShimmerFrameLayout) rootView, boxShimmerView,
          boxShimmerView2);
    }
    // Reached only after a break. The message names the missing id by its resource name, for
    // example the name of R.id.boxShimmerView2 when only the second view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
