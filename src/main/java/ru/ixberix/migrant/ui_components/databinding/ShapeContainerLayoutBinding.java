/*
 * Binds shape_container_layout, whose ConstraintLayout root must contain a RelativeLayout with ID
 * scLlContainer. inflate creates the view tree and hands its root to bind, which returns the
 * binding or throws, naming scLlContainer.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ShapeContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout scLlContainer;

  private ShapeContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout scLlContainer) {
    this.rootView = rootView;
    this.scLlContainer = scLlContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is declined here so the layout root is returned; with attachToParent true it is
    // then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.shape_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID the error path can report is R.id.scLlContainer.
    missingId: {
      id = R.id.scLlContainer;
      RelativeLayout scLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (scLlContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ShapeContainerLayoutBinding((ConstraintLayout) rootView, scLlContainer);
    }
    // Turns the integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
