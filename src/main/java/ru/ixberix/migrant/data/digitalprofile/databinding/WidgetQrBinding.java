/*
 * Binds the widget_qr layout: a ConstraintLayout root holding an ImageView and an included shimmer
 * placeholder, whose own views are bound through WidgetQrShimmerBinding. inflate builds the
 * hierarchy and hands it to bind. bind checks the required children and throws with the id of the
 * first one missing.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.digitalprofile.R;

public final class WidgetQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fsrClRoot;

  /**
   * A nested binding for the included placeholder rather than a view; its getRoot gives the view
   * found under qrShimmer.
   */
  @NonNull
  public final WidgetQrShimmerBinding qrShimmer;

  @NonNull
  public final ImageView wqIvQrCode;

  private WidgetQrBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fsrClRoot,
      @NonNull WidgetQrShimmerBinding qrShimmer, @NonNull ImageView wqIvQrCode) {
    this.rootView = rootView;
    this.fsrClRoot = fsrClRoot;
    this.qrShimmer = qrShimmer;
    this.wqIvQrCode = wqIvQrCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done separately below; an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root serves directly as fsrClRoot; a root of another type throws ClassCastException
      // here, before any lookup.
      ConstraintLayout fsrClRoot = (ConstraintLayout) rootView;

      id = R.id.qrShimmer;
      View qrShimmer = ViewBindings.findChildViewById(rootView, id);
      if (qrShimmer == null) {
        break missingId;
      }
      // Delegates to the nested bind, so a placeholder that lacks ftnlysSflFirst fails there, and
      // the message then names ftnlysSflFirst, not qrShimmer. A placeholder that is not a
      // ShimmerFrameLayout fails there with a ClassCastException.
      WidgetQrShimmerBinding binding_qrShimmer = WidgetQrShimmerBinding.bind(qrShimmer);

      id = R.id.wqIvQrCode;
      ImageView wqIvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (wqIvQrCode == null) {
        break missingId;
      }

      return new WidgetQrBinding((ConstraintLayout) rootView, fsrClRoot, binding_qrShimmer,
          wqIvQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
