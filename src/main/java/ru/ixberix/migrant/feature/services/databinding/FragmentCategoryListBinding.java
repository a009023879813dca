/*
 * Binds the category-list screen's views to typed fields so callers can reach each widget without
 * repeated lookups. Both inflate methods end in bind, and bind can also be called on a view tree
 * the caller already holds. bind finds every required child by ID and wraps each included
 * sub-layout in that sub-layout's own binding class. It then either returns a fully populated
 * instance or throws, naming the first ID it could not find. All fields are final, so an instance
 * never changes after construction.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.services.R;
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding;
import ru.obvera.uikit.view.cards.Card1;
import ru.obvera.uikit.view.control.button.text.IconTextButton;

/**
 * Holds one reference per bound view. The CoordinatorLayout root is stored twice: privately as
 * rootView, for getRoot, and publicly as fclClRoot.
 */
public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout fclAblRoot;

  @NonNull
  public final Card1 fclC1Draft;

  @NonNull
  public final CoordinatorLayout fclClRoot;

  /**
   * This is a nested binding, not a raw View, so the widgets inside the included sub-layout are
   * reached through its fields. The same holds for fclIncShimmerCategory, fclIncUnauthState and
   * fclVError.
   */
  @NonNull
  public final ItemServicesShimmerBinding fclIncServiceDraftShimmer;

  @NonNull
  public final ViewCategoryShimmerBinding fclIncShimmerCategory;

  @NonNull
  public final ViewServicesUnauthStateBinding fclIncUnauthState;

  @NonNull
  public final LinearLayout fclLlContent;

  @NonNull
  public final NestedScrollView fclNsvScrollContainer;

  @NonNull
  public final RecyclerView fclRvCategoriesList;

  @NonNull
  public final MaterialToolbar fclToolbar;

  @NonNull
  public final ViewErrorUiKitBinding fclVError;

  @NonNull
  public final IconTextButton fclWidgetRegion;

  /**
   * bind finds this by ID among the root's descendants, unlike fclClRoot, so it is a separate view
   * from the root.
   */
  @NonNull
  public final ConstraintLayout fmClContentRoot;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fclAblRoot, @NonNull Card1 fclC1Draft,
      @NonNull CoordinatorLayout fclClRoot,
      @NonNull ItemServicesShimmerBinding fclIncServiceDraftShimmer,
      @NonNull ViewCategoryShimmerBinding fclIncShimmerCategory,
      @NonNull ViewServicesUnauthStateBinding fclIncUnauthState, @NonNull LinearLayout fclLlContent,
      @NonNull NestedScrollView fclNsvScrollContainer,
      @NonNull RecyclerView fclRvCategoriesList, @NonNull MaterialToolbar fclToolbar,
      @NonNull ViewErrorUiKitBinding fclVError, @NonNull IconTextButton fclWidgetRegion,
      @NonNull ConstraintLayout fmClContentRoot) {
    this.rootView = rootView;
    this.fclAblRoot = fclAblRoot;
    this.fclC1Draft = fclC1Draft;
    this.fclClRoot = fclClRoot;
    this.fclIncServiceDraftShimmer = fclIncServiceDraftShimmer;
    this.fclIncShimmerCategory = fclIncShimmerCategory;
    this.fclIncUnauthState = fclIncUnauthState;
    this.fclLlContent = fclLlContent;
    this.fclNsvScrollContainer = fclNsvScrollContainer;
    this.fclRvCategoriesList = fclRvCategoriesList;
    this.fclToolbar = fclToolbar;
    this.fclVError = fclVError;
    this.fclWidgetRegion = fclWidgetRegion;
    this.fmClContentRoot = fmClContentRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters and the result is left
   * detached.
   */
  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout parameters, and
    // attaching is done below with addView, so the binding wraps the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the labeled block is left early, it still holds the ID
    // that failed.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error at the end.
    // The lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.fclAblRoot;
      AppBarLayout fclAblRoot = ViewBindings.findChildViewById(rootView, id);
      if (fclAblRoot == null) {
        break missingId;
      }

      id = R.id.fclC1Draft;
      Card1 fclC1Draft = ViewBindings.findChildViewById(rootView, id);
      if (fclC1Draft == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children. A root of another type throws ClassCastException here.
      CoordinatorLayout fclClRoot = (CoordinatorLayout) rootView;

      id = R.id.fclIncServiceDraftShimmer;
      View fclIncServiceDraftShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fclIncServiceDraftShimmer == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, which checks that sub-layout's required views
      // and may throw its own missing-ID error.
      ItemServicesShimmerBinding binding_fclIncServiceDraftShimmer = ItemServicesShimmerBinding.bind(fclIncServiceDraftShimmer);

      id = R.id.fclIncShimmerCategory;
      View fclIncShimmerCategory = ViewBindings.findChildViewById(rootView, id);
      if (fclIncShimmerCategory == null) {
        break missingId;
      }
      ViewCategoryShimmerBinding binding_fclIncShimmerCategory = ViewCategoryShimmerBinding.bind(fclIncShimmerCategory);

      id = R.id.fclIncUnauthState;
      View fclIncUnauthState = ViewBindings.findChildViewById(rootView, id);
      if (fclIncUnauthState == null) {
        break missingId;
      }
      ViewServicesUnauthStateBinding binding_fclIncUnauthState = ViewServicesUnauthStateBinding.bind(fclIncUnauthState);

      id = R.id.fclLlContent;
      LinearLayout fclLlContent = ViewBindings.findChildViewById(rootView, id);
      if (fclLlContent == null) {
        break missingId;
      }

      id = R.id.fclNsvScrollContainer;
      NestedScrollView fclNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fclNsvScrollContainer == null) {
        break missingId;
      }

      id = R.id.fclRvCategoriesList;
      RecyclerView fclRvCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (fclRvCategoriesList == null) {
        break missingId;
      }

      id = R.id.fclToolbar;
      MaterialToolbar fclToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fclToolbar == null) {
        break missingId;
      }

      id = R.id.fclVError;
      View fclVError = ViewBindings.findChildViewById(rootView, id);
      if (fclVError == null) {
        break missingId;
      }
      ViewErrorUiKitBinding binding_fclVError = ViewErrorUiKitBinding.bind(fclVError);

      id = R.id.fclWidgetRegion;
      IconTextButton fclWidgetRegion = ViewBindings.findChildViewById(rootView, id);
      if (fclWidgetRegion == null) {
        break missingId;
      }

      id = R.id.fmClContentRoot;
      ConstraintLayout fmClContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (fmClContentRoot == null) {
        break missingId;
      }

      // This cast repeats the earlier one and yields the same object, so rootView and fclClRoot
      // refer to one view.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, fclAblRoot, fclC1Draft,
          fclClRoot, binding_fclIncServiceDraftShimmer, binding_fclIncShimmerCategory,
          binding_fclIncUnauthState, fclLlContent, fclNsvScrollContainer, fclRvCategoriesList,
          fclToolbar, binding_fclVError, fclWidgetRegion, fmClContentRoot);
    }
    // Turns the numeric ID into its full resource name for a readable message; for example, a
    // missing toolbar gives a name ending in id/fclToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
