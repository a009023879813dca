/*
 * Binds the passport-list screen's views to final fields: a nested error sub-layout, a
 * RecyclerView, a toolbar, an app bar and a scrollable container. Either inflate path ends in
 * bind. bind finds each required child by ID in a fixed order and builds the binding only after
 * all six are present; the first absent one ends the search with an exception naming its ID.
 * getRoot returns the CoordinatorLayout the lookups ran against.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.services.R;
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding;

public final class FragmentPassportListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for an included view, whose fields give access to the widgets inside it. bind
   * looks it up under the ID fclVError.
   */
  @NonNull
  public final ViewErrorUiKitBinding fclVError;

  @NonNull
  public final AppBarLayout fplAblRoot;

  /**
   * Found separately from fplNsvShimmers; both are required, so a layout lacking either one fails
   * to bind.
   */
  @NonNull
  public final LinearLayout fplLlShimmers;

  @NonNull
  public final NestedScrollView fplNsvShimmers;

  @NonNull
  public final RecyclerView fplRvServices;

  @NonNull
  public final MaterialToolbar fplToolbar;

  /**
   * Only bind calls this, after every argument has been found, which is what lets every field be
   * marked NonNull.
   */
  private FragmentPassportListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewErrorUiKitBinding fclVError, @NonNull AppBarLayout fplAblRoot,
      @NonNull LinearLayout fplLlShimmers, @NonNull NestedScrollView fplNsvShimmers,
      @NonNull RecyclerView fplRvServices, @NonNull MaterialToolbar fplToolbar) {
    this.rootView = rootView;
    this.fclVError = fclVError;
    this.fplAblRoot = fplAblRoot;
    this.fplLlShimmers = fplLlShimmers;
    this.fplNsvShimmers = fplNsvShimmers;
    this.fplRvServices = fplRvServices;
    this.fplToolbar = fplToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated layout, not the parent. A given
    // parent still determines the layout parameters.
    View root = inflater.inflate(R.layout.fragment_passport_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassportListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fclVError is checked first, so its ID is the one reported when it and later views are all
      // missing.
      id = R.id.fclVError;
      View fclVError = ViewBindings.findChildViewById(rootView, id);
      if (fclVError == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a problem inside the included layout
      // surfaces here even if later views are also missing.
      ViewErrorUiKitBinding binding_fclVError = ViewErrorUiKitBinding.bind(fclVError);

      id = R.id.fplAblRoot;
      AppBarLayout fplAblRoot = ViewBindings.findChildViewById(rootView, id);
      if (fplAblRoot == null) {
        break missingId;
      }

      id = R.id.fplLlShimmers;
      LinearLayout fplLlShimmers = ViewBindings.findChildViewById(rootView, id);
      if (fplLlShimmers == null) {
        break missingId;
      }

      id = R.id.fplNsvShimmers;
      NestedScrollView fplNsvShimmers = ViewBindings.findChildViewById(rootView, id);
      if (fplNsvShimmers == null) {
        break missingId;
      }

      id = R.id.fplRvServices;
      RecyclerView fplRvServices = ViewBindings.findChildViewById(rootView, id);
      if (fplRvServices == null) {
        break missingId;
      }

      id = R.id.fplToolbar;
      MaterialToolbar fplToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fplToolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type throws
      // ClassCastException rather than the missing-ID error.
      return new FragmentPassportListBinding((CoordinatorLayout) rootView, binding_fclVError,
          fplAblRoot, fplLlShimmers, fplNsvShimmers, fplRvServices, fplToolbar);
    }
    // id still holds the failed lookup's ID, because every break directly follows its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
