/*
 * Holds typed, final references to the views of the item_personal_document_list_passport layout,
 * whose root is a MaterialCardView. The inflate overloads build the tree and call bind. bind finds
 * four required children in order and casts the root, which fills both rootView and yesCard. It
 * matches the plain document item binding except for the extra tvInfo view, so a layout without
 * tvInfo cannot be bound here.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.personaldocuments.R;

/**
 * Built only by bind, since the constructor is private.
 */
public final class ItemPersonalDocumentListPassportBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The one view this binding adds over the plain document item binding; bind fails if the layout
   * lacks it.
   */
  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * The same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final MaterialCardView yesCard;

  private ItemPersonalDocumentListPassportBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle, @NonNull MaterialCardView yesCard) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalDocumentListPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalDocumentListPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so bind always gets the inflated MaterialCardView.
    View root = inflater.inflate(R.layout.item_personal_document_list_passport, parent, false);
    // Requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a MaterialCardView holding all four ids below it.
   */
  @NonNull
  public static ItemPersonalDocumentListPassportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id on the first missing view; for example, if ivArrow and ivIcon are found
    // but tvInfo is not, the tvInfo id is reported and tvTitle is never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is not among its own children, so yesCard is taken by cast, which throws for a
      // root of another type.
      MaterialCardView yesCard = (MaterialCardView) rootView;

      return new ItemPersonalDocumentListPassportBinding((MaterialCardView) rootView, ivArrow,
          ivIcon, tvInfo, tvTitle, yesCard);
    }
    // Turns the id into its full name, package:id/entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
