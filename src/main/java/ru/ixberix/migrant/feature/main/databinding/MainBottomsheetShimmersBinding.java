/*
 * Gives typed access to three shimmer placeholders inside a layout whose root is a
 * ConstraintLayout. Both inflate overloads lead into bind, which resolves the children by id in
 * the order 1, 2, 3 and only then builds the instance. A layout missing any of the three fails as
 * soon as it is bound.
 */
package ru.ixberix.migrant.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.main.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class MainBottomsheetShimmersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView1;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  @NonNull
  public final BoxShimmerView boxShimmerView3;

  private MainBottomsheetShimmersBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxShimmerView boxShimmerView1, @NonNull BoxShimmerView boxShimmerView2,
      @NonNull BoxShimmerView boxShimmerView3) {
    this.rootView = rootView;
    this.boxShimmerView1 = boxShimmerView1;
    this.boxShimmerView2 = boxShimmerView2;
    this.boxShimmerView3 = boxShimmerView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomsheetShimmersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomsheetShimmersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: parent still supplies layout params, but the view is added by hand
    // below. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main_bottomsheet_shimmers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomsheetShimmersBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so the break leaves id at the view that was missing; if
    // boxShimmerView2 and boxShimmerView3 are both absent, the message names boxShimmerView2.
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

      // This cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all three children were found.
      return new MainBottomsheetShimmersBinding((ConstraintLayout) rootView, boxShimmerView1,
          boxShimmerView2, boxShimmerView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
