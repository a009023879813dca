/*
 * Binds the image_carousel layout, a ConstraintLayout root with a navigation Group, a
 * CircleIndicator, left and right ImageViews and a RecyclerView, to typed public fields. inflate
 * produces the root and delegates to bind, which finds the five children by ID in declaration
 * order and throws on the first one that is absent, so every field of a returned binding is
 * non-null. The object only holds references and adds no behavior to the views.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.ixberix.migrant.ui_components.common.view.photocarousel.circleindicator.CircleIndicator;

public final class ImageCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View subclass, which is why findChildViewById can return
   * it like any other child.
   */
  @NonNull
  public final Group icGNavigation;

  @NonNull
  public final CircleIndicator icIvIndicator;

  @NonNull
  public final ImageView icIvRightButton;

  @NonNull
  public final ImageView icIvleftButton;

  /**
   * This binding only exposes the RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView icRvRecycler;

  private ImageCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull Group icGNavigation,
      @NonNull CircleIndicator icIvIndicator, @NonNull ImageView icIvRightButton,
      @NonNull ImageView icIvleftButton, @NonNull RecyclerView icRvRecycler) {
    this.rootView = rootView;
    this.icGNavigation = icGNavigation;
    this.icIvIndicator = icIvIndicator;
    this.icIvRightButton = icIvRightButton;
    this.icIvleftButton = icIvleftButton;
    this.icRvRecycler = icRvRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent is used only for layout params; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.image_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCarouselBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.icGNavigation;
      Group icGNavigation = ViewBindings.findChildViewById(rootView, id);
      if (icGNavigation == null) {
        break missingId;
      }

      id = R.id.icIvIndicator;
      CircleIndicator icIvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (icIvIndicator == null) {
        break missingId;
      }

      id = R.id.icIvRightButton;
      ImageView icIvRightButton = ViewBindings.findChildViewById(rootView, id);
      if (icIvRightButton == null) {
        break missingId;
      }

      // Lookups run in the order icGNavigation, icIvIndicator, icIvRightButton, icIvleftButton,
      // icRvRecycler, so if both buttons are missing the message names icIvRightButton because it
      // is checked first.
      id = R.id.icIvleftButton;
      ImageView icIvleftButton = ViewBindings.findChildViewById(rootView, id);
      if (icIvleftButton == null) {
        break missingId;
      }

      id = R.id.icRvRecycler;
      RecyclerView icRvRecycler = ViewBindings.findChildViewById(rootView, id);
      if (icRvRecycler == null) {
        break missingId;
      }

      return new ImageCarouselBinding((ConstraintLayout) rootView, icGNavigation, icIvIndicator,
          icIvRightButton, icIvleftButton, icRvRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
