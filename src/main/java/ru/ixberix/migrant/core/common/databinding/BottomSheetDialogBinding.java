/*
 * Holds typed references to the views of the bottom_sheet_dialog layout: a ConstraintLayout root
 * that contains a FragmentContainerView with id container. Both inflate overloads inflate that
 * layout and then delegate to bind. bind looks up the container child and throws a
 * NullPointerException naming the resource when it is absent.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomsheet;

  @NonNull
  public final FragmentContainerView container;

  private BottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomsheet, @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.bottomsheet = bottomsheet;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as bottomsheet, so bottomsheet and getRoot return the same object.
      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout bottomsheet = (ConstraintLayout) rootView;
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((ConstraintLayout) rootView, bottomsheet, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
