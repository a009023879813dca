/*
 * Binds the fragment_trip_child_list layout and exposes its app bar, its RecyclerView and its
 * ConstraintLayout root. inflate produces the tree and hands it to bind. bind requires the two
 * child ids in order and throws with the name of the first one not found.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.personaldocuments.R;

public final class FragmentTripChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView fclAppbar;

  @NonNull
  public final RecyclerView fclrvItems;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Private, so instances only come from bind after every required view has been found.
   */
  private FragmentTripChildListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView fclAppbar, @NonNull RecyclerView fclrvItems,
      @NonNull ConstraintLayout frameLayout) {
    this.rootView = rootView;
    this.fclAppbar = fclAppbar;
    this.fclrvItems = fclrvItems;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root, and parent only lends layout params. With
    // attachToParent true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripChildListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fclAppbar;
      TopAppBarView fclAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fclAppbar == null) {
        break missingId;
      }

      id = R.id.fclrvItems;
      RecyclerView fclrvItems = ViewBindings.findChildViewById(rootView, id);
      if (fclrvItems == null) {
        break missingId;
      }

      // The root doubles as frameLayout and is cast without a lookup, so this field and getRoot
      // return the same ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      return new FragmentTripChildListBinding((ConstraintLayout) rootView, fclAppbar, fclrvItems,
          frameLayout);
    }
    // Only reached after a break, with id holding fclAppbar or fclrvItems, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
