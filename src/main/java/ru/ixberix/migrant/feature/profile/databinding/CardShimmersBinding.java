/*
 * Inflates the card_shimmers layout and gathers its ConstraintLayout root and three BoxShimmerView
 * children into one immutable holder. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so every instance has all four views set. A layout that lacks
 * any of the three ids fails at once with a NullPointerException that names the first missing one.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class CardShimmersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView1;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  @NonNull
  public final BoxShimmerView boxShimmerView3;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance.
   */
  private CardShimmersBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxShimmerView boxShimmerView1, @NonNull BoxShimmerView boxShimmerView2,
      @NonNull BoxShimmerView boxShimmerView3) {
    this.rootView = rootView;
    this.boxShimmerView1 = boxShimmerView1;
    this.boxShimmerView2 = boxShimmerView2;
    this.boxShimmerView3 = boxShimmerView3;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static CardShimmersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardShimmersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root itself rather than
    // parent. parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.card_shimmers, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails on this line, so callers that attach must
      // pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardShimmersBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.boxShimmerView1;
      BoxShimmerView boxShimmerView1 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView1 == null) {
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

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new CardShimmersBinding((ConstraintLayout) rootView, boxShimmerView1, boxShimmerView2,
          boxShimmerView3);
    }
    // getResourceName returns the package:id/entry form, so when the second shimmer is absent the
    // message ends in id/boxShimmerView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
