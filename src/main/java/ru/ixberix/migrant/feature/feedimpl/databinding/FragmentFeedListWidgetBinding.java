/*
 * Typed view holder for the feed list widget layout: a CoordinatorLayout root holding filter and
 * feed lists, two shimmer placeholders, empty-state texts, a read-all button and an error view.
 * inflate hands the root to bind, which resolves every required child by id in a fixed order and
 * throws, naming the first one absent. Included layouts are wrapped in their own binding classes,
 * so their children are checked too.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentFeedListWidgetBinding implements ViewBinding {
  /**
   * Same object as fflwFlRoot; returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView ffhwRvFilters;

  @NonNull
  public final FrameLayout fflwFlReadAll;

  @NonNull
  public final CoordinatorLayout fflwFlRoot;

  /**
   * Bindings for included layouts rather than raw views; the included layouts' children are
   * reached through these objects.
   */
  @NonNull
  public final FragmentFeedListWidgetFilterShimmerBinding fflwIncFilterShimmer;

  @NonNull
  public final FragmentFeedListWidgetShimmerBinding fflwIncShimmer;

  @NonNull
  public final RecyclerView fflwRvFeeds;

  @NonNull
  public final TextButton fflwTbReadAll;

  @NonNull
  public final TextView fflwTvEmpty;

  @NonNull
  public final TextView fflwTvFilterEmpty;

  @NonNull
  public final LinearLayout fflwTvFilterEmptyContainer;

  @NonNull
  public final TextButton fflwTvFilterEmptyReset;

  @NonNull
  public final ViewErrorUiKitBinding fflwVError;

  private FragmentFeedListWidgetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView ffhwRvFilters, @NonNull FrameLayout fflwFlReadAll,
      @NonNull CoordinatorLayout fflwFlRoot,
      @NonNull FragmentFeedListWidgetFilterShimmerBinding fflwIncFilterShimmer,
      @NonNull FragmentFeedListWidgetShimmerBinding fflwIncShimmer,
      @NonNull RecyclerView fflwRvFeeds, @NonNull TextButton fflwTbReadAll,
      @NonNull TextView fflwTvEmpty, @NonNull TextView fflwTvFilterEmpty,
      @NonNull LinearLayout fflwTvFilterEmptyContainer, @NonNull TextButton fflwTvFilterEmptyReset,
      @NonNull ViewErrorUiKitBinding fflwVError) {
    this.rootView = rootView;
    this.ffhwRvFilters = ffhwRvFilters;
    this.fflwFlReadAll = fflwFlReadAll;
    this.fflwFlRoot = fflwFlRoot;
    this.fflwIncFilterShimmer = fflwIncFilterShimmer;
    this.fflwIncShimmer = fflwIncShimmer;
    this.fflwRvFeeds = fflwRvFeeds;
    this.fflwTbReadAll = fflwTbReadAll;
    this.fflwTvEmpty = fflwTvEmpty;
    this.fflwTvFilterEmpty = fflwTvFilterEmpty;
    this.fflwTvFilterEmptyContainer = fflwTvFilterEmptyContainer;
    this.fflwTvFilterEmptyReset = fflwTvFilterEmptyReset;
    this.fflwVError = fflwVError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with attach false, so the view passed to bind is
    // the inflated root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feed_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves id at the first missing view; with no
    // break the block returns and the throw below is never reached.
    missingId: {
      id = R.id.ffhwRvFilters;
      RecyclerView ffhwRvFilters = ViewBindings.findChildViewById(rootView, id);
      // Checked first, so if this list and later views are all missing, only this id is reported.
      if (ffhwRvFilters == null) {
        break missingId;
      }

      id = R.id.fflwFlReadAll;
      FrameLayout fflwFlReadAll = ViewBindings.findChildViewById(rootView, id);
      if (fflwFlReadAll == null) {
        break missingId;
      }

      // The root itself, cast; a root of another type throws ClassCastException.
      CoordinatorLayout fflwFlRoot = (CoordinatorLayout) rootView;

      id = R.id.fflwIncFilterShimmer;
      // Include tags are looked up as plain View, then wrapped by the included layout's bind,
      // which can throw for its own missing children even when this id is found.
      View fflwIncFilterShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncFilterShimmer == null) {
        break missingId;
      }
      FragmentFeedListWidgetFilterShimmerBinding binding_fflwIncFilterShimmer = FragmentFeedListWidgetFilterShimmerBinding.bind(fflwIncFilterShimmer);

      id = R.id.fflwIncShimmer;
      View fflwIncShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmer == null) {
        break missingId;
      }
      FragmentFeedListWidgetShimmerBinding binding_fflwIncShimmer = FragmentFeedListWidgetShimmerBinding.bind(fflwIncShimmer);

      id = R.id.fflwRvFeeds;
      RecyclerView fflwRvFeeds = ViewBindings.findChildViewById(rootView, id);
      if (fflwRvFeeds == null) {
        break missingId;
      }

      id = R.id.fflwTbReadAll;
      TextButton fflwTbReadAll = ViewBindings.findChildViewById(rootView, id);
      if (fflwTbReadAll == null) {
        break missingId;
      }

      id = R.id.fflwTvEmpty;
      TextView fflwTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fflwTvEmpty == null) {
        break missingId;
      }

      id = R.id.fflwTvFilterEmpty;
      TextView fflwTvFilterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fflwTvFilterEmpty == null) {
        break missingId;
      }

      id = R.id.fflwTvFilterEmptyContainer;
      LinearLayout fflwTvFilterEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (fflwTvFilterEmptyContainer == null) {
        break missingId;
      }

      id = R.id.fflwTvFilterEmptyReset;
      TextButton fflwTvFilterEmptyReset = ViewBindings.findChildViewById(rootView, id);
      if (fflwTvFilterEmptyReset == null) {
        break missingId;
      }

      id = R.id.fflwVError;
      // The error view is looked up as a plain View and bound through ViewErrorUiKitBinding, the
      // same way as the shimmers.
      View fflwVError = ViewBindings.findChildViewById(rootView, id);
      if (fflwVError == null) {
        break missingId;
      }
      ViewErrorUiKitBinding binding_fflwVError = ViewErrorUiKitBinding.bind(fflwVError);

      return new FragmentFeedListWidgetBinding((CoordinatorLayout) rootView, ffhwRvFilters,
          fflwFlReadAll, fflwFlRoot, binding_fflwIncFilterShimmer, binding_fflwIncShimmer,
          fflwRvFeeds, fflwTbReadAll, fflwTvEmpty, fflwTvFilterEmpty, fflwTvFilterEmptyContainer,
          fflwTvFilterEmptyReset, binding_fflwVError);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example the entry fflwRvFeeds, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
