/*
 * Inflates the item_feed_shimmer layout and holds its ConstraintLayout root together with four
 * BoxShimmerView children as final fields. Both inflate overloads end in bind. bind looks each
 * child up by id and is the only caller of the private constructor, so an instance exists only
 * when all four views were found. A layout lacking any of the four ids makes bind throw instead of
 * returning.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class ItemFeedShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxShimmerView ifsVShimmerFirst;

  @NonNull
  public final BoxShimmerView ifsVShimmerFour;

  @NonNull
  public final BoxShimmerView ifsVShimmerSecond;

  @NonNull
  public final BoxShimmerView ifsVShimmerThird;

  private ItemFeedShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxShimmerView ifsVShimmerFirst, @NonNull BoxShimmerView ifsVShimmerFour,
      @NonNull BoxShimmerView ifsVShimmerSecond, @NonNull BoxShimmerView ifsVShimmerThird) {
    this.rootView = rootView;
    this.ifsVShimmerFirst = ifsVShimmerFirst;
    this.ifsVShimmerFour = ifsVShimmerFour;
    this.ifsVShimmerSecond = ifsVShimmerSecond;
    this.ifsVShimmerThird = ifsVShimmerThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params generated by a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent,
    // which is what bind needs; parent is still passed so the root gets layout params made for it.
    // When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_feed_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedShimmerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run in field-name order and the first null breaks out of the block, skipping the
    // return; for example, if both ifsVShimmerSecond and ifsVShimmerThird are absent, the
    // exception names ifsVShimmerSecond only.
    missingId: {
      id = R.id.ifsVShimmerFirst;
      BoxShimmerView ifsVShimmerFirst = ViewBindings.findChildViewById(rootView, id);
      if (ifsVShimmerFirst == null) {
        break missingId;
      }

      id = R.id.ifsVShimmerFour;
      BoxShimmerView ifsVShimmerFour = ViewBindings.findChildViewById(rootView, id);
      if (ifsVShimmerFour == null) {
        break missingId;
      }

      id = R.id.ifsVShimmerSecond;
      BoxShimmerView ifsVShimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (ifsVShimmerSecond == null) {
        break missingId;
      }

      id = R.id.ifsVShimmerThird;
      BoxShimmerView ifsVShimmerThird = ViewBindings.findChildViewById(rootView, id);
      if (ifsVShimmerThird == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // ClassCastException, but only after all four lookups have succeeded.
      return new ItemFeedShimmerBinding((ConstraintLayout) rootView, ifsVShimmerFirst,
          ifsVShimmerFour, ifsVShimmerSecond, ifsVShimmerThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
