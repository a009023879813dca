/*
 * Binds the item_order_im card layout: a MaterialCardView root holding text views, buttons, a
 * status line view, a ConstraintLayout Group and an included comment block. inflate creates the
 * tree and calls bind, which resolves every required child by id in field order. It either returns
 * the populated binding or throws on the first missing child. The included comment block is
 * wrapped in its own ViewOrderImCommentBinding, so its parts are reached through
 * ioiIncCommentWithInfo rather than through fields here.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.button.text.IconTextButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.button.text.TextButtonBlock;

public final class ItemOrderImBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout ioiClContent;

  /**
   * A ConstraintLayout Group, so visibility changes set on it apply to the views it references by
   * id instead of to a container.
   */
  @NonNull
  public final Group ioiGrSimpleCommentGroup;

  /**
   * A nested binding built from the view found under the ioiIncCommentWithInfo id, not the view
   * itself.
   */
  @NonNull
  public final ViewOrderImCommentBinding ioiIncCommentWithInfo;

  /**
   * Refers to the same object as rootView. bind casts the root instead of searching for it because
   * findChildViewById looks only among descendants.
   */
  @NonNull
  public final MaterialCardView ioiMcvRoot;

  @NonNull
  public final TextButtonBlock ioiTbbAction;

  @NonNull
  public final TextView ioiTvComment;

  @NonNull
  public final TextView ioiTvCommentTitle;

  @NonNull
  public final TextView ioiTvDate;

  @NonNull
  public final IconTextButton ioiTvRate;

  @NonNull
  public final TextButton ioiTvShowMore;

  @NonNull
  public final TextView ioiTvTitle;

  @NonNull
  public final View ioiVwStatusLine;

  private ItemOrderImBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout ioiClContent, @NonNull Group ioiGrSimpleCommentGroup,
      @NonNull ViewOrderImCommentBinding ioiIncCommentWithInfo,
      @NonNull MaterialCardView ioiMcvRoot, @NonNull TextButtonBlock ioiTbbAction,
      @NonNull TextView ioiTvComment, @NonNull TextView ioiTvCommentTitle,
      @NonNull TextView ioiTvDate, @NonNull IconTextButton ioiTvRate,
      @NonNull TextButton ioiTvShowMore, @NonNull TextView ioiTvTitle,
      @NonNull View ioiVwStatusLine) {
    this.rootView = rootView;
    this.ioiClContent = ioiClContent;
    this.ioiGrSimpleCommentGroup = ioiGrSimpleCommentGroup;
    this.ioiIncCommentWithInfo = ioiIncCommentWithInfo;
    this.ioiMcvRoot = ioiMcvRoot;
    this.ioiTbbAction = ioiTbbAction;
    this.ioiTvComment = ioiTvComment;
    this.ioiTvCommentTitle = ioiTvCommentTitle;
    this.ioiTvDate = ioiTvDate;
    this.ioiTvRate = ioiTvRate;
    this.ioiTvShowMore = ioiTvShowMore;
    this.ioiTvTitle = ioiTvTitle;
    this.ioiVwStatusLine = ioiVwStatusLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_im, parent, false);
    // attachToParent true with a null parent throws from addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderImBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ioiClContent;
      ConstraintLayout ioiClContent = ViewBindings.findChildViewById(rootView, id);
      if (ioiClContent == null) {
        break missingId;
      }

      id = R.id.ioiGrSimpleCommentGroup;
      Group ioiGrSimpleCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (ioiGrSimpleCommentGroup == null) {
        break missingId;
      }

      // The include is first found as a plain View and only then bound. If the include is missing,
      // bind breaks out with this id before the nested bind is tried.
      id = R.id.ioiIncCommentWithInfo;
      View ioiIncCommentWithInfo = ViewBindings.findChildViewById(rootView, id);
      if (ioiIncCommentWithInfo == null) {
        break missingId;
      }
      ViewOrderImCommentBinding binding_ioiIncCommentWithInfo = ViewOrderImCommentBinding.bind(ioiIncCommentWithInfo);

      // This is a cast, not a lookup: if the layout's root is not a MaterialCardView, this line
      // throws ClassCastException rather than the missing-view exception.
      MaterialCardView ioiMcvRoot = (MaterialCardView) rootView;

      id = R.id.ioiTbbAction;
      TextButtonBlock ioiTbbAction = ViewBindings.findChildViewById(rootView, id);
      if (ioiTbbAction == null) {
        break missingId;
      }

      id = R.id.ioiTvComment;
      TextView ioiTvComment = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvComment == null) {
        break missingId;
      }

      id = R.id.ioiTvCommentTitle;
      TextView ioiTvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvCommentTitle == null) {
        break missingId;
      }

      id = R.id.ioiTvDate;
      TextView ioiTvDate = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvDate == null) {
        break missingId;
      }

      id = R.id.ioiTvRate;
      IconTextButton ioiTvRate = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvRate == null) {
        break missingId;
      }

      id = R.id.ioiTvShowMore;
      TextButton ioiTvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvShowMore == null) {
        break missingId;
      }

      id = R.id.ioiTvTitle;
      TextView ioiTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ioiTvTitle == null) {
        break missingId;
      }

      id = R.id.ioiVwStatusLine;
      View ioiVwStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (ioiVwStatusLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. rootView is passed twice, once as the root
      // and once as ioiMcvRoot.
      return new ItemOrderImBinding((MaterialCardView) rootView, ioiClContent, ioiGrSimpleCommentGroup, binding_ioiIncCommentWithInfo, ioiMcvRoot, ioiTbbAction, ioiTvComment, ioiTvCommentTitle, ioiTvDate, ioiTvRate, ioiTvShowMore, ioiTvTitle, ioiVwStatusLine);
    }
    // For example, if ioiTvRate is absent, id still holds R.id.ioiTvRate and the exception names
    // that resource. Later views such as ioiTvShowMore are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
