/*
 * Binds the item_order_shimmer_status placeholder card: a MaterialCardView root with a
 * ShimmerFrameLayout, a LinearLayout container and five BoxShimmerView blocks. Callers either use
 * an inflate overload, which inflates the layout and hands the root to bind, or call bind on a
 * view inflated elsewhere. bind resolves every required child by id. A complete set yields the
 * binding; any missing child throws before an instance is created.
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

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class ItemOrderShimmerStatusBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout iossLlShimmerContainer;

  /**
   * Same object as rootView. The root is taken by cast because ViewBindings.findChildViewById
   * checks only descendants of the view it is given.
   */
  @NonNull
  public final MaterialCardView iossMcvRoot;

  /**
   * Unlike iosbSflShimmer in the basement shimmer binding, this ShimmerFrameLayout is a child
   * found by id, not the root itself.
   */
  @NonNull
  public final ShimmerFrameLayout iossSflRoot;

  @NonNull
  public final BoxShimmerView iossVShimmerComment;

  @NonNull
  public final BoxShimmerView iossVShimmerCommentAuthor;

  @NonNull
  public final BoxShimmerView iossVShimmerDate;

  @NonNull
  public final BoxShimmerView iossVShimmerMoreView;

  @NonNull
  public final BoxShimmerView iossVShimmerTitle;

  private ItemOrderShimmerStatusBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout iossLlShimmerContainer, @NonNull MaterialCardView iossMcvRoot,
      @NonNull ShimmerFrameLayout iossSflRoot, @NonNull BoxShimmerView iossVShimmerComment,
      @NonNull BoxShimmerView iossVShimmerCommentAuthor, @NonNull BoxShimmerView iossVShimmerDate,
      @NonNull BoxShimmerView iossVShimmerMoreView, @NonNull BoxShimmerView iossVShimmerTitle) {
    this.rootView = rootView;
    this.iossLlShimmerContainer = iossLlShimmerContainer;
    this.iossMcvRoot = iossMcvRoot;
    this.iossSflRoot = iossSflRoot;
    this.iossVShimmerComment = iossVShimmerComment;
    this.iossVShimmerCommentAuthor = iossVShimmerCommentAuthor;
    this.iossVShimmerDate = iossVShimmerDate;
    this.iossVShimmerMoreView = iossVShimmerMoreView;
    this.iossVShimmerTitle = iossVShimmerTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderShimmerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderShimmerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_shimmer_status, parent, false);
    // Attaching is done here, after inflating unattached, so the view handed to bind is the
    // layout's own root rather than the parent that LayoutInflater.inflate returns when it
    // attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderShimmerStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so when a break leaves the block, id identifies the
    // view that was not found. The seven lookups stop at the first miss.
    missingId: {
      id = R.id.iossLlShimmerContainer;
      LinearLayout iossLlShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (iossLlShimmerContainer == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, not with the
      // missing-view exception below.
      MaterialCardView iossMcvRoot = (MaterialCardView) rootView;

      id = R.id.iossSflRoot;
      ShimmerFrameLayout iossSflRoot = ViewBindings.findChildViewById(rootView, id);
      if (iossSflRoot == null) {
        break missingId;
      }

      id = R.id.iossVShimmerComment;
      BoxShimmerView iossVShimmerComment = ViewBindings.findChildViewById(rootView, id);
      if (iossVShimmerComment == null) {
        break missingId;
      }

      id = R.id.iossVShimmerCommentAuthor;
      BoxShimmerView iossVShimmerCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (iossVShimmerCommentAuthor == null) {
        break missingId;
      }

      id = R.id.iossVShimmerDate;
      BoxShimmerView iossVShimmerDate = ViewBindings.findChildViewById(rootView, id);
      if (iossVShimmerDate == null) {
        break missingId;
      }

      id = R.id.iossVShimmerMoreView;
      BoxShimmerView iossVShimmerMoreView = ViewBindings.findChildViewById(rootView, id);
      if (iossVShimmerMoreView == null) {
        break missingId;
      }

      id = R.id.iossVShimmerTitle;
      BoxShimmerView iossVShimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (iossVShimmerTitle == null) {
        break missingId;
      }

      return new ItemOrderShimmerStatusBinding((MaterialCardView) rootView, iossLlShimmerContainer,
          iossMcvRoot, iossSflRoot, iossVShimmerComment, iossVShimmerCommentAuthor, iossVShimmerDate,
          iossVShimmerMoreView, iossVShimmerTitle);
    }
    // For example, a layout lacking iossVShimmerMoreView breaks out with id equal to
    // R.id.iossVShimmerMoreView, and the thrown message ends with that resource's
    // package:type/entry name; iossVShimmerTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
