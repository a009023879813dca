/*
 * Binds the item_select_organization layout: a MaterialCardView root holding a ConstraintLayout,
 * three SecuredTextView fields for title, email and Ogrn, and a right-arrow ImageView. inflate
 * builds the tree and passes it to bind. bind looks up each child by ID, builds the binding only
 * when all are present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class ItemSelectOrganizationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout isoClRoot;

  /**
   * isoEmail, isoOgrn and isoTitle are typed as SecuredTextView, so callers work through that
   * class. A plain TextView at one of these IDs would fail bind with ClassCastException.
   */
  @NonNull
  public final SecuredTextView isoEmail;

  @NonNull
  public final ImageView isoIvRightArrow;

  /**
   * Same object as rootView, exposed under its own layout ID.
   */
  @NonNull
  public final MaterialCardView isoMcvRoot;

  @NonNull
  public final SecuredTextView isoOgrn;

  @NonNull
  public final SecuredTextView isoTitle;

  /**
   * Private; only bind calls it, after every required view has been found.
   */
  private ItemSelectOrganizationBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout isoClRoot, @NonNull SecuredTextView isoEmail,
      @NonNull ImageView isoIvRightArrow, @NonNull MaterialCardView isoMcvRoot,
      @NonNull SecuredTextView isoOgrn, @NonNull SecuredTextView isoTitle) {
    this.rootView = rootView;
    this.isoClRoot = isoClRoot;
    this.isoEmail = isoEmail;
    this.isoIvRightArrow = isoIvRightArrow;
    this.isoMcvRoot = isoMcvRoot;
    this.isoOgrn = isoOgrn;
    this.isoTitle = isoTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the card is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card itself is returned, and any attaching is done just
    // below. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_select_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectOrganizationBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so that when a lookup fails the error path knows which
    // one.
    int id;
    missingId: {
      id = R.id.isoClRoot;
      ConstraintLayout isoClRoot = ViewBindings.findChildViewById(rootView, id);
      if (isoClRoot == null) {
        break missingId;
      }

      id = R.id.isoEmail;
      // findChildViewById returns null when no view below the root has this ID. That null sends
      // control to the error path.
      SecuredTextView isoEmail = ViewBindings.findChildViewById(rootView, id);
      if (isoEmail == null) {
        break missingId;
      }

      id = R.id.isoIvRightArrow;
      ImageView isoIvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (isoIvRightArrow == null) {
        break missingId;
      }

      // The root carries this ID, so it is cast directly; a root that is not a MaterialCardView
      // throws ClassCastException.
      MaterialCardView isoMcvRoot = (MaterialCardView) rootView;

      id = R.id.isoOgrn;
      SecuredTextView isoOgrn = ViewBindings.findChildViewById(rootView, id);
      if (isoOgrn == null) {
        break missingId;
      }

      id = R.id.isoTitle;
      SecuredTextView isoTitle = ViewBindings.findChildViewById(rootView, id);
      if (isoTitle == null) {
        break missingId;
      }

      return new ItemSelectOrganizationBinding((MaterialCardView) rootView, isoClRoot, isoEmail,
          isoIvRightArrow, isoMcvRoot, isoOgrn, isoTitle);
    }
    // For example, if isoOgrn is absent, the loop of checks stops there, and the message ends with
    // its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
