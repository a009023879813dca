/*
 * Wraps item_services_shimmer, a uikit ShimmerFrameLayout root with one required child view. Both
 * inflate paths pass through bind, which finds that child before casting the root. A missing child
 * therefore throws with its resource name, and a root of the wrong type throws a
 * ClassCastException at construction.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemServicesShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as a plain View and found by id under the shimmer root.
   */
  @NonNull
  public final View issBsvSecond;

  private ItemServicesShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View issBsvSecond) {
    this.rootView = rootView;
    this.issBsvSecond = issBsvSecond;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_services_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block holds one lookup, so any failure names issBsvSecond.
    missingId: {
      id = R.id.issBsvSecond;
      View issBsvSecond = ViewBindings.findChildViewById(rootView, id);
      if (issBsvSecond == null) {
        break missingId;
      }

      // The root is cast only here, after the child lookup has succeeded.
      return new ItemServicesShimmerBinding((ShimmerFrameLayout) rootView, issBsvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
