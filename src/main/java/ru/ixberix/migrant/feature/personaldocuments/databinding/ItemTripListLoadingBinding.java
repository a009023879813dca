/*
 * Binds the item_trip_list_loading layout: a CardView root holding two BoxShimmerView children.
 * inflate creates the tree and calls bind. bind finds both children by id and wraps them with the
 * root, or throws if one is absent.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.personaldocuments.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class ItemTripListLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  /**
   * The root card again under a second name, not a separate view.
   */
  @NonNull
  public final CardView yesCard;

  private ItemTripListLoadingBinding(@NonNull CardView rootView,
      @NonNull BoxShimmerView boxShimmerView, @NonNull BoxShimmerView boxShimmerView2,
      @NonNull CardView yesCard) {
    this.rootView = rootView;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_trip_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripListLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If boxShimmerView is missing, the break leaves id at
    // R.id.boxShimmerView and boxShimmerView2 is never searched.
    missingId: {
      id = R.id.boxShimmerView;
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a CardView fails with a ClassCastException,
      // not with the missing-view message.
      CardView yesCard = (CardView) rootView;

      return new ItemTripListLoadingBinding((CardView) rootView, boxShimmerView, boxShimmerView2,
          yesCard);
    }
    // Only reached by a break. The NullPointerException carries the resource name of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
