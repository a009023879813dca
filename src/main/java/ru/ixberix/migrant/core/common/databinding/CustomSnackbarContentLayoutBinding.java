/*
 * Gives typed access to the custom_snackbar_content_layout views: the ConstraintLayout root,
 * exposed again as csclClRoot, and the RecyclerView csclRvMessages inside it. inflate builds the
 * layout, optionally adds it to a parent, and hands the root to bind. bind is the only place the
 * child is looked up.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class CustomSnackbarContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csclClRoot;

  @NonNull
  public final RecyclerView csclRvMessages;

  private CustomSnackbarContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csclClRoot, @NonNull RecyclerView csclRvMessages) {
    this.rootView = rootView;
    this.csclClRoot = csclClRoot;
    this.csclRvMessages = csclRvMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackbarContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and the parent is null, addView throws, because the parent is not
    // checked before use.
    View root = inflater.inflate(R.layout.custom_snackbar_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the child lookup, so a wrong root type throws a ClassCastException
      // rather than the missing-view error.
      ConstraintLayout csclClRoot = (ConstraintLayout) rootView;
      id = R.id.csclRvMessages;
      RecyclerView csclRvMessages = ViewBindings.findChildViewById(rootView, id);
      if (csclRvMessages == null) {
        break missingId;
      }

      return new CustomSnackbarContentLayoutBinding((ConstraintLayout) rootView, csclClRoot, csclRvMessages);
    }
    // Reached only through the break when csclRvMessages is not found. id still holds
    // R.id.csclRvMessages, so the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
