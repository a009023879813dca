/*
 * Wraps the item_viewer_error layout, whose LinearLayout root holds a TextButton for retrying or
 * updating. inflate inflates the layout and passes it to bind; bind can also wrap a view that is
 * already inflated. bind throws a NullPointerException naming dveBtnUpdate if that button is
 * absent.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ItemViewerErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextButton from the ru.obvera.uikit control package, found by id in bind.
   */
  @NonNull
  public final TextButton dveBtnUpdate;

  private ItemViewerErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextButton dveBtnUpdate) {
    this.rootView = rootView;
    this.dveBtnUpdate = dveBtnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; the view is attached only by the step after this one.
    View root = inflater.inflate(R.layout.item_viewer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewerErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so it is the only id the exception can name.
      id = R.id.dveBtnUpdate;
      TextButton dveBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dveBtnUpdate == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a missing button is reported before
      // any type mismatch of the root.
      return new ItemViewerErrorBinding((LinearLayout) rootView, dveBtnUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
