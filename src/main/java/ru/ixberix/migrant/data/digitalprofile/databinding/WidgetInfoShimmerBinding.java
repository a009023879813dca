/*
 * Holds typed references to the views of the widget_info_shimmer layout, whose root must be a
 * ScrollView. Callers either use one of the two inflate methods, both of which end in bind, or
 * call bind directly on a view that is already inflated. bind looks up every required child by id
 * and throws before any object is built if one is absent. A constructed instance therefore never
 * holds a null view.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.data.digitalprofile.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class WidgetInfoShimmerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView mvRoot;

  @NonNull
  public final ShimmerFrameLayout root;

  @NonNull
  public final ShimmerFrameLayout root2;

  @NonNull
  public final ConstraintLayout spnsLlMain;

  @NonNull
  public final ConstraintLayout spnsLlMain2;

  @NonNull
  public final BoxShimmerView spnsVSecond;

  @NonNull
  public final BoxShimmerView spnsVSecond2;

  @NonNull
  public final MaterialCardView spnsVkNotification;

  /**
   * Not looked up by id: it is the root view itself, taken by the cast in bind.
   */
  @NonNull
  public final ScrollView wisSvRoot;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private WidgetInfoShimmerBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView mvRoot,
      @NonNull ShimmerFrameLayout root, @NonNull ShimmerFrameLayout root2,
      @NonNull ConstraintLayout spnsLlMain, @NonNull ConstraintLayout spnsLlMain2,
      @NonNull BoxShimmerView spnsVSecond, @NonNull BoxShimmerView spnsVSecond2,
      @NonNull MaterialCardView spnsVkNotification, @NonNull ScrollView wisSvRoot) {
    this.rootView = rootView;
    this.mvRoot = mvRoot;
    this.root = root;
    this.root2 = root2;
    this.spnsLlMain = spnsLlMain;
    this.spnsLlMain2 = spnsLlMain2;
    this.spnsVSecond = spnsVSecond;
    this.spnsVSecond2 = spnsVSecond2;
    this.spnsVkNotification = spnsVkNotification;
    this.wisSvRoot = wisSvRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetInfoShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy: there is no parent to supply layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetInfoShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // next step. That way inflate returns the new root rather than the parent. If attachToParent
    // is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_info_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetInfoShimmerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declared order and each one sets id before searching, so when several views
    // are missing the message names the first. For example, with mvRoot and root2 both absent it
    // reports mvRoot.
    missingId: {
      id = R.id.mvRoot;
      MaterialCardView mvRoot = ViewBindings.findChildViewById(rootView, id);
      if (mvRoot == null) {
        break missingId;
      }

      id = R.id.root;
      ShimmerFrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.root2;
      ShimmerFrameLayout root2 = ViewBindings.findChildViewById(rootView, id);
      if (root2 == null) {
        break missingId;
      }

      id = R.id.spnsLlMain;
      ConstraintLayout spnsLlMain = ViewBindings.findChildViewById(rootView, id);
      if (spnsLlMain == null) {
        break missingId;
      }

      id = R.id.spnsLlMain2;
      ConstraintLayout spnsLlMain2 = ViewBindings.findChildViewById(rootView, id);
      if (spnsLlMain2 == null) {
        break missingId;
      }

      id = R.id.spnsVSecond;
      BoxShimmerView spnsVSecond = ViewBindings.findChildViewById(rootView, id);
      if (spnsVSecond == null) {
        break missingId;
      }

      id = R.id.spnsVSecond2;
      BoxShimmerView spnsVSecond2 = ViewBindings.findChildViewById(rootView, id);
      if (spnsVSecond2 == null) {
        break missingId;
      }

      id = R.id.spnsVkNotification;
      MaterialCardView spnsVkNotification = ViewBindings.findChildViewById(rootView, id);
      if (spnsVkNotification == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with a ClassCastException rather than the
      // missing-view exception.
      ScrollView wisSvRoot = (ScrollView) rootView;

      return new WidgetInfoShimmerBinding((ScrollView) rootView, mvRoot, root, root2, spnsLlMain,
          spnsLlMain2, spnsVSecond, spnsVSecond2, spnsVkNotification, wisSvRoot);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
