/*
 * Holds typed, final references to the views of the fragment_trip_list layout. The inflate
 * overloads build the tree and call bind. bind looks up eleven required children of the
 * ConstraintLayout root in a fixed order and passes them to the private constructor. If one is
 * missing, bind throws with the name of the first absent id, so a returned binding never holds a
 * null field. The lookups are scoped to this root, so ids shared with other layouts of this
 * package do not collide.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.personaldocuments.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

/**
 * Built only by bind, since the constructor is private.
 */
public final class FragmentTripListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  /**
   * A ConstraintLayout Barrier, a layout helper placed by the views it references; it draws
   * nothing but is still a required id here.
   */
  @NonNull
  public final Barrier barrierBottom;

  /**
   * PrimaryButton comes from the uikit library, not the framework; bind needs only that the id
   * resolve to a view of that type.
   */
  @NonNull
  public final PrimaryButton btnAddElap;

  @NonNull
  public final TextView emptyDescription;

  /**
   * A ConstraintLayout Group, whose visibility applies to every view it references.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyHead;

  @NonNull
  public final ImageView emptyImg;

  /**
   * Shares its id name with the field in the trip info binding; each binding searches only inside
   * its own root, so the two never meet.
   */
  @NonNull
  public final FragmentContainerView fhlFcvErrorWidget;

  /**
   * Looked up by the id rvItems, as in the archived list binding.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvCntWarning;

  @NonNull
  public final TextView tvNoMoreTrips;

  private FragmentTripListBinding(@NonNull ConstraintLayout rootView, @NonNull TopAppBarView appbar,
      @NonNull Barrier barrierBottom, @NonNull PrimaryButton btnAddElap,
      @NonNull TextView emptyDescription, @NonNull Group emptyGroup, @NonNull TextView emptyHead,
      @NonNull ImageView emptyImg, @NonNull FragmentContainerView fhlFcvErrorWidget,
      @NonNull RecyclerView rvItems, @NonNull TextView tvCntWarning,
      @NonNull TextView tvNoMoreTrips) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrierBottom = barrierBottom;
    this.btnAddElap = btnAddElap;
    this.emptyDescription = emptyDescription;
    this.emptyGroup = emptyGroup;
    this.emptyHead = emptyHead;
    this.emptyImg = emptyImg;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.rvItems = rvItems;
    this.tvCntWarning = tvCntWarning;
    this.tvNoMoreTrips = tvNoMoreTrips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here, with the addView below, keeps the return value of inflate equal to the inflated
    // root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, as the final cast requires, and must hold all eleven ids
   * among its descendants.
   */
  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the failing view; if appbar
    // and barrierBottom are found but btnAddElap is not, id holds the btn_add_elap id.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.btn_add_elap;
      PrimaryButton btnAddElap = ViewBindings.findChildViewById(rootView, id);
      if (btnAddElap == null) {
        break missingId;
      }

      id = R.id.empty_description;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_head;
      TextView emptyHead = ViewBindings.findChildViewById(rootView, id);
      if (emptyHead == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.fhlFcvErrorWidget;
      FragmentContainerView fhlFcvErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFcvErrorWidget == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvCntWarning;
      TextView tvCntWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCntWarning == null) {
        break missingId;
      }

      id = R.id.tvNoMoreTrips;
      TextView tvNoMoreTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMoreTrips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentTripListBinding((ConstraintLayout) rootView, appbar, barrierBottom,
          btnAddElap, emptyDescription, emptyGroup, emptyHead, emptyImg, fhlFcvErrorWidget, rvItems,
          tvCntWarning, tvNoMoreTrips);
    }
    // Gives the full resource name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
