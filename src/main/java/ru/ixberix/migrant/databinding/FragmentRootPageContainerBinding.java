/*
 * Wraps the fragment_root_page_container layout, a LinearLayout root holding a
 * BottomNavigationView and a FragmentContainerView. inflate builds the tree, and bind resolves
 * both children by id, stopping at the first one that is missing and reporting its resource name.
 * frpcRoot is the root view itself, so it and getRoot() return the same object.
 */
package ru.ixberix.migrant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.ixberix.migrant.R;

/**
 * Binding class for layout R.layout.fragment_root_page_container.
 */
public final class FragmentRootPageContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView frpcBottomNavigation;

  @NonNull
  public final FragmentContainerView frpcNavHostFragment;

  @NonNull
  public final LinearLayout frpcRoot;

  private FragmentRootPageContainerBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView frpcBottomNavigation,
      @NonNull FragmentContainerView frpcNavHostFragment, @NonNull LinearLayout frpcRoot) {
    this.rootView = rootView;
    this.frpcBottomNavigation = frpcBottomNavigation;
    this.frpcNavHostFragment = frpcNavHostFragment;
    this.frpcRoot = frpcRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout pick up parent's layout params.
    // Attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_root_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootPageContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The bottom navigation is looked up first, so if both children are absent the error names
      // frpcBottomNavigation.
      id = R.id.frpcBottomNavigation;
      BottomNavigationView frpcBottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (frpcBottomNavigation == null) {
        break missingId;
      }

      id = R.id.frpcNavHostFragment;
      FragmentContainerView frpcNavHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frpcNavHostFragment == null) {
        break missingId;
      }

      // The root needs no lookup. It is cast to LinearLayout only after both children were found,
      // so a missing child is reported ahead of a wrong root type.
      LinearLayout frpcRoot = (LinearLayout) rootView;

      return new FragmentRootPageContainerBinding((LinearLayout) rootView, frpcBottomNavigation,
          frpcNavHostFragment, frpcRoot);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
