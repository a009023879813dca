/*
 * Binds photo_preview_to_file_icon_storage, a FrameLayout root holding an error FrameLayout, two
 * ImageViews and a ShimmerFrameLayout. The inflate methods produce the root and pass it to bind.
 * bind fetches each child by ID in a fixed order and stops at the first miss with an exception
 * naming that ID. The pptfiFlRoot field is the root itself, so the binding holds that view under
 * two names.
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
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class PhotoPreviewToFileIconStorageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pptfiFlErrorRoot;

  /**
   * Refers to the same FrameLayout as rootView, filled without any ID lookup.
   */
  @NonNull
  public final FrameLayout pptfiFlRoot;

  @NonNull
  public final ImageView pptfiIvFileFormat;

  @NonNull
  public final ImageView pptfiIvImage;

  @NonNull
  public final ShimmerFrameLayout pptfiSfShimmer;

  private PhotoPreviewToFileIconStorageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pptfiFlErrorRoot, @NonNull FrameLayout pptfiFlRoot,
      @NonNull ImageView pptfiIvFileFormat, @NonNull ImageView pptfiIvImage,
      @NonNull ShimmerFrameLayout pptfiSfShimmer) {
    this.rootView = rootView;
    this.pptfiFlErrorRoot = pptfiFlErrorRoot;
    this.pptfiFlRoot = pptfiFlRoot;
    this.pptfiIvFileFormat = pptfiIvFileFormat;
    this.pptfiIvImage = pptfiIvImage;
    this.pptfiSfShimmer = pptfiSfShimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewToFileIconStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewToFileIconStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout root, which bind needs; the optional
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.photo_preview_to_file_icon_storage, parent, false);
    // Attaching by hand after inflation requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewToFileIconStorageBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed check jump to one shared error path after the block.
    missingId: {
      id = R.id.pptfiFlErrorRoot;
      FrameLayout pptfiFlErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (pptfiFlErrorRoot == null) {
        break missingId;
      }

      // Taken directly from rootView with no lookup, so it can never trigger the missing-view
      // path.
      FrameLayout pptfiFlRoot = (FrameLayout) rootView;

      id = R.id.pptfiIvFileFormat;
      ImageView pptfiIvFileFormat = ViewBindings.findChildViewById(rootView, id);
      if (pptfiIvFileFormat == null) {
        break missingId;
      }

      id = R.id.pptfiIvImage;
      ImageView pptfiIvImage = ViewBindings.findChildViewById(rootView, id);
      if (pptfiIvImage == null) {
        break missingId;
      }

      id = R.id.pptfiSfShimmer;
      ShimmerFrameLayout pptfiSfShimmer = ViewBindings.findChildViewById(rootView, id);
      if (pptfiSfShimmer == null) {
        break missingId;
      }

      // rootView is cast again here, so the private root field and pptfiFlRoot refer to the same
      // view.
      return new PhotoPreviewToFileIconStorageBinding((FrameLayout) rootView, pptfiFlErrorRoot,
          pptfiFlRoot, pptfiIvFileFormat, pptfiIvImage, pptfiSfShimmer);
    }
    // If, for instance, pptfiSfShimmer is the first missing view, id equals R.id.pptfiSfShimmer
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
