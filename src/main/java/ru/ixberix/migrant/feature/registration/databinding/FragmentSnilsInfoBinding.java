/*
 * Ties the SNILS info layout, a CoordinatorLayout holding an app bar layout, a toolbar, a scroll
 * container, a RecyclerView and an image, to typed non-null references. The inflate methods create
 * the tree and call bind. bind casts the root, then resolves each child by id in order and throws
 * NullPointerException naming the first one missing. Otherwise it passes everything to the private
 * constructor.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.registration.R;

public final class FragmentSnilsInfoBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the ConstraintLayout roots of the other screen bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView; bind takes it from the root by cast.
   */
  @NonNull
  public final CoordinatorLayout frameLayout;

  @NonNull
  public final MaterialToolbar fsiToolbar;

  @NonNull
  public final AppBarLayout fsrAbl;

  @NonNull
  public final NestedScrollView fsrNsvScrollContainer;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ImageView topLine;

  /**
   * Stores the references unchanged; bind has already confirmed each is non-null.
   */
  private FragmentSnilsInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout frameLayout, @NonNull MaterialToolbar fsiToolbar,
      @NonNull AppBarLayout fsrAbl, @NonNull NestedScrollView fsrNsvScrollContainer,
      @NonNull RecyclerView rvItems, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.fsiToolbar = fsiToolbar;
    this.fsrAbl = fsrAbl;
    this.fsrNsvScrollContainer = fsrNsvScrollContainer;
    this.rvItems = rvItems;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnilsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnilsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here regardless of the flag, so the returned view is this layout's root;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_snils_info, parent, false);
    // Attaching needs a non-null parent; a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnilsInfoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Runs before any id is assigned, so a root that is not a CoordinatorLayout throws
      // ClassCastException and never reaches the missing-view message.
      CoordinatorLayout frameLayout = (CoordinatorLayout) rootView;

      id = R.id.fsiToolbar;
      MaterialToolbar fsiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fsiToolbar == null) {
        break missingId;
      }

      id = R.id.fsrAbl;
      AppBarLayout fsrAbl = ViewBindings.findChildViewById(rootView, id);
      if (fsrAbl == null) {
        break missingId;
      }

      id = R.id.fsrNsvScrollContainer;
      NestedScrollView fsrNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsrNsvScrollContainer == null) {
        break missingId;
      }

      // Only the presence of the list is checked here; the binding sets no adapter or items on it.
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new FragmentSnilsInfoBinding((CoordinatorLayout) rootView, frameLayout, fsiToolbar,
          fsrAbl, fsrNsvScrollContainer, rvItems, topLine);
    }
    // id names the lookup that failed, for example R.id.rvItems when the list is absent, and its
    // resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
