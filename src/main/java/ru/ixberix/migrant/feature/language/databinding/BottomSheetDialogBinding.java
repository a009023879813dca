/*
 * Inflates or wraps the bottom_sheet_dialog layout and exposes its views as typed fields. The root
 * ConstraintLayout also serves as bottomsheet, and the FragmentContainerView container is its
 * child. Both inflate overloads end in bind, which is also the entry point for a view that is
 * already inflated.
 */
package ru.ixberix.migrant.feature.language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.language.R;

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
    // Inflating with attachToParent false still lets the parent supply layout params, and the view
    // is added by hand below. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // The root is the bottomsheet view itself, so it is cast rather than looked up among its
    // children; a root of any other type fails here with ClassCastException.
    ConstraintLayout bottomsheet = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((ConstraintLayout) rootView, bottomsheet, container);
    }
    // This point is reached only through the break above, where id still holds the missing view's
    // id; it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
