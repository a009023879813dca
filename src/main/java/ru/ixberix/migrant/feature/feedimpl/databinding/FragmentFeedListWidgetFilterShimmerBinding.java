/*
 * Binds the filter placeholder layout, whose root is a LinearLayout, to typed fields so callers
 * can reach its shimmer boxes without repeated lookups. Both inflate overloads end in bind, which
 * resolves each required child by id in a fixed order and only then builds the immutable holder.
 * If any child is absent, bind stops at the first failed lookup and throws a NullPointerException
 * naming that id, so no partly filled holder is ever returned.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

/**
 * ViewBinding для шиммер-представления в фильтре
 */
public final class FragmentFeedListWidgetFilterShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final LinearLayout fflwLlShimmerRoot;

  @NonNull
  public final ShimmerFrameLayout fflwSflShimmerRoot;

  @NonNull
  public final BoxShimmerView fflwVShimmerFirst;

  @NonNull
  public final BoxShimmerView fflwVShimmerFour;

  @NonNull
  public final BoxShimmerView fflwVShimmerSecond;

  @NonNull
  public final BoxShimmerView fflwVShimmerThird;

  @NonNull
  public final LinearLayout ipsLlContainer;

  private FragmentFeedListWidgetFilterShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fflwLlShimmerRoot, @NonNull ShimmerFrameLayout fflwSflShimmerRoot,
      @NonNull BoxShimmerView fflwVShimmerFirst, @NonNull BoxShimmerView fflwVShimmerFour,
      @NonNull BoxShimmerView fflwVShimmerSecond, @NonNull BoxShimmerView fflwVShimmerThird,
      @NonNull LinearLayout ipsLlContainer) {
    this.rootView = rootView;
    this.fflwLlShimmerRoot = fflwLlShimmerRoot;
    this.fflwSflShimmerRoot = fflwSflShimmerRoot;
    this.fflwVShimmerFirst = fflwVShimmerFirst;
    this.fflwVShimmerFour = fflwVShimmerFour;
    this.fflwVShimmerSecond = fflwVShimmerSecond;
    this.fflwVShimmerThird = fflwVShimmerThird;
    this.ipsLlContainer = ipsLlContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListWidgetFilterShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no LayoutParams from a parent,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListWidgetFilterShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent only
    // supplies LayoutParams and the explicit addView below does the attaching. parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feed_list_widget_filter_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListWidgetFilterShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before any id is checked.
      LinearLayout fflwLlShimmerRoot = (LinearLayout) rootView;

      // The first null lookup wins. If fflwVShimmerFour were absent, the first two checks pass and
      // id is left at R.id.fflwVShimmerFour. The message then ends in id/fflwVShimmerFour, and the
      // later ids are never checked.
      id = R.id.fflwSflShimmerRoot;
      ShimmerFrameLayout fflwSflShimmerRoot = ViewBindings.findChildViewById(rootView, id);
      if (fflwSflShimmerRoot == null) {
        break missingId;
      }

      id = R.id.fflwVShimmerFirst;
      BoxShimmerView fflwVShimmerFirst = ViewBindings.findChildViewById(rootView, id);
      if (fflwVShimmerFirst == null) {
        break missingId;
      }

      id = R.id.fflwVShimmerFour;
      BoxShimmerView fflwVShimmerFour = ViewBindings.findChildViewById(rootView, id);
      if (fflwVShimmerFour == null) {
        break missingId;
      }

      id = R.id.fflwVShimmerSecond;
      BoxShimmerView fflwVShimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (fflwVShimmerSecond == null) {
        break missingId;
      }

      id = R.id.fflwVShimmerThird;
      BoxShimmerView fflwVShimmerThird = ViewBindings.findChildViewById(rootView, id);
      if (fflwVShimmerThird == null) {
        break missingId;
      }

      id = R.id.ipsLlContainer;
      LinearLayout ipsLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipsLlContainer == null) {
        break missingId;
      }

      return new FragmentFeedListWidgetFilterShimmerBinding((LinearLayout) rootView,
          fflwLlShimmerRoot, fflwSflShimmerRoot, fflwVShimmerFirst, fflwVShimmerFour,
          fflwVShimmerSecond, fflwVShimmerThird, ipsLlContainer);
    }
    // Reached only through a break, so id still holds the id that failed. getResourceName expands
    // that int into its package:type/entry name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
