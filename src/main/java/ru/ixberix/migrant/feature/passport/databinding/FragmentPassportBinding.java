/*
 * Gives typed access to the passport screen layout: an app bar, a nested binding for the included
 * error block, a linear container, a RecyclerView and its scroll container. inflate builds
 * R.layout.fragment_passport and passes the root to bind. bind finds each required child by id and
 * throws on the first one that is absent.
 */
package ru.ixberix.migrant.feature.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.passport.R;

public final class FragmentPassportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  /**
   * The error block is held as its own binding object, so its inner views are reached through
   * errorInclude rather than directly on this class.
   */
  @NonNull
  public final IncludePassportErrorLayoutBinding errorInclude;

  @NonNull
  public final LinearLayout fmcqCgCounriesGroupCL;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final NestedScrollView scrollContainer;

  private FragmentPassportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull IncludePassportErrorLayoutBinding errorInclude,
      @NonNull LinearLayout fmcqCgCounriesGroupCL, @NonNull ConstraintLayout frameLayout,
      @NonNull RecyclerView rvItems, @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorInclude = errorInclude;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.frameLayout = frameLayout;
    this.rvItems = rvItems;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned root is the layout's own view.
    // Attaching is done by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.errorInclude;
      // The include is first found as a plain View, then wrapped by
      // IncludePassportErrorLayoutBinding.bind; any exception from that call propagates directly
      // instead of going through the missingId block here.
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      IncludePassportErrorLayoutBinding binding_errorInclude = IncludePassportErrorLayoutBinding.bind(errorInclude);

      id = R.id.fmcqCgCounriesGroupCL;
      LinearLayout fmcqCgCounriesGroupCL = ViewBindings.findChildViewById(rootView, id);
      if (fmcqCgCounriesGroupCL == null) {
        break missingId;
      }

      // As in the edit form binding, frameLayout is the root cast to ConstraintLayout, not a
      // searched child, so a root of another type throws ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // The field names rvItems and scrollContainer differ from the ids rv_items and
      // scroll_container; it is the R.id constants, not the field names, that decide which views
      // are found.
      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FragmentPassportBinding((ConstraintLayout) rootView, appbar, binding_errorInclude,
          fmcqCgCounriesGroupCL, frameLayout, rvItems, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
