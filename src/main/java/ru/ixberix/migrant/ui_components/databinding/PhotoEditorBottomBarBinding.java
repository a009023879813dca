/*
 * Holds typed references to the views of the photo_editor_bottom_bar layout: a ConstraintLayout
 * root plus nine required children, three ImageViews, three LinearLayouts and three TextViews. The
 * inflate overloads turn the layout resource into a view tree and pass its root to bind. bind
 * looks up each child by ID and either builds the binding or throws, naming the first ID it could
 * not find. The constructor is private, so instances come only from inflate or bind; callers then
 * read the public final fields or getRoot.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class PhotoEditorBottomBarBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and returned by getRoot, so getRoot gives back the
   * same object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pebbIvCheck;

  @NonNull
  public final ImageView pebbIvGallery;

  @NonNull
  public final ImageView pebbIvPlus;

  @NonNull
  public final LinearLayout pebbLlCheck;

  @NonNull
  public final LinearLayout pebbLlGallery;

  @NonNull
  public final LinearLayout pebbLlPlus;

  @NonNull
  public final TextView pebbTvAdd;

  @NonNull
  public final TextView pebbTvCheck;

  @NonNull
  public final TextView pebbTvGallery;

  /**
   * Only bind calls this, after every lookup has returned a view, so each field is non-null as its
   * annotation states.
   */
  private PhotoEditorBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pebbIvCheck, @NonNull ImageView pebbIvGallery,
      @NonNull ImageView pebbIvPlus, @NonNull LinearLayout pebbLlCheck,
      @NonNull LinearLayout pebbLlGallery, @NonNull LinearLayout pebbLlPlus,
      @NonNull TextView pebbTvAdd, @NonNull TextView pebbTvCheck, @NonNull TextView pebbTvGallery) {
    this.rootView = rootView;
    this.pebbIvCheck = pebbIvCheck;
    this.pebbIvGallery = pebbIvGallery;
    this.pebbIvPlus = pebbIvPlus;
    this.pebbLlCheck = pebbLlCheck;
    this.pebbLlGallery = pebbLlGallery;
    this.pebbLlPlus = pebbLlPlus;
    this.pebbTvAdd = pebbTvAdd;
    this.pebbTvCheck = pebbTvCheck;
    this.pebbTvGallery = pebbTvGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditorBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attachment is always declined here, so the
    // inflater returns the layout root rather than the parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.photo_editor_bottom_bar, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorBottomBarBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; success leaves
    // through the return at its end.
    missingId: {
      id = R.id.pebbIvCheck;
      ImageView pebbIvCheck = ViewBindings.findChildViewById(rootView, id);
      if (pebbIvCheck == null) {
        break missingId;
      }

      id = R.id.pebbIvGallery;
      ImageView pebbIvGallery = ViewBindings.findChildViewById(rootView, id);
      if (pebbIvGallery == null) {
        break missingId;
      }

      id = R.id.pebbIvPlus;
      ImageView pebbIvPlus = ViewBindings.findChildViewById(rootView, id);
      if (pebbIvPlus == null) {
        break missingId;
      }

      id = R.id.pebbLlCheck;
      LinearLayout pebbLlCheck = ViewBindings.findChildViewById(rootView, id);
      if (pebbLlCheck == null) {
        break missingId;
      }

      id = R.id.pebbLlGallery;
      LinearLayout pebbLlGallery = ViewBindings.findChildViewById(rootView, id);
      if (pebbLlGallery == null) {
        break missingId;
      }

      id = R.id.pebbLlPlus;
      LinearLayout pebbLlPlus = ViewBindings.findChildViewById(rootView, id);
      if (pebbLlPlus == null) {
        break missingId;
      }

      id = R.id.pebbTvAdd;
      TextView pebbTvAdd = ViewBindings.findChildViewById(rootView, id);
      if (pebbTvAdd == null) {
        break missingId;
      }

      id = R.id.pebbTvCheck;
      TextView pebbTvCheck = ViewBindings.findChildViewById(rootView, id);
      if (pebbTvCheck == null) {
        break missingId;
      }

      id = R.id.pebbTvGallery;
      TextView pebbTvGallery = ViewBindings.findChildViewById(rootView, id);
      if (pebbTvGallery == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of another type passed to bind throws
      // ClassCastException here.
      return new PhotoEditorBottomBarBinding((ConstraintLayout) rootView, pebbIvCheck,
          pebbIvGallery, pebbIvPlus, pebbLlCheck, pebbLlGallery, pebbLlPlus, pebbTvAdd, pebbTvCheck,
          pebbTvGallery);
    }
    // Reached only when a lookup returned null. Lookups run in the order above, so if both
    // pebbIvGallery and pebbTvAdd are absent, id still holds R.id.pebbIvGallery and only that ID
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
