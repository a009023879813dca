/*
 * Binds a card-style item layout. It has two SecuredTextView fields, two ImageViews, a
 * ConstraintLayout Group and an inner ConstraintLayout under a MaterialCardView root. bind checks
 * that six children exist, in field order, and takes the root itself as idMcvRoot. If a child is
 * missing, it throws naming the first missing ID. The inflate methods create the layout and
 * delegate to bind.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found by ID among the card's descendants, so it is a child of the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout idClRoot;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to the views it references in the
   * layout.
   */
  @NonNull
  public final Group idGroupExpiredDate;

  @NonNull
  public final ImageView idIvArrowIcon;

  @NonNull
  public final ImageView idIvDraftIcon;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final MaterialCardView idMcvRoot;

  @NonNull
  public final SecuredTextView idTvExpiredDate;

  @NonNull
  public final SecuredTextView idTvTitle;

  private ItemDraftBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout idClRoot,
      @NonNull Group idGroupExpiredDate, @NonNull ImageView idIvArrowIcon,
      @NonNull ImageView idIvDraftIcon, @NonNull MaterialCardView idMcvRoot,
      @NonNull SecuredTextView idTvExpiredDate, @NonNull SecuredTextView idTvTitle) {
    this.rootView = rootView;
    this.idClRoot = idClRoot;
    this.idGroupExpiredDate = idGroupExpiredDate;
    this.idIvArrowIcon = idIvArrowIcon;
    this.idIvDraftIcon = idIvDraftIcon;
    this.idMcvRoot = idMcvRoot;
    this.idTvExpiredDate = idTvExpiredDate;
    this.idTvTitle = idTvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the card stays the returned root. The parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that the error can name the ID that was absent.
    int id;
    missingId: {
      id = R.id.idClRoot;
      ConstraintLayout idClRoot = ViewBindings.findChildViewById(rootView, id);
      if (idClRoot == null) {
        break missingId;
      }

      id = R.id.idGroupExpiredDate;
      Group idGroupExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (idGroupExpiredDate == null) {
        break missingId;
      }

      id = R.id.idIvArrowIcon;
      ImageView idIvArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIvArrowIcon == null) {
        break missingId;
      }

      id = R.id.idIvDraftIcon;
      ImageView idIvDraftIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIvDraftIcon == null) {
        break missingId;
      }

      // Taken from the root by a cast placed between two lookups. It cannot fail as a missing ID,
      // only with ClassCastException when the root is not a MaterialCardView.
      MaterialCardView idMcvRoot = (MaterialCardView) rootView;

      // Both text views are required. For example, if only idTvExpiredDate is absent, the four
      // earlier lookups succeed and the message names idTvExpiredDate.
      id = R.id.idTvExpiredDate;
      SecuredTextView idTvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (idTvExpiredDate == null) {
        break missingId;
      }

      id = R.id.idTvTitle;
      SecuredTextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitle == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object as idMcvRoot.
      return new ItemDraftBinding((MaterialCardView) rootView, idClRoot, idGroupExpiredDate,
          idIvArrowIcon, idIvDraftIcon, idMcvRoot, idTvExpiredDate, idTvTitle);
    }
    // Converts the int ID to its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
