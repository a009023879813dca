/*
 * Wraps the item_viewer_image layout, whose FrameLayout root holds a GestureImageView from the
 * alexvasilkov gestures library for zoomable images. inflate inflates the layout and passes it to
 * bind; bind can also wrap an existing view. bind throws a NullPointerException naming fpviIvImage
 * if that image view is absent.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;

import ru.ixberix.migrant.ui_components.R;

public final class ItemViewerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The zoomable image view, found by id beneath the root in bind.
   */
  @NonNull
  public final GestureImageView fpviIvImage;

  private ItemViewerImageBinding(@NonNull FrameLayout rootView,
      @NonNull GestureImageView fpviIvImage) {
    this.rootView = rootView;
    this.fpviIvImage = fpviIvImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.item_viewer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so it is the only id the exception can report.
      id = R.id.fpviIvImage;
      GestureImageView fpviIvImage = ViewBindings.findChildViewById(rootView, id);
      if (fpviIvImage == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing image is reported first.
      return new ItemViewerImageBinding((FrameLayout) rootView, fpviIvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
