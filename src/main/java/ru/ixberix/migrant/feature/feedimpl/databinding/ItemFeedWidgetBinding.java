/*
 * Inflates the item_feed_widget layout and holds 26 views from it: the ConstraintLayout root twice
 * (as rootView and ifwClRoot), one Barrier, and containers, images, a TextButton and text views.
 * Both inflate overloads call bind, and bind is the only caller of the private constructor. bind
 * looks up 24 children by id in a fixed order and stops at the first one that is missing. Callers
 * therefore get either a binding with every field non-null or a NullPointerException naming the
 * first absent id.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ItemFeedWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like the visible views, so the layout must declare this id on a Barrier even though
   * callers may never touch it.
   */
  @NonNull
  public final Barrier barrier2;

  /**
   * Holds the same object as rootView; it comes from a cast of the root, not from a search.
   */
  @NonNull
  public final ConstraintLayout ifwClRoot;

  @NonNull
  public final ConstraintLayout ifwClSnippetRoot;

  @NonNull
  public final FrameLayout ifwFlSnippetIconBackground;

  @NonNull
  public final FrameLayout ifwFlStatusIconBlock;

  @NonNull
  public final ImageView ifwIvDetail;

  @NonNull
  public final ImageView ifwIvSnippetIcon;

  @NonNull
  public final ImageView ifwIvStatusIcon;

  @NonNull
  public final LinearLayout ifwLlDescriptionContainer;

  @NonNull
  public final LinearLayout ifwLlSnippedText;

  @NonNull
  public final LinearLayout ifwLlStatus;

  @NonNull
  public final TextButton ifwTbSnippetButton;

  @NonNull
  public final SecuredTextView ifwTvAmount;

  @NonNull
  public final SecuredTextView ifwTvAwardedSticker;

  @NonNull
  public final SecuredTextView ifwTvComment;

  @NonNull
  public final SecuredTextView ifwTvComment2;

  @NonNull
  public final TextView ifwTvCounter;

  @NonNull
  public final TextView ifwTvDate;

  @NonNull
  public final TextView ifwTvMessageCount;

  @NonNull
  public final SecuredTextView ifwTvSnippetBody;

  @NonNull
  public final SecuredTextView ifwTvSnippetTitle;

  @NonNull
  public final SecuredTextView ifwTvStatus;

  @NonNull
  public final TextView ifwTvSubtitle;

  @NonNull
  public final SecuredTextView ifwTvTitle;

  @NonNull
  public final SecuredTextView ifwTvTitle2;

  /**
   * Parameters are positional and many share a type, so swapping two SecuredTextView or two
   * ImageView arguments in the bind call would still compile but would put each view in the
   * other's field.
   */
  private ItemFeedWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
      @NonNull ConstraintLayout ifwClRoot, @NonNull ConstraintLayout ifwClSnippetRoot,
      @NonNull FrameLayout ifwFlSnippetIconBackground, @NonNull FrameLayout ifwFlStatusIconBlock,
      @NonNull ImageView ifwIvDetail, @NonNull ImageView ifwIvSnippetIcon,
      @NonNull ImageView ifwIvStatusIcon, @NonNull LinearLayout ifwLlDescriptionContainer,
      @NonNull LinearLayout ifwLlSnippedText, @NonNull LinearLayout ifwLlStatus,
      @NonNull TextButton ifwTbSnippetButton, @NonNull SecuredTextView ifwTvAmount,
      @NonNull SecuredTextView ifwTvAwardedSticker, @NonNull SecuredTextView ifwTvComment,
      @NonNull SecuredTextView ifwTvComment2, @NonNull TextView ifwTvCounter,
      @NonNull TextView ifwTvDate, @NonNull TextView ifwTvMessageCount,
      @NonNull SecuredTextView ifwTvSnippetBody, @NonNull SecuredTextView ifwTvSnippetTitle,
      @NonNull SecuredTextView ifwTvStatus, @NonNull TextView ifwTvSubtitle,
      @NonNull SecuredTextView ifwTvTitle, @NonNull SecuredTextView ifwTvTitle2) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.ifwClRoot = ifwClRoot;
    this.ifwClSnippetRoot = ifwClSnippetRoot;
    this.ifwFlSnippetIconBackground = ifwFlSnippetIconBackground;
    this.ifwFlStatusIconBlock = ifwFlStatusIconBlock;
    this.ifwIvDetail = ifwIvDetail;
    this.ifwIvSnippetIcon = ifwIvSnippetIcon;
    this.ifwIvStatusIcon = ifwIvStatusIcon;
    this.ifwLlDescriptionContainer = ifwLlDescriptionContainer;
    this.ifwLlSnippedText = ifwLlSnippedText;
    this.ifwLlStatus = ifwLlStatus;
    this.ifwTbSnippetButton = ifwTbSnippetButton;
    this.ifwTvAmount = ifwTvAmount;
    this.ifwTvAwardedSticker = ifwTvAwardedSticker;
    this.ifwTvComment = ifwTvComment;
    this.ifwTvComment2 = ifwTvComment2;
    this.ifwTvCounter = ifwTvCounter;
    this.ifwTvDate = ifwTvDate;
    this.ifwTvMessageCount = ifwTvMessageCount;
    this.ifwTvSnippetBody = ifwTvSnippetBody;
    this.ifwTvSnippetTitle = ifwTvSnippetTitle;
    this.ifwTvStatus = ifwTvStatus;
    this.ifwTvSubtitle = ifwTvSubtitle;
    this.ifwTvTitle = ifwTvTitle;
    this.ifwTvTitle2 = ifwTvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind needs; parent is
    // still used to build layout params. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_feed_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each step sets id before the lookup so that a break reports the view that failed; the order
    // follows the field names, for example if ifwIvDetail and ifwTvDate are both absent, only
    // ifwIvDetail is reported.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      // The root is not searched by id, because the child lookup scans only descendants; this cast
      // runs after the barrier check, so a missing barrier2 is reported before a wrong root type
      // would fail.
      ConstraintLayout ifwClRoot = (ConstraintLayout) rootView;

      id = R.id.ifwClSnippetRoot;
      ConstraintLayout ifwClSnippetRoot = ViewBindings.findChildViewById(rootView, id);
      if (ifwClSnippetRoot == null) {
        break missingId;
      }

      id = R.id.ifwFlSnippetIconBackground;
      FrameLayout ifwFlSnippetIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (ifwFlSnippetIconBackground == null) {
        break missingId;
      }

      id = R.id.ifwFlStatusIconBlock;
      FrameLayout ifwFlStatusIconBlock = ViewBindings.findChildViewById(rootView, id);
      if (ifwFlStatusIconBlock == null) {
        break missingId;
      }

      id = R.id.ifwIvDetail;
      ImageView ifwIvDetail = ViewBindings.findChildViewById(rootView, id);
      if (ifwIvDetail == null) {
        break missingId;
      }

      id = R.id.ifwIvSnippetIcon;
      ImageView ifwIvSnippetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ifwIvSnippetIcon == null) {
        break missingId;
      }

      id = R.id.ifwIvStatusIcon;
      ImageView ifwIvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ifwIvStatusIcon == null) {
        break missingId;
      }

      id = R.id.ifwLlDescriptionContainer;
      LinearLayout ifwLlDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ifwLlDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.ifwLlSnippedText;
      LinearLayout ifwLlSnippedText = ViewBindings.findChildViewById(rootView, id);
      if (ifwLlSnippedText == null) {
        break missingId;
      }

      id = R.id.ifwLlStatus;
      LinearLayout ifwLlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ifwLlStatus == null) {
        break missingId;
      }

      // The lookup's result is assigned to the declared class, so the view with this id must be a
      // TextButton; a view of another class fails with ClassCastException rather than the
      // missing-view error.
      id = R.id.ifwTbSnippetButton;
      TextButton ifwTbSnippetButton = ViewBindings.findChildViewById(rootView, id);
      if (ifwTbSnippetButton == null) {
        break missingId;
      }

      id = R.id.ifwTvAmount;
      // The layout must declare this id on a SecuredTextView; a plain view of another class would
      // not be reported as missing but would fail on assignment.
      SecuredTextView ifwTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvAmount == null) {
        break missingId;
      }

      id = R.id.ifwTvAwardedSticker;
      SecuredTextView ifwTvAwardedSticker = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvAwardedSticker == null) {
        break missingId;
      }

      id = R.id.ifwTvComment;
      SecuredTextView ifwTvComment = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvComment == null) {
        break missingId;
      }

      id = R.id.ifwTvComment2;
      SecuredTextView ifwTvComment2 = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvComment2 == null) {
        break missingId;
      }

      id = R.id.ifwTvCounter;
      // ifwTvCounter, ifwTvDate, ifwTvMessageCount and ifwTvSubtitle are typed TextView, while the
      // other text fields are SecuredTextView, so the layout must declare each id with a matching
      // class.
      TextView ifwTvCounter = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvCounter == null) {
        break missingId;
      }

      id = R.id.ifwTvDate;
      TextView ifwTvDate = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvDate == null) {
        break missingId;
      }

      id = R.id.ifwTvMessageCount;
      TextView ifwTvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvMessageCount == null) {
        break missingId;
      }

      id = R.id.ifwTvSnippetBody;
      SecuredTextView ifwTvSnippetBody = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvSnippetBody == null) {
        break missingId;
      }

      id = R.id.ifwTvSnippetTitle;
      SecuredTextView ifwTvSnippetTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvSnippetTitle == null) {
        break missingId;
      }

      id = R.id.ifwTvStatus;
      SecuredTextView ifwTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvStatus == null) {
        break missingId;
      }

      id = R.id.ifwTvSubtitle;
      TextView ifwTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvSubtitle == null) {
        break missingId;
      }

      id = R.id.ifwTvTitle;
      SecuredTextView ifwTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvTitle == null) {
        break missingId;
      }

      id = R.id.ifwTvTitle2;
      // Last lookup; reaching the return below means all 24 searched views were found.
      SecuredTextView ifwTvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ifwTvTitle2 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly; the root is cast
      // again here for the rootView parameter.
      return new ItemFeedWidgetBinding((ConstraintLayout) rootView, barrier2, ifwClRoot,
          ifwClSnippetRoot, ifwFlSnippetIconBackground, ifwFlStatusIconBlock, ifwIvDetail,
          ifwIvSnippetIcon, ifwIvStatusIcon, ifwLlDescriptionContainer, ifwLlSnippedText,
          ifwLlStatus, ifwTbSnippetButton, ifwTvAmount, ifwTvAwardedSticker, ifwTvComment,
          ifwTvComment2, ifwTvCounter, ifwTvDate, ifwTvMessageCount, ifwTvSnippetBody,
          ifwTvSnippetTitle, ifwTvStatus, ifwTvSubtitle, ifwTvTitle, ifwTvTitle2);
    }
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/ifwTvDate" for a missing date view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
