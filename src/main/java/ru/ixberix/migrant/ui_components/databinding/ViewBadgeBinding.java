/*
 * Binds view_badge, a FrameLayout root with one required ImageView, vbIcon. inflate builds the
 * tree and passes its root to bind, which returns the binding or throws, naming vbIcon.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ViewBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vbIcon;

  private ViewBadgeBinding(@NonNull FrameLayout rootView, @NonNull ImageView vbIcon) {
    this.rootView = rootView;
    this.vbIcon = vbIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; when attachToParent is true, it is added to the parent below, which
    // must be non-null.
    View root = inflater.inflate(R.layout.view_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so R.id.vbIcon is the only ID the error path can report.
      id = R.id.vbIcon;
      ImageView vbIcon = ViewBindings.findChildViewById(rootView, id);
      if (vbIcon == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the root has another type.
      return new ViewBadgeBinding((FrameLayout) rootView, vbIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
