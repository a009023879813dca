/*
 * Binds the view_order_epgu_comment layout, whose root is a LinearLayout, to typed references to
 * its child views, so feed code can fill the comment block without calling findViewById. Inflation
 * goes through inflate into bind. bind resolves the children in a fixed order and throws on the
 * first missing one, so any instance it returns has every looked-up child non-null.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.IconTextButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Класс для доступа к вью
 */
public final class ViewOrderEpguCommentBinding implements ViewBinding {
  /**
   * Top view of the layout and the same object as voecLlRoot. getRoot hands it out for adding to a
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout voecLlRoot;

  @NonNull
  public final HorizontalDivider voecSeparator;

  @NonNull
  public final IconTextButton voecTvAdvice;

  @NonNull
  public final SecuredTextView voecTvComment;

  @NonNull
  public final TextButton voecTvShowMore;

  @NonNull
  public final TextView voecTvTitle;

  private ViewOrderEpguCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout voecLlRoot, @NonNull HorizontalDivider voecSeparator,
      @NonNull IconTextButton voecTvAdvice, @NonNull SecuredTextView voecTvComment,
      @NonNull TextButton voecTvShowMore, @NonNull TextView voecTvTitle) {
    this.rootView = rootView;
    this.voecLlRoot = voecLlRoot;
    this.voecSeparator = voecSeparator;
    this.voecTvAdvice = voecTvAdvice;
    this.voecTvComment = voecTvComment;
    this.voecTvShowMore = voecTvShowMore;
    this.voecTvTitle = voecTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderEpguCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that add the returned root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderEpguCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned binding always wraps this
    // layout's root and not the parent. The root is added with addView instead, which means a null
    // parent with true fails with NullPointerException.
    View root = inflater.inflate(R.layout.view_order_epgu_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderEpguCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is needed because the root is this view. A rootView that is not a LinearLayout
      // throws ClassCastException before any child is checked.
      LinearLayout voecLlRoot = (LinearLayout) rootView;

      // Children are checked in this order. When several are absent, only the first in this
      // sequence, starting with voecSeparator, is named in the exception.
      id = R.id.voecSeparator;
      HorizontalDivider voecSeparator = ViewBindings.findChildViewById(rootView, id);
      if (voecSeparator == null) {
        break missingId;
      }

      id = R.id.voecTvAdvice;
      IconTextButton voecTvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (voecTvAdvice == null) {
        break missingId;
      }

      id = R.id.voecTvComment;
      SecuredTextView voecTvComment = ViewBindings.findChildViewById(rootView, id);
      if (voecTvComment == null) {
        break missingId;
      }

      id = R.id.voecTvShowMore;
      TextButton voecTvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (voecTvShowMore == null) {
        break missingId;
      }

      id = R.id.voecTvTitle;
      TextView voecTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (voecTvTitle == null) {
        break missingId;
      }

      return new ViewOrderEpguCommentBinding((LinearLayout) rootView, voecLlRoot, voecSeparator,
          voecTvAdvice, voecTvComment, voecTvShowMore, voecTvTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    // getResourceName turns that int into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
