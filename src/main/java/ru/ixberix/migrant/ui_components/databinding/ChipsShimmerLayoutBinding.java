/*
 * View binding for the chips_shimmer_layout layout: a FrameLayout root containing seven
 * BoxShimmerView placeholders and a divider. inflate() expands the layout and passes the root to
 * bind(), which resolves each child by id in sequence (boxShimmerView through boxShimmerView7,
 * then divider) and captures them in final fields. The root is exposed twice, through getRoot()
 * and as the shimmers field. Any absent child aborts binding with a NullPointerException naming
 * the first one not found.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class ChipsShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  @NonNull
  public final BoxShimmerView boxShimmerView3;

  @NonNull
  public final BoxShimmerView boxShimmerView4;

  @NonNull
  public final BoxShimmerView boxShimmerView5;

  @NonNull
  public final BoxShimmerView boxShimmerView6;

  @NonNull
  public final BoxShimmerView boxShimmerView7;

  /**
   * Typed as plain View, so bind() accepts any widget class carrying the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as rootView; bind() assigns the root here instead of looking it up.
   */
  @NonNull
  public final FrameLayout shimmers;

  private ChipsShimmerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BoxShimmerView boxShimmerView, @NonNull BoxShimmerView boxShimmerView2,
      @NonNull BoxShimmerView boxShimmerView3, @NonNull BoxShimmerView boxShimmerView4,
      @NonNull BoxShimmerView boxShimmerView5, @NonNull BoxShimmerView boxShimmerView6,
      @NonNull BoxShimmerView boxShimmerView7, @NonNull View divider,
      @NonNull FrameLayout shimmers) {
    this.rootView = rootView;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
    this.boxShimmerView3 = boxShimmerView3;
    this.boxShimmerView4 = boxShimmerView4;
    this.boxShimmerView5 = boxShimmerView5;
    this.boxShimmerView6 = boxShimmerView6;
    this.boxShimmerView7 = boxShimmerView7;
    this.divider = divider;
    this.shimmers = shimmers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipsShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipsShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater; passing true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.chips_shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipsShimmerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Lookups run in declaration order and each one overwrites id, so when a break leaves this
    // block, id holds exactly the missing view. For example, if boxShimmerView4 is absent, the
    // first three succeed and boxShimmerView4's name is reported.
    missingId: {
      id = R.id.boxShimmerView;
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView3;
      BoxShimmerView boxShimmerView3 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView3 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView4;
      BoxShimmerView boxShimmerView4 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView4 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView5;
      BoxShimmerView boxShimmerView5 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView5 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView6;
      BoxShimmerView boxShimmerView6 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView6 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView7;
      BoxShimmerView boxShimmerView7 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView7 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is taken as the shimmers container without a lookup; a root that is not a
      // FrameLayout fails this cast.
      FrameLayout shimmers = (FrameLayout) rootView;

      return new ChipsShimmerLayoutBinding((FrameLayout) rootView, boxShimmerView, boxShimmerView2,
          boxShimmerView3, boxShimmerView4, boxShimmerView5, boxShimmerView6, boxShimmerView7,
          divider, shimmers);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
