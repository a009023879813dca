/*
 * Binds the fragment_base_compose layout: a FrameLayout root holding one ComposeView with id
 * root_compose_view. inflate inflates the layout and calls bind. bind also works on a view
 * inflated elsewhere, and it throws a NullPointerException with the resource name if the
 * ComposeView cannot be found.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class FragmentBaseComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView rootComposeView;

  private FragmentBaseComposeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView rootComposeView) {
    this.rootView = rootView;
    this.rootComposeView = rootComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not exposed as a separate field here. The FrameLayout cast happens only after
      // the ComposeView is found, so a missing child is reported before a wrong root type.
      id = R.id.root_compose_view;
      ComposeView rootComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rootComposeView == null) {
        break missingId;
      }

      return new FragmentBaseComposeBinding((FrameLayout) rootView, rootComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
