/*
 * Binds the photo_preview_to_carousel layout, whose FrameLayout root holds an error LinearLayout,
 * two ImageViews, a ShimmerFrameLayout and a TextView. inflate builds the view tree and hands its
 * root to bind. bind resolves each required child by ID and throws with the resource name of the
 * first one not found. pptcFlRoot is not looked up but is the root itself, so it and getRoot
 * return the same object.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class PhotoPreviewToCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout pptcFlErrorRoot;

  /**
   * Same object as rootView; bind fills it with the cast root, not with a child lookup.
   */
  @NonNull
  public final FrameLayout pptcFlRoot;

  @NonNull
  public final ImageView pptcIvFileFormat;

  @NonNull
  public final ImageView pptcIvImage;

  @NonNull
  public final ShimmerFrameLayout pptcSfShimmer;

  @NonNull
  public final TextView pptcTvFileName;

  private PhotoPreviewToCarouselBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout pptcFlErrorRoot, @NonNull FrameLayout pptcFlRoot,
      @NonNull ImageView pptcIvFileFormat, @NonNull ImageView pptcIvImage,
      @NonNull ShimmerFrameLayout pptcSfShimmer, @NonNull TextView pptcTvFileName) {
    this.rootView = rootView;
    this.pptcFlErrorRoot = pptcFlErrorRoot;
    this.pptcFlRoot = pptcFlRoot;
    this.pptcIvFileFormat = pptcIvFileFormat;
    this.pptcIvImage = pptcIvImage;
    this.pptcSfShimmer = pptcSfShimmer;
    this.pptcTvFileName = pptcTvFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewToCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewToCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is refused here so the call returns the layout root; when attachToParent is true,
    // the root is added to the parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.photo_preview_to_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewToCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the ID that failed.
    missingId: {
      id = R.id.pptcFlErrorRoot;
      LinearLayout pptcFlErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (pptcFlErrorRoot == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged and this step never takes the missing-view path; a
      // root that is not a FrameLayout throws ClassCastException instead.
      FrameLayout pptcFlRoot = (FrameLayout) rootView;

      id = R.id.pptcIvFileFormat;
      ImageView pptcIvFileFormat = ViewBindings.findChildViewById(rootView, id);
      if (pptcIvFileFormat == null) {
        break missingId;
      }

      id = R.id.pptcIvImage;
      ImageView pptcIvImage = ViewBindings.findChildViewById(rootView, id);
      if (pptcIvImage == null) {
        break missingId;
      }

      id = R.id.pptcSfShimmer;
      // findChildViewById takes its return type from the variable, so a view of a different class
      // under this ID fails with ClassCastException rather than null.
      ShimmerFrameLayout pptcSfShimmer = ViewBindings.findChildViewById(rootView, id);
      if (pptcSfShimmer == null) {
        break missingId;
      }

      id = R.id.pptcTvFileName;
      TextView pptcTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (pptcTvFileName == null) {
        break missingId;
      }

      return new PhotoPreviewToCarouselBinding((FrameLayout) rootView, pptcFlErrorRoot, pptcFlRoot,
          pptcIvFileFormat, pptcIvImage, pptcSfShimmer, pptcTvFileName);
    }
    // For example, if pptcIvImage is absent, the break happens with id equal to R.id.pptcIvImage,
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
