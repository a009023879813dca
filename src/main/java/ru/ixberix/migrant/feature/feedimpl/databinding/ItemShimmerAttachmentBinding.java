/*
 * Binds the item_shimmer_attachment layout: a FrameLayout root holding a ShimmerFrameLayout, a
 * LinearLayout container and four BoxShimmerView boxes, all kept as public final fields. inflate
 * builds the view tree and passes it to bind, the only way to get an instance. bind checks each
 * child by ID and throws a NullPointerException naming the first one that is missing, so a
 * returned binding has no null fields.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemShimmerAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, exposed under the root's layout ID.
   */
  @NonNull
  public final FrameLayout igaFlRoot;

  @NonNull
  public final ShimmerFrameLayout igaSflShimmer;

  @NonNull
  public final LinearLayout isaLlContainer;

  /**
   * The four boxes are separate fields, and bind fills them in the order First, Fourth, Second,
   * Third, not in the order their names suggest.
   */
  @NonNull
  public final BoxShimmerView isaVFirst;

  @NonNull
  public final BoxShimmerView isaVFourth;

  @NonNull
  public final BoxShimmerView isaVSecond;

  @NonNull
  public final BoxShimmerView isaVThird;

  /**
   * Private, so only bind builds an instance, once all eight references are known.
   */
  private ItemShimmerAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout igaFlRoot, @NonNull ShimmerFrameLayout igaSflShimmer,
      @NonNull LinearLayout isaLlContainer, @NonNull BoxShimmerView isaVFirst,
      @NonNull BoxShimmerView isaVFourth, @NonNull BoxShimmerView isaVSecond,
      @NonNull BoxShimmerView isaVThird) {
    this.rootView = rootView;
    this.igaFlRoot = igaFlRoot;
    this.igaSflShimmer = igaSflShimmer;
    this.isaLlContainer = isaLlContainer;
    this.isaVFirst = isaVFirst;
    this.isaVFourth = isaVFourth;
    this.isaVSecond = isaVSecond;
    this.isaVThird = isaVThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot is false, so the root itself comes
    // back. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_shimmer_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerAttachmentBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, so that a break leaves it pointing at the view that
    // was not found.
    int id;
    missingId: {
      // The root has this ID itself, so it is cast, not searched for. A root of another type
      // throws ClassCastException before any lookup.
      FrameLayout igaFlRoot = (FrameLayout) rootView;

      id = R.id.igaSflShimmer;
      ShimmerFrameLayout igaSflShimmer = ViewBindings.findChildViewById(rootView, id);
      if (igaSflShimmer == null) {
        break missingId;
      }

      id = R.id.isaLlContainer;
      LinearLayout isaLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (isaLlContainer == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. If both isaVSecond and isaVFourth are missing,
      // the error names isaVFourth, because it is checked first.
      id = R.id.isaVFirst;
      BoxShimmerView isaVFirst = ViewBindings.findChildViewById(rootView, id);
      if (isaVFirst == null) {
        break missingId;
      }

      id = R.id.isaVFourth;
      BoxShimmerView isaVFourth = ViewBindings.findChildViewById(rootView, id);
      if (isaVFourth == null) {
        break missingId;
      }

      id = R.id.isaVSecond;
      BoxShimmerView isaVSecond = ViewBindings.findChildViewById(rootView, id);
      if (isaVSecond == null) {
        break missingId;
      }

      id = R.id.isaVThird;
      BoxShimmerView isaVThird = ViewBindings.findChildViewById(rootView, id);
      if (isaVThird == null) {
        break missingId;
      }

      return new ItemShimmerAttachmentBinding((FrameLayout) rootView, igaFlRoot, igaSflShimmer,
          isaLlContainer, isaVFirst, isaVFourth, isaVSecond, isaVThird);
    }
    // getResourceName turns the failed numeric id into a package:id/name string. For example, a
    // missing igaSflShimmer ends the message with id/igaSflShimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
