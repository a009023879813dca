/*
 * Binds the fragment_child_list layout: a ConstraintLayout root holding a TopAppBarView and a
 * RecyclerView. Both inflate overloads finish in bind. bind finds the two children by ID and
 * throws a NullPointerException naming the first one that is absent.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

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
import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class FragmentChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView fclAppbar;

  @NonNull
  public final RecyclerView fclrvItems;

  /**
   * The root itself, reached under a second name; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  private FragmentChildListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the layout view. addView below does the
    // attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildListBinding bind(@NonNull View rootView) {
    int id;
    // fclAppbar is checked before fclrvItems, so when both are missing only fclAppbar's name is
    // reported.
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

      // This cast runs only after both lookups succeed; a root of another type then fails with
      // ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      return new FragmentChildListBinding((ConstraintLayout) rootView, fclAppbar, fclrvItems,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
