/*
 * Binds the item_order_status layout by turning an inflated card view into an object with typed,
 * public final references to its required children, for callers to fill with order data. inflate
 * builds the view tree and hands it to bind; bind is the only path to an instance, since the
 * constructor is private. Four children are included sub-layouts, so bind wraps each in its own
 * nested binding. The first required view that bind cannot find stops it with a
 * NullPointerException naming that ID.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.ixberix.migrant.ui_components.databinding.ViewStatusLineBinding;
import ru.obvera.uikit.view.control.button.text.IconTextButton;

public final class ItemOrderStatusBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout iosClContent;

  @NonNull
  public final Guideline iosGdlnEnd;

  @NonNull
  public final Guideline iosGdlnStart;

  /**
   * Nested binding for the included view with ID iosIncActiveAppointment; its own child views are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final ViewActiveAppointmentBinding iosIncActiveAppointment;

  @NonNull
  public final ViewOrderEpguCommentBinding iosIncEpguComment;

  @NonNull
  public final ViewOrderStaBinding iosIncSta;

  @NonNull
  public final ViewStatusLineBinding iosIncStatusLine;

  /**
   * Same object as rootView, exposed under its own layout ID; getRoot returns it as well.
   */
  @NonNull
  public final MaterialCardView iosMcvRoot;

  @NonNull
  public final Space iosSpaceBottom;

  @NonNull
  public final IconTextButton iosTvRate;

  @NonNull
  public final TextView iosTvStatusDate;

  @NonNull
  public final TextView iosTvStatusTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every field holds a
   * non-null view.
   */
  private ItemOrderStatusBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout iosClContent, @NonNull Guideline iosGdlnEnd,
      @NonNull Guideline iosGdlnStart, @NonNull ViewActiveAppointmentBinding iosIncActiveAppointment,
      @NonNull ViewOrderEpguCommentBinding iosIncEpguComment,
      @NonNull ViewOrderStaBinding iosIncSta, @NonNull ViewStatusLineBinding iosIncStatusLine,
      @NonNull MaterialCardView iosMcvRoot, @NonNull Space iosSpaceBottom,
      @NonNull IconTextButton iosTvRate, @NonNull TextView iosTvStatusDate,
      @NonNull TextView iosTvStatusTitle) {
    this.rootView = rootView;
    this.iosClContent = iosClContent;
    this.iosGdlnEnd = iosGdlnEnd;
    this.iosGdlnStart = iosGdlnStart;
    this.iosIncActiveAppointment = iosIncActiveAppointment;
    this.iosIncEpguComment = iosIncEpguComment;
    this.iosIncSta = iosIncSta;
    this.iosIncStatusLine = iosIncStatusLine;
    this.iosMcvRoot = iosMcvRoot;
    this.iosSpaceBottom = iosSpaceBottom;
    this.iosTvRate = iosTvRate;
    this.iosTvStatusDate = iosTvStatusDate;
    this.iosTvStatusTitle = iosTvStatusTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container to build layout params from, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false so that the root itself is returned, not the parent, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_order_status, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderStatusBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break leaves the block, it still holds the ID
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Reaching
    // the return inside means every lookup succeeded.
    missingId: {
      id = R.id.iosClContent;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. The result is cast to the declared type, so a view of another type
      // at this ID throws ClassCastException.
      ConstraintLayout iosClContent = ViewBindings.findChildViewById(rootView, id);
      if (iosClContent == null) {
        break missingId;
      }

      id = R.id.iosGdlnEnd;
      Guideline iosGdlnEnd = ViewBindings.findChildViewById(rootView, id);
      if (iosGdlnEnd == null) {
        break missingId;
      }

      id = R.id.iosGdlnStart;
      Guideline iosGdlnStart = ViewBindings.findChildViewById(rootView, id);
      if (iosGdlnStart == null) {
        break missingId;
      }

      id = R.id.iosIncActiveAppointment;
      View iosIncActiveAppointment = ViewBindings.findChildViewById(rootView, id);
      if (iosIncActiveAppointment == null) {
        break missingId;
      }
      // The include's root is handed to its own binding class, which can throw the same kind of
      // exception if one of its required children is missing.
      ViewActiveAppointmentBinding binditosIncActiveAppointment = ViewActiveAppointmentBinding.bind(iosIncActiveAppointment);

      id = R.id.iosIncEpguComment;
      View iosIncEpguComment = ViewBindings.findChildViewById(rootView, id);
      if (iosIncEpguComment == null) {
        break missingId;
      }
      ViewOrderEpguCommentBinding binditosIncEpguComment = ViewOrderEpguCommentBinding.bind(iosIncEpguComment);

      id = R.id.iosIncSta;
      View iosIncSta = ViewBindings.findChildViewById(rootView, id);
      if (iosIncSta == null) {
        break missingId;
      }
      ViewOrderStaBinding binditosIncSta = ViewOrderStaBinding.bind(iosIncSta);

      id = R.id.iosIncStatusLine;
      View iosIncStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (iosIncStatusLine == null) {
        break missingId;
      }
      ViewStatusLineBinding binditosIncStatusLine = ViewStatusLineBinding.bind(iosIncStatusLine);

      // The root carries this ID itself, so it is cast rather than searched for. A root that is
      // not a MaterialCardView fails here with ClassCastException.
      MaterialCardView iosMcvRoot = (MaterialCardView) rootView;

      id = R.id.iosSpaceBottom;
      Space iosSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (iosSpaceBottom == null) {
        break missingId;
      }

      id = R.id.iosTvRate;
      IconTextButton iosTvRate = ViewBindings.findChildViewById(rootView, id);
      if (iosTvRate == null) {
        break missingId;
      }

      id = R.id.iosTvStatusDate;
      TextView iosTvStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (iosTvStatusDate == null) {
        break missingId;
      }

      id = R.id.iosTvStatusTitle;
      TextView iosTvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (iosTvStatusTitle == null) {
        break missingId;
      }

      return new ItemOrderStatusBinding((MaterialCardView) rootView, iosClContent, iosGdlnEnd,
          iosGdlnStart, binditosIncActiveAppointment, binditosIncEpguComment, binditosIncSta,
          binditosIncStatusLine, iosMcvRoot, iosSpaceBottom, iosTvRate, iosTvStatusDate,
          iosTvStatusTitle);
    }
    // Reached only by a break. getResourceName turns the numeric ID into a package:id/name string,
    // so a missing iosTvRate is reported with a message ending in id/iosTvRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
