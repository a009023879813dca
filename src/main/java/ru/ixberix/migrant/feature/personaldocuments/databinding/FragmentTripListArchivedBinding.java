/*
 * Holds typed, final references to the views of the fragment_trip_list_archived layout. The
 * inflate overloads build the tree and call bind. bind looks up eight required children of the
 * ConstraintLayout root in a fixed order and passes them to the private constructor, or throws
 * naming the first one it cannot find. Only rootView refers to the root; no other field repeats
 * it.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.personaldocuments.R;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class FragmentTripListArchivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final TextView emptyDescription;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView emptyHead;

  @NonNull
  public final ImageView emptyImg;

  /**
   * Also a Group, so its visibility drives its referenced views in the same way; it is still a
   * required view and must exist for bind to succeed.
   */
  @NonNull
  public final Group errorGroup;

  /**
   * Found by the id rvItems here, while the trip info layout uses rv_items.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvRefresh;

  private FragmentTripListArchivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull TextView emptyDescription,
      @NonNull Group emptyGroup, @NonNull TextView emptyHead, @NonNull ImageView emptyImg,
      @NonNull Group errorGroup, @NonNull RecyclerView rvItems, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyDescription = emptyDescription;
    this.emptyGroup = emptyGroup;
    this.emptyHead = emptyHead;
    this.emptyImg = emptyImg;
    this.errorGroup = errorGroup;
    this.rvItems = rvItems;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListArchivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so the root is
    // left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListArchivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_trip_list_archived, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all eight ids below it; otherwise the cast or
   * the missing-id throw stops it.
   */
  @NonNull
  public static FragmentTripListArchivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of these checks decides which id is reported when several are missing: only the
    // first one found absent is named.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new FragmentTripListArchivedBinding((ConstraintLayout) rootView, appbar,
          emptyDescription, emptyGroup, emptyHead, emptyImg, errorGroup, rvItems, tvRefresh);
    }
    // getResourceName gives the full name, package:id/entry, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
