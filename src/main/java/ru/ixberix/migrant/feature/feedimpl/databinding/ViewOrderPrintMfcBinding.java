/*
 * Binds the view_order_print_mfc layout, whose root is a MaterialCardView card, to typed fields
 * for its content container, icon, title, comment and show-more button. inflate hands the inflated
 * tree to bind. bind finds each child by id and throws NullPointerException naming the first
 * absent one. Unlike the sibling bindings, it casts the root part-way through the lookups rather
 * than first.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Класс для доступа к вью
 */
public final class ViewOrderPrintMfcBinding implements ViewBinding {
  /**
   * The card at the top of the layout and the same object as vopmMcvRot. getRoot returns it for
   * attaching.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout vopmClContent;

  @NonNull
  public final ImageView vopmIvIcon;

  @NonNull
  public final MaterialCardView vopmMcvRot;

  @NonNull
  public final SecuredTextView vopmTvComment;

  @NonNull
  public final TextButton vopmTvShowMore;

  @NonNull
  public final TextView vopmTvTitle;

  private ViewOrderPrintMfcBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout vopmClContent, @NonNull ImageView vopmIvIcon,
      @NonNull MaterialCardView vopmMcvRot, @NonNull SecuredTextView vopmTvComment,
      @NonNull TextButton vopmTvShowMore, @NonNull TextView vopmTvTitle) {
    this.rootView = rootView;
    this.vopmClContent = vopmClContent;
    this.vopmIvIcon = vopmIvIcon;
    this.vopmMcvRot = vopmMcvRot;
    this.vopmTvComment = vopmTvComment;
    this.vopmTvShowMore = vopmTvShowMore;
    this.vopmTvTitle = vopmTvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderPrintMfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderPrintMfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here, and addView does the attaching. Passing true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_order_print_mfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderPrintMfcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // These two lookups run before the root is cast. A missing vopmClContent is therefore
      // reported as a missing view even when the root has the wrong type.
      id = R.id.vopmClContent;
      ConstraintLayout vopmClContent = ViewBindings.findChildViewById(rootView, id);
      if (vopmClContent == null) {
        break missingId;
      }

      id = R.id.vopmIvIcon;
      ImageView vopmIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (vopmIvIcon == null) {
        break missingId;
      }

      // The card itself serves as vopmMcvRot. A root that is not a MaterialCardView throws
      // ClassCastException here, but only after vopmClContent and vopmIvIcon were found.
      MaterialCardView vopmMcvRot = (MaterialCardView) rootView;

      id = R.id.vopmTvComment;
      SecuredTextView vopmTvComment = ViewBindings.findChildViewById(rootView, id);
      if (vopmTvComment == null) {
        break missingId;
      }

      id = R.id.vopmTvShowMore;
      TextButton vopmTvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (vopmTvShowMore == null) {
        break missingId;
      }

      id = R.id.vopmTvTitle;
      TextView vopmTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vopmTvTitle == null) {
        break missingId;
      }

      return new ViewOrderPrintMfcBinding((MaterialCardView) rootView, vopmClContent, vopmIvIcon,
          vopmMcvRot, vopmTvComment, vopmTvShowMore, vopmTvTitle);
    }
    // Reached only through a break, with id left at the lookup that returned null. For example, if
    // vopmTvComment is absent, its resource name ends the message and vopmTvShowMore is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
