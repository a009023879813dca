/*
 * Binds the item_order_shimmer_basement placeholder layout: a ConstraintLayout root containing a
 * ShimmerFrameLayout, a LinearLayout container and four BoxShimmerView blocks. inflate creates the
 * tree and passes its root to bind. bind resolves each child by id, returns the binding when all
 * are present, and otherwise throws naming the first absent id. The binding only holds references;
 * starting or stopping any shimmer is up to whoever holds it.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemOrderShimmerBasementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iosbLlShimmerContainer;

  /**
   * Same object as rootView, typed as ConstraintLayout because the root is one. The cast in bind
   * fails with ClassCastException for any other root type.
   */
  @NonNull
  public final ConstraintLayout iosbMcvRoot;

  @NonNull
  public final ShimmerFrameLayout iosbSflShimmer;

  @NonNull
  public final BoxShimmerView iosbVShimmerComment;

  @NonNull
  public final BoxShimmerView iosbVShimmerCommentAuthor;

  @NonNull
  public final BoxShimmerView iosbVShimmerDate;

  @NonNull
  public final BoxShimmerView iosbVShimmerTitle;

  private ItemOrderShimmerBasementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iosbLlShimmerContainer, @NonNull ConstraintLayout iosbMcvRoot,
      @NonNull ShimmerFrameLayout iosbSflShimmer, @NonNull BoxShimmerView iosbVShimmerComment,
      @NonNull BoxShimmerView iosbVShimmerCommentAuthor, @NonNull BoxShimmerView iosbVShimmerDate,
      @NonNull BoxShimmerView iosbVShimmerTitle) {
    this.rootView = rootView;
    this.iosbLlShimmerContainer = iosbLlShimmerContainer;
    this.iosbMcvRoot = iosbMcvRoot;
    this.iosbSflShimmer = iosbSflShimmer;
    this.iosbVShimmerComment = iosbVShimmerComment;
    this.iosbVShimmerCommentAuthor = iosbVShimmerCommentAuthor;
    this.iosbVShimmerDate = iosbVShimmerDate;
    this.iosbVShimmerTitle = iosbVShimmerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderShimmerBasementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and its layout_ attributes from the
    // XML are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderShimmerBasementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to that
    // parent without attaching. The explicit addView below attaches only when asked.
    View root = inflater.inflate(R.layout.item_order_shimmer_basement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderShimmerBasementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: iosbLlShimmerContainer, iosbSflShimmer, then the comment, comment
    // author, date and title boxes. The cast of the root sits between them and does not change id.
    missingId: {
      id = R.id.iosbLlShimmerContainer;
      LinearLayout iosbLlShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (iosbLlShimmerContainer == null) {
        break missingId;
      }

      ConstraintLayout iosbMcvRoot = (ConstraintLayout) rootView;

      id = R.id.iosbSflShimmer;
      ShimmerFrameLayout iosbSflShimmer = ViewBindings.findChildViewById(rootView, id);
      if (iosbSflShimmer == null) {
        break missingId;
      }

      id = R.id.iosbVShimmerComment;
      BoxShimmerView iosbVShimmerComment = ViewBindings.findChildViewById(rootView, id);
      if (iosbVShimmerComment == null) {
        break missingId;
      }

      id = R.id.iosbVShimmerCommentAuthor;
      BoxShimmerView iosbVShimmerCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (iosbVShimmerCommentAuthor == null) {
        break missingId;
      }

      id = R.id.iosbVShimmerDate;
      BoxShimmerView iosbVShimmerDate = ViewBindings.findChildViewById(rootView, id);
      if (iosbVShimmerDate == null) {
        break missingId;
      }

      id = R.id.iosbVShimmerTitle;
      BoxShimmerView iosbVShimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (iosbVShimmerTitle == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as iosbMcvRoot, so both fields name
      // one view.
      return new ItemOrderShimmerBasementBinding((ConstraintLayout) rootView,
          iosbLlShimmerContainer, iosbMcvRoot, iosbSflShimmer, iosbVShimmerComment,
          iosbVShimmerCommentAuthor, iosbVShimmerDate, iosbVShimmerTitle);
    }
    // Only the first missing id is reported, since each check breaks out immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
