/*
 * Wraps item_services_passport_shimmer, a MaterialCardView that holds a plain View and a uikit
 * ShimmerFrameLayout. Callers inflate the layout, optionally attaching it to a parent, or bind an
 * existing view. bind looks up both children, casts the root, and returns an immutable binding or
 * throws, naming the first child that is missing.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemServicesPassportShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a plain View, so callers get no type-specific methods through this field.
   */
  @NonNull
  public final View issBsvSecond;

  /**
   * Refers to the same object as the private root, under the card's layout id.
   */
  @NonNull
  public final MaterialCardView issMcvContainer;

  @NonNull
  public final ShimmerFrameLayout issSflContainer;

  private ItemServicesPassportShimmerBinding(@NonNull MaterialCardView rootView,
      @NonNull View issBsvSecond, @NonNull MaterialCardView issMcvContainer,
      @NonNull ShimmerFrameLayout issSflContainer) {
    this.rootView = rootView;
    this.issBsvSecond = issBsvSecond;
    this.issMcvContainer = issMcvContainer;
    this.issSflContainer = issSflContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesPassportShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesPassportShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because the view is added by
    // hand.
    View root = inflater.inflate(R.layout.item_services_passport_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesPassportShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id follows each lookup, so a missing issSflContainer reports issSflContainer even though
    // issBsvSecond was found.
    missingId: {
      id = R.id.issBsvSecond;
      View issBsvSecond = ViewBindings.findChildViewById(rootView, id);
      if (issBsvSecond == null) {
        break missingId;
      }

      // The cast runs after the first lookup. A wrong-typed root that also lacks issBsvSecond
      // therefore reports the missing id rather than a ClassCastException.
      MaterialCardView issMcvContainer = (MaterialCardView) rootView;

      id = R.id.issSflContainer;
      ShimmerFrameLayout issSflContainer = ViewBindings.findChildViewById(rootView, id);
      if (issSflContainer == null) {
        break missingId;
      }

      return new ItemServicesPassportShimmerBinding((MaterialCardView) rootView, issBsvSecond,
          issMcvContainer, issSflContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
