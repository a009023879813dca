/*
 * Binds the view_order_im_comment layout, a LinearLayout root holding a secured comment text and a
 * show-more button, to typed fields. inflate builds the tree and passes it to bind, which casts
 * the root, finds both children by id and throws if either is missing.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Класс для доступа к вью
 */
public final class ViewOrderImCommentBinding implements ViewBinding {
  /**
   * Same object as voicLlRoot, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout voicLlRoot;

  @NonNull
  public final SecuredTextView voicTvComment;

  @NonNull
  public final TextButton voicTvShowMore;

  private ViewOrderImCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout voicLlRoot, @NonNull SecuredTextView voicTvComment,
      @NonNull TextButton voicTvShowMore) {
    this.rootView = rootView;
    this.voicLlRoot = voicLlRoot;
    this.voicTvComment = voicTvComment;
    this.voicTvShowMore = voicTvShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderImCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderImCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens separately. A null parent
    // with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.view_order_im_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderImCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast, not looked up, so a non-LinearLayout root throws ClassCastException.
      LinearLayout voicLlRoot = (LinearLayout) rootView;

      id = R.id.voicTvComment;
      SecuredTextView voicTvComment = ViewBindings.findChildViewById(rootView, id);
      if (voicTvComment == null) {
        break missingId;
      }

      id = R.id.voicTvShowMore;
      TextButton voicTvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (voicTvShowMore == null) {
        break missingId;
      }

      return new ViewOrderImCommentBinding((LinearLayout) rootView, voicLlRoot, voicTvComment,
          voicTvShowMore);
    }
    // With voicTvComment found and voicTvShowMore missing, id still holds R.id.voicTvShowMore, so
    // that view's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
