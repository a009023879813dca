/*
 * Wraps the item_order_error layout, whose ConstraintLayout root contains a single included error
 * view. inflate builds the tree and calls bind, which finds the included view by id and wraps it
 * in a ViewErrorUiKitBinding, so callers reach the error view's parts through ioeVError.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding;

public final class ItemOrderErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewErrorUiKitBinding ioeVError;

  private ItemOrderErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewErrorUiKitBinding ioeVError) {
    this.rootView = rootView;
    this.ioeVError = ioeVError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ioeVError;
      // Looked up as a plain View because the field stores a binding rather than the view;
      // ViewErrorUiKitBinding.bind then builds that nested binding from it.
      View ioeVError = ViewBindings.findChildViewById(rootView, id);
      if (ioeVError == null) {
        break missingId;
      }
      ViewErrorUiKitBinding binding_ioeVError = ViewErrorUiKitBinding.bind(ioeVError);

      return new ItemOrderErrorBinding((ConstraintLayout) rootView, binding_ioeVError);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
