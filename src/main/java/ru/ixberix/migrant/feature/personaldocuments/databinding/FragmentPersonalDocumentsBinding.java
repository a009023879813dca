/*
 * Wraps the inflated fragment_personal_documents layout and keeps typed references to its top app
 * bar and its list, so callers reach these views without their own lookups. Both inflate overloads
 * end in bind. bind looks up each required child by id and either builds the binding or throws,
 * naming the first id it could not find. getRoot returns the ConstraintLayout at the top of the
 * layout.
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

public final class FragmentPersonalDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final RecyclerView rvItems;

  private FragmentPersonalDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root rather than parent, while
    // parent still supplies layout params. When attachToParent is true the root is added by hand
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_personal_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new FragmentPersonalDocumentsBinding((ConstraintLayout) rootView, appbar, rvItems);
    }
    // Reached only through a break, so id still holds the first lookup that came back null, and
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
