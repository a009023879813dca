/*
 * Binds the widget_elap_shimmer layout to a typed holder. Its root is a ShimmerFrameLayout holding
 * one BoxShimmerView. inflate builds the view tree and passes it to bind, which finds the child by
 * ID and uses the root for both getRoot and the root field. A missing child ends in a
 * NullPointerException naming its resource.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class WidgetElapShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  public final BoxShimmerView ftnlysSflFirst;

  public final ShimmerFrameLayout root;

  private WidgetElapShimmerBinding(ShimmerFrameLayout rootView,
      BoxShimmerView ftnlysSflFirst, ShimmerFrameLayout root) {
    this.rootView = rootView;
    this.ftnlysSflFirst = ftnlysSflFirst;
    this.root = root;
  }

  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  public static WidgetElapShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetElapShimmerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the view is added
    // to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.widget_elap_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetElapShimmerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ftnlysSflFirst;
      BoxShimmerView ftnlysSflFirst = ViewBindings.findChildViewById(rootView, id);
      if (ftnlysSflFirst == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException, not the missing-view
      // exception.
      ShimmerFrameLayout root = (ShimmerFrameLayout) rootView;

      return new WidgetElapShimmerBinding((ShimmerFrameLayout) rootView, ftnlysSflFirst, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
