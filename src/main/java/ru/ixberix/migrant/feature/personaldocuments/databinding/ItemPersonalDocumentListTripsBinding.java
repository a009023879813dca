/*
 * Gathers the views of the item_personal_document_list_trips layout into one object, so callers
 * reach them as typed fields instead of looking each one up. Either inflate overload inflates the
 * layout and passes the new root to bind. bind looks up each required child by id, casts the root
 * to MaterialCardView and builds the binding. If a child is missing, it throws an exception that
 * names that child's id.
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
 * {@link ViewBinding} элемента списка поездок.
 */
public final class ItemPersonalDocumentListTripsBinding implements ViewBinding {
  /**
   * The card that the layout inflates to, returned by getRoot; yesCard holds this same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRestrictions;

  @NonNull
  public final TextView tvRestrictionsTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialCardView yesCard;

  private ItemPersonalDocumentListTripsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivRestrictions,
      @NonNull TextView tvRestrictionsTitle, @NonNull TextView tvTitle,
      @NonNull MaterialCardView yesCard) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivRestrictions = ivRestrictions;
    this.tvRestrictionsTitle = tvRestrictionsTitle;
    this.tvTitle = tvTitle;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalDocumentListTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalDocumentListTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the check below, which adds the view itself.
    View root = inflater.inflate(R.layout.item_personal_document_list_trips, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalDocumentListTripsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this block therefore leaves
    // id set to the first child that was not found, and the later children are never looked up.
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

      id = R.id.ivRestrictions;
      ImageView ivRestrictions = ViewBindings.findChildViewById(rootView, id);
      if (ivRestrictions == null) {
        break missingId;
      }

      id = R.id.tvRestrictionsTitle;
      TextView tvRestrictionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictionsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // yesCard is the root itself, cast again, not a child found by id.
      MaterialCardView yesCard = (MaterialCardView) rootView;

      return new ItemPersonalDocumentListTripsBinding((MaterialCardView) rootView, ivArrow, ivIcon,
          ivRestrictions, tvRestrictionsTitle, tvTitle, yesCard);
    }
    // For example, if tvTitle is absent, id still holds R.id.tvTitle and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
