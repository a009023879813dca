/*
 * Binds the region screen's shimmer placeholder layout to typed fields: ten ShimmerFrameLayout
 * children plus the LinearLayout root. inflate inflates the layout without letting the inflater
 * attach it, adds it to the parent only when asked, and passes the root to bind. bind looks up the
 * ten children in a fixed order and throws a NullPointerException naming the first id it can't
 * find. The container field needs no lookup because it is the root itself.
 */
package ru.ixberix.migrant.feature.region.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.ixberix.migrant.feature.region.R;

public final class ShimmerRegionScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout IsVFirst;

  @NonNull
  public final ShimmerFrameLayout IsVFive;

  @NonNull
  public final ShimmerFrameLayout IsVFour;

  @NonNull
  public final ShimmerFrameLayout IsVHeigth;

  @NonNull
  public final ShimmerFrameLayout IsVNine;

  @NonNull
  public final ShimmerFrameLayout IsVSeven;

  @NonNull
  public final ShimmerFrameLayout IsVSix;

  @NonNull
  public final ShimmerFrameLayout IsVTen;

  @NonNull
  public final ShimmerFrameLayout IsVThree;

  @NonNull
  public final ShimmerFrameLayout IsVTwo;

  /**
   * Holds the same LinearLayout object as rootView, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final LinearLayout ilsLlContainer;

  private ShimmerRegionScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout IsVFirst, @NonNull ShimmerFrameLayout IsVFive,
      @NonNull ShimmerFrameLayout IsVFour, @NonNull ShimmerFrameLayout IsVHeigth,
      @NonNull ShimmerFrameLayout IsVNine, @NonNull ShimmerFrameLayout IsVSeven,
      @NonNull ShimmerFrameLayout IsVSix, @NonNull ShimmerFrameLayout IsVTen,
      @NonNull ShimmerFrameLayout IsVThree, @NonNull ShimmerFrameLayout IsVTwo,
      @NonNull LinearLayout ilsLlContainer) {
    this.rootView = rootView;
    this.IsVFirst = IsVFirst;
    this.IsVFive = IsVFive;
    this.IsVFour = IsVFour;
    this.IsVHeigth = IsVHeigth;
    this.IsVNine = IsVNine;
    this.IsVSeven = IsVSeven;
    this.IsVSix = IsVSix;
    this.IsVTen = IsVTen;
    this.IsVThree = IsVThree;
    this.IsVTwo = IsVTwo;
    this.ilsLlContainer = ilsLlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerRegionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no parent layout params, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerRegionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because the inflater never attaches. Parent must be non-null
    // when attachToParent is true, or addView on the next step throws.
    View root = inflater.inflate(R.layout.shimmer_region_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerRegionScreenBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups run in the order shown, which is alphabetical by field name. So if IsVFirst and
      // IsVTwo are both absent, the error names IsVFirst. If only IsVTwo is absent, the other nine
      // checks pass before the last one fails.
      id = R.id.IsVFirst;
      ShimmerFrameLayout IsVFirst = ViewBindings.findChildViewById(rootView, id);
      if (IsVFirst == null) {
        break missingId;
      }

      id = R.id.IsVFive;
      ShimmerFrameLayout IsVFive = ViewBindings.findChildViewById(rootView, id);
      if (IsVFive == null) {
        break missingId;
      }

      id = R.id.IsVFour;
      ShimmerFrameLayout IsVFour = ViewBindings.findChildViewById(rootView, id);
      if (IsVFour == null) {
        break missingId;
      }

      id = R.id.IsVHeigth;
      ShimmerFrameLayout IsVHeigth = ViewBindings.findChildViewById(rootView, id);
      if (IsVHeigth == null) {
        break missingId;
      }

      id = R.id.IsVNine;
      ShimmerFrameLayout IsVNine = ViewBindings.findChildViewById(rootView, id);
      if (IsVNine == null) {
        break missingId;
      }

      id = R.id.IsVSeven;
      ShimmerFrameLayout IsVSeven = ViewBindings.findChildViewById(rootView, id);
      if (IsVSeven == null) {
        break missingId;
      }

      id = R.id.IsVSix;
      ShimmerFrameLayout IsVSix = ViewBindings.findChildViewById(rootView, id);
      if (IsVSix == null) {
        break missingId;
      }

      id = R.id.IsVTen;
      ShimmerFrameLayout IsVTen = ViewBindings.findChildViewById(rootView, id);
      if (IsVTen == null) {
        break missingId;
      }

      id = R.id.IsVThree;
      ShimmerFrameLayout IsVThree = ViewBindings.findChildViewById(rootView, id);
      if (IsVThree == null) {
        break missingId;
      }

      id = R.id.IsVTwo;
      ShimmerFrameLayout IsVTwo = ViewBindings.findChildViewById(rootView, id);
      if (IsVTwo == null) {
        break missingId;
      }

      // No lookup is needed here, since the container is the root view cast to LinearLayout. A
      // root of another type throws ClassCastException at this point rather than the
      // NullPointerException below.
      LinearLayout ilsLlContainer = (LinearLayout) rootView;

      return new ShimmerRegionScreenBinding((LinearLayout) rootView, IsVFirst, IsVFive, IsVFour,
          IsVHeigth, IsVNine, IsVSeven, IsVSix, IsVTen, IsVThree, IsVTwo, ilsLlContainer);
    }
    // id was set just before the failed lookup, so getResourceName resolves the name of exactly
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
