/*
 * Holds typed, final references to the views of the fragment_trip_info layout, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id in a fixed order and hands them all to the private
 * constructor. If any required child is absent, bind throws instead of returning a partly filled
 * object, so every field of a returned binding is non-null. The ConstraintLayout root fills both
 * rootView and frameLayout.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.personaldocuments.R;

/**
 * Instances come only from bind, because the constructor is private; the inflate overloads reach
 * it through bind.
 */
public final class FragmentTripInfoBinding implements ViewBinding {
  /**
   * The same object as frameLayout; getRoot returns it so the caller can attach or hand back the
   * whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvChildrens;

  @NonNull
  public final CardView cvRestriction;

  @NonNull
  public final FragmentContainerView fhlFcvErrorWidget;

  @NonNull
  public final LinearLayout fmcqCgCounriesGroupCL;

  /**
   * Holds the root again rather than a child, because bind fills it by casting rootView, so
   * frameLayout and getRoot() are the same view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView fwcAppbar;

  @NonNull
  public final ImageView ivChildrens;

  @NonNull
  public final ImageView ivRestriction;

  /**
   * Looked up by the id rv_items, while the two trip list bindings look up rvItems; the field name
   * is camelCase either way.
   */
  @NonNull
  public final RecyclerView rvItems;

  /**
   * Looked up by the id scroll_container, so a rename in the layout must keep that id for bind to
   * succeed.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvChildNames;

  @NonNull
  public final TextView tvChildrensTitle;

  @NonNull
  public final TextView tvRestrictionDesc;

  @NonNull
  public final TextView tvRestrictionLink;

  @NonNull
  public final TextView tvRestrictionTitle;

  /**
   * Only stores references; bind has already checked each looked-up argument for null before
   * calling this.
   */
  private FragmentTripInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvChildrens,
      @NonNull CardView cvRestriction, @NonNull FragmentContainerView fhlFcvErrorWidget,
      @NonNull LinearLayout fmcqCgCounriesGroupCL, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView fwcAppbar, @NonNull ImageView ivChildrens,
      @NonNull ImageView ivRestriction, @NonNull RecyclerView rvItems,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvChildNames,
      @NonNull TextView tvChildrensTitle, @NonNull TextView tvRestrictionDesc,
      @NonNull TextView tvRestrictionLink, @NonNull TextView tvRestrictionTitle) {
    this.rootView = rootView;
    this.cvChildrens = cvChildrens;
    this.cvRestriction = cvRestriction;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.frameLayout = frameLayout;
    this.fwcAppbar = fwcAppbar;
    this.ivChildrens = ivChildrens;
    this.ivRestriction = ivRestriction;
    this.rvItems = rvItems;
    this.scrollContainer = scrollContainer;
    this.tvChildNames = tvChildNames;
    this.tvChildrensTitle = tvChildrensTitle;
    this.tvRestrictionDesc = tvRestrictionDesc;
    this.tvRestrictionLink = tvRestrictionLink;
    this.tvRestrictionTitle = tvRestrictionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, LayoutInflater uses it to build layout params for the root even though
   * it does not attach there; attachToParent set to true needs a non-null parent, or
   * parent.addView throws.
   */
  @NonNull
  public static FragmentTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed and the root is attached by hand below, so bind always gets the inflated
    // root itself rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout holding every listed id among its descendants; a
   * wrong root type fails at the cast, and a missing id ends in the throw below.
   */
  @NonNull
  public static FragmentTripInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that failed;
    // for example, if cvChildrens and cvRestriction are found but fhlFcvErrorWidget is not, id
    // holds the fhlFcvErrorWidget id and the later views are never searched.
    missingId: {
      id = R.id.cvChildrens;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      CardView cvChildrens = ViewBindings.findChildViewById(rootView, id);
      if (cvChildrens == null) {
        break missingId;
      }

      id = R.id.cvRestriction;
      CardView cvRestriction = ViewBindings.findChildViewById(rootView, id);
      if (cvRestriction == null) {
        break missingId;
      }

      id = R.id.fhlFcvErrorWidget;
      FragmentContainerView fhlFcvErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFcvErrorWidget == null) {
        break missingId;
      }

      id = R.id.fmcqCgCounriesGroupCL;
      LinearLayout fmcqCgCounriesGroupCL = ViewBindings.findChildViewById(rootView, id);
      if (fmcqCgCounriesGroupCL == null) {
        break missingId;
      }

      // The root is frameLayout itself, which a child search cannot return, so it is taken by cast
      // and needs no null check.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwcAppbar;
      TopAppBarView fwcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fwcAppbar == null) {
        break missingId;
      }

      id = R.id.ivChildrens;
      ImageView ivChildrens = ViewBindings.findChildViewById(rootView, id);
      if (ivChildrens == null) {
        break missingId;
      }

      id = R.id.ivRestriction;
      ImageView ivRestriction = ViewBindings.findChildViewById(rootView, id);
      if (ivRestriction == null) {
        break missingId;
      }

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

      id = R.id.tvChildNames;
      TextView tvChildNames = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNames == null) {
        break missingId;
      }

      id = R.id.tvChildrensTitle;
      TextView tvChildrensTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrensTitle == null) {
        break missingId;
      }

      id = R.id.tvRestrictionDesc;
      TextView tvRestrictionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictionDesc == null) {
        break missingId;
      }

      id = R.id.tvRestrictionLink;
      TextView tvRestrictionLink = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictionLink == null) {
        break missingId;
      }

      id = R.id.tvRestrictionTitle;
      TextView tvRestrictionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictionTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView is passed twice, once as the
      // root and once as frameLayout.
      return new FragmentTripInfoBinding((ConstraintLayout) rootView, cvChildrens, cvRestriction,
          fhlFcvErrorWidget, fmcqCgCounriesGroupCL, frameLayout, fwcAppbar, ivChildrens,
          ivRestriction, rvItems, scrollContainer, tvChildNames, tvChildrensTitle,
          tvRestrictionDesc, tvRestrictionLink, tvRestrictionTitle);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the first missing id, so no field is ever left null to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
