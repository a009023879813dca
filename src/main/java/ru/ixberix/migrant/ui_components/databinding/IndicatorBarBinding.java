/*
 * Binds the indicator_bar layout, a FrameLayout root with one required child, indicatorBarView, so
 * callers reach that child through a field instead of a lookup. inflate inflates the layout and
 * optionally attaches it, then bind checks that the child exists and builds the object.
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

public final class IndicatorBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is typed as plain View, so no narrower cast happens and any view class with this ID
   * is accepted.
   */
  @NonNull
  public final View indicatorBarView;

  private IndicatorBarBinding(@NonNull FrameLayout rootView, @NonNull View indicatorBarView) {
    this.rootView = rootView;
    this.indicatorBarView = indicatorBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.indicator_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorBarBinding bind(@NonNull View rootView) {
    // On a missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.indicatorBarView;
      View indicatorBarView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBarView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's root is another type.
      return new IndicatorBarBinding((FrameLayout) rootView, indicatorBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
