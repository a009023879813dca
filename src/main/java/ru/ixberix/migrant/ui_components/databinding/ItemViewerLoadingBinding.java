/*
 * Wraps the item_viewer_loading layout, whose LinearLayout root holds a ProgressBar. inflate
 * inflates the layout and passes it to bind; bind can also wrap a view that is already inflated.
 * bind throws a NullPointerException naming ivlPbProgress when that progress bar is not found
 * beneath the root.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ItemViewerLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The progress indicator, found by id in bind.
   */
  @NonNull
  public final ProgressBar ivlPbProgress;

  private ItemViewerLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar ivlPbProgress) {
    this.rootView = rootView;
    this.ivlPbProgress = ivlPbProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_viewer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; a break leaves id set to it for the message.
      id = R.id.ivlPbProgress;
      ProgressBar ivlPbProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivlPbProgress == null) {
        break missingId;
      }

      // The root is cast only after the progress bar is found, so a missing progress bar is
      // reported first.
      return new ItemViewerLoadingBinding((LinearLayout) rootView, ivlPbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
