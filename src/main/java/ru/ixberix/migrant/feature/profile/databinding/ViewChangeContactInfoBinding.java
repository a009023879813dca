/*
 * Holds typed references to one inflated view_change_contact_info layout: a FrameLayout root and
 * six descendants, including a SecuredTextView and a TextButton. inflate builds the tree and
 * passes the root to bind, and bind may also be given a tree inflated elsewhere. bind resolves the
 * children in field order, casting the root partway through. It returns the holder only if every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first absent id, so
 * callers never see a binding with a null view.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ViewChangeContactInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout vcciClContent;

  @NonNull
  public final ImageView vcciIvStatusIcon;

  @NonNull
  public final LinearLayout vcciLlDescriptionBlock;

  /**
   * Holds the same root object as rootView. bind takes it by casting the root, not by a lookup, so
   * it cannot be reported missing.
   */
  @NonNull
  public final FrameLayout vcciMcvRoot;

  @NonNull
  public final TextButton vcciTbStatusAction;

  @NonNull
  public final SecuredTextView vcciTvStatusDescription;

  @NonNull
  public final TextView vcciTvStatusTitle;

  private ViewChangeContactInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout vcciClContent, @NonNull ImageView vcciIvStatusIcon,
      @NonNull LinearLayout vcciLlDescriptionBlock, @NonNull FrameLayout vcciMcvRoot,
      @NonNull TextButton vcciTbStatusAction, @NonNull SecuredTextView vcciTvStatusDescription,
      @NonNull TextView vcciTvStatusTitle) {
    this.rootView = rootView;
    this.vcciClContent = vcciClContent;
    this.vcciIvStatusIcon = vcciIvStatusIcon;
    this.vcciLlDescriptionBlock = vcciLlDescriptionBlock;
    this.vcciMcvRoot = vcciMcvRoot;
    this.vcciTbStatusAction = vcciTbStatusAction;
    this.vcciTvStatusDescription = vcciTvStatusDescription;
    this.vcciTvStatusTitle = vcciTvStatusTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, which bind
    // requires. The root is attached through addView only when attachToParent is true, and that
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.view_change_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeContactInfoBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id in `id`.
    int id;
    missingId: {
      // Lookups run in field order, so if several children are absent, only the first in this
      // sequence is named. For example, with both the content layout and title missing, the
      // message names vcciClContent.
      id = R.id.vcciClContent;
      ConstraintLayout vcciClContent = ViewBindings.findChildViewById(rootView, id);
      if (vcciClContent == null) {
        break missingId;
      }

      id = R.id.vcciIvStatusIcon;
      ImageView vcciIvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (vcciIvStatusIcon == null) {
        break missingId;
      }

      id = R.id.vcciLlDescriptionBlock;
      LinearLayout vcciLlDescriptionBlock = ViewBindings.findChildViewById(rootView, id);
      if (vcciLlDescriptionBlock == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. Children checked earlier are
      // reported as missing before this cast can fail.
      FrameLayout vcciMcvRoot = (FrameLayout) rootView;

      id = R.id.vcciTbStatusAction;
      // findChildViewById is generic, so a view with this id that is not a TextButton fails here
      // with ClassCastException rather than as a missing view.
      TextButton vcciTbStatusAction = ViewBindings.findChildViewById(rootView, id);
      if (vcciTbStatusAction == null) {
        break missingId;
      }

      id = R.id.vcciTvStatusDescription;
      SecuredTextView vcciTvStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (vcciTvStatusDescription == null) {
        break missingId;
      }

      id = R.id.vcciTvStatusTitle;
      TextView vcciTvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (vcciTvStatusTitle == null) {
        break missingId;
      }

      return new ViewChangeContactInfoBinding((FrameLayout) rootView, vcciClContent,
          vcciIvStatusIcon, vcciLlDescriptionBlock, vcciMcvRoot, vcciTbStatusAction,
          vcciTvStatusDescription, vcciTvStatusTitle);
    }
    // With every child found except the title, id ends at R.id.vcciTvStatusTitle, and the message
    // carries its package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
