/*
 * Binds photo_preview_to_tile_storage, a FrameLayout root holding an error FrameLayout, an
 * ImageView, a ShimmerFrameLayout and a TextView. inflate creates the tree and passes its root to
 * bind. bind looks up the four children in order and throws, naming the first ID it cannot find.
 * ppttsFlRoot is the root view itself rather than a looked-up child, so it matches getRoot.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class PhotoPreviewToTileStorageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ppttsFlErrorRoot;

  /**
   * Same object as rootView; assigned from the cast root in bind.
   */
  @NonNull
  public final FrameLayout ppttsFlRoot;

  @NonNull
  public final ImageView ppttsIvImage;

  @NonNull
  public final ShimmerFrameLayout ppttsSfShimmer;

  @NonNull
  public final TextView ppttsTvFileName;

  private PhotoPreviewToTileStorageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ppttsFlErrorRoot, @NonNull FrameLayout ppttsFlRoot,
      @NonNull ImageView ppttsIvImage, @NonNull ShimmerFrameLayout ppttsSfShimmer,
      @NonNull TextView ppttsTvFileName) {
    this.rootView = rootView;
    this.ppttsFlErrorRoot = ppttsFlErrorRoot;
    this.ppttsFlRoot = ppttsFlRoot;
    this.ppttsIvImage = ppttsIvImage;
    this.ppttsSfShimmer = ppttsSfShimmer;
    this.ppttsTvFileName = ppttsTvFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewToTileStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewToTileStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root; attaching, if
    // requested, follows with addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.photo_preview_to_tile_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewToTileStorageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in it for the error path.
    missingId: {
      id = R.id.ppttsFlErrorRoot;
      FrameLayout ppttsFlErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (ppttsFlErrorRoot == null) {
        break missingId;
      }

      // Cast instead of a lookup; it cannot reach the missing-view path but throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout ppttsFlRoot = (FrameLayout) rootView;

      id = R.id.ppttsIvImage;
      ImageView ppttsIvImage = ViewBindings.findChildViewById(rootView, id);
      if (ppttsIvImage == null) {
        break missingId;
      }

      id = R.id.ppttsSfShimmer;
      ShimmerFrameLayout ppttsSfShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ppttsSfShimmer == null) {
        break missingId;
      }

      id = R.id.ppttsTvFileName;
      TextView ppttsTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (ppttsTvFileName == null) {
        break missingId;
      }

      // Both the private root and ppttsFlRoot receive the same FrameLayout.
      return new PhotoPreviewToTileStorageBinding((FrameLayout) rootView, ppttsFlErrorRoot,
          ppttsFlRoot, ppttsIvImage, ppttsSfShimmer, ppttsTvFileName);
    }
    // For example, if ppttsIvImage and ppttsTvFileName are both missing, the image lookup runs
    // first, so the message names R.id.ppttsIvImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
