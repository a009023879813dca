/*
 * Wraps the item_draft_shimmer layout, a MaterialCardView that holds a LinearLayout and three
 * Facebook ShimmerFrameLayout placeholders, and exposes each of those views as a typed field. Both
 * inflate paths end in bind, and so does binding a view that is already inflated. bind resolves
 * every required child and throws as soon as one is absent. An instance never changes after it is
 * built.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.services.R;

public final class ItemDraftShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout idsLlContainer;

  @NonNull
  public final MaterialCardView idsMcvRoot;

  @NonNull
  public final ShimmerFrameLayout idsVFirst;

  @NonNull
  public final ShimmerFrameLayout idsVSecond;

  @NonNull
  public final ShimmerFrameLayout idsVThird;

  /**
   * Only bind calls this, so every field it stores has already been found and is non-null.
   */
  private ItemDraftShimmerBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout idsLlContainer, @NonNull MaterialCardView idsMcvRoot,
      @NonNull ShimmerFrameLayout idsVFirst, @NonNull ShimmerFrameLayout idsVSecond,
      @NonNull ShimmerFrameLayout idsVThird) {
    this.rootView = rootView;
    this.idsLlContainer = idsLlContainer;
    this.idsMcvRoot = idsMcvRoot;
    this.idsVFirst = idsVFirst;
    this.idsVSecond = idsVSecond;
    this.idsVThird = idsVThird;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params for
    // that parent while the add is left to the next step. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_draft_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftShimmerBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, the code breaks out of this block with id still holding the id that
    // failed, so the message names the first absent view. For example, if idsVSecond is missing,
    // the message reports idsVSecond even though idsLlContainer and idsVFirst were found.
    missingId: {
      id = R.id.idsLlContainer;
      LinearLayout idsLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (idsLlContainer == null) {
        break missingId;
      }

      // The cast runs only after idsLlContainer is found. A root of another type that also lacks
      // that child therefore reports the missing id rather than a ClassCastException.
      MaterialCardView idsMcvRoot = (MaterialCardView) rootView;

      id = R.id.idsVFirst;
      ShimmerFrameLayout idsVFirst = ViewBindings.findChildViewById(rootView, id);
      if (idsVFirst == null) {
        break missingId;
      }

      id = R.id.idsVSecond;
      ShimmerFrameLayout idsVSecond = ViewBindings.findChildViewById(rootView, id);
      if (idsVSecond == null) {
        break missingId;
      }

      id = R.id.idsVThird;
      ShimmerFrameLayout idsVThird = ViewBindings.findChildViewById(rootView, id);
      if (idsVThird == null) {
        break missingId;
      }

      return new ItemDraftShimmerBinding((MaterialCardView) rootView, idsLlContainer, idsMcvRoot,
          idsVFirst, idsVSecond, idsVThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
