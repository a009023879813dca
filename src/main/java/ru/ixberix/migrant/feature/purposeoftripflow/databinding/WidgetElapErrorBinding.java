/*
 * Binds the widget_elap_error layout over a FrameLayout root to a description TextView, a
 * LinearLayout, a repeat TextView, and weciClRootContainer, which is the root frame itself. Both
 * inflate methods end in bind. bind searches for the three children in order and throws with the
 * name of the first one it cannot find; otherwise it builds the binding. elapItemView and
 * weciClRootContainer have the same names as in the other Elap bindings.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class WidgetElapErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView elapErrorItemDescription;

  @NonNull
  public final LinearLayout elapItemView;

  /**
   * Typed as TextView, so the view with this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView repeatButton;

  @NonNull
  public final FrameLayout weciClRootContainer;

  /**
   * Private, so instances come only from bind.
   */
  private WidgetElapErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView elapErrorItemDescription, @NonNull LinearLayout elapItemView,
      @NonNull TextView repeatButton, @NonNull FrameLayout weciClRootContainer) {
    this.rootView = rootView;
    this.elapErrorItemDescription = elapErrorItemDescription;
    this.elapItemView = elapItemView;
    this.repeatButton = repeatButton;
    this.weciClRootContainer = weciClRootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetElapErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetElapErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; when attachToParent is true the root is added below,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_elap_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetElapErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is elapErrorItemDescription, elapItemView, repeatButton; if the description is
    // present and elapItemView is missing, id is R.id.elapItemView at the break and repeatButton
    // is never checked.
    missingId: {
      id = R.id.elapErrorItemDescription;
      TextView elapErrorItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (elapErrorItemDescription == null) {
        break missingId;
      }

      id = R.id.elapItemView;
      LinearLayout elapItemView = ViewBindings.findChildViewById(rootView, id);
      if (elapItemView == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      TextView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      // The root also serves as this field, so it must be a FrameLayout; a root of another type
      // throws ClassCastException here.
      FrameLayout weciClRootContainer = (FrameLayout) rootView;

      return new WidgetElapErrorBinding((FrameLayout) rootView, elapErrorItemDescription,
          elapItemView, repeatButton, weciClRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
