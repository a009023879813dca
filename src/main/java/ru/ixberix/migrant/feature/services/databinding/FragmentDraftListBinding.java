/*
 * Binds the draft-list screen: a RecyclerView, a toolbar and three included sub-layouts, each
 * wrapped in its own binding. Instances come from inflate or bind. bind returns only when all five
 * views are found, and otherwise throws, naming the missing ID. The LinearLayout root is kept
 * privately and returned by getRoot.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.services.R;
import ru.ixberix.migrant.ui_components.databinding.ViewEmptyStateBinding;
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding;

public final class FragmentDraftListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fdlDrafts;

  @NonNull
  public final MaterialToolbar fdlToolbar;

  @NonNull
  public final ViewEmptyStateBinding fdlVEmpty;

  @NonNull
  public final ViewErrorUiKitBinding fdlVError;

  @NonNull
  public final ViewDraftsShimmerBinding fdlVShimmer;

  private FragmentDraftListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fdlDrafts, @NonNull MaterialToolbar fdlToolbar,
      @NonNull ViewEmptyStateBinding fdlVEmpty, @NonNull ViewErrorUiKitBinding fdlVError,
      @NonNull ViewDraftsShimmerBinding fdlVShimmer) {
    this.rootView = rootView;
    this.fdlDrafts = fdlDrafts;
    this.fdlToolbar = fdlToolbar;
    this.fdlVEmpty = fdlVEmpty;
    this.fdlVError = fdlVError;
    this.fdlVShimmer = fdlVShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment is done separately, so the returned
    // binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error after the block can name whichever one was
    // absent.
    int id;
    missingId: {
      // The lookup order is fdlDrafts, fdlToolbar, fdlVEmpty, fdlVError, fdlVShimmer. If both the
      // toolbar and fdlVError are missing, only the toolbar's ID is reported.
      id = R.id.fdlDrafts;
      RecyclerView fdlDrafts = ViewBindings.findChildViewById(rootView, id);
      if (fdlDrafts == null) {
        break missingId;
      }

      id = R.id.fdlToolbar;
      MaterialToolbar fdlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fdlToolbar == null) {
        break missingId;
      }

      id = R.id.fdlVEmpty;
      View fdlVEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fdlVEmpty == null) {
        break missingId;
      }
      // For this included sub-layout, the nested binding's bind checks its own children and can
      // throw before this method finishes.
      ViewEmptyStateBinding binding_fdlVEmpty = ViewEmptyStateBinding.bind(fdlVEmpty);

      id = R.id.fdlVError;
      View fdlVError = ViewBindings.findChildViewById(rootView, id);
      if (fdlVError == null) {
        break missingId;
      }
      ViewErrorUiKitBinding binding_fdlVError = ViewErrorUiKitBinding.bind(fdlVError);

      id = R.id.fdlVShimmer;
      View fdlVShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fdlVShimmer == null) {
        break missingId;
      }
      ViewDraftsShimmerBinding binding_fdlVShimmer = ViewDraftsShimmerBinding.bind(fdlVShimmer);

      // The root is cast without a check, so a view that is not a LinearLayout throws
      // ClassCastException even though all children were found.
      return new FragmentDraftListBinding((LinearLayout) rootView, fdlDrafts, fdlToolbar,
          binding_fdlVEmpty, binding_fdlVError, binding_fdlVShimmer);
    }
    // Reached only through a break, when id still names the failed lookup; for example, it gives
    // the resource name of fdlVShimmer if that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
