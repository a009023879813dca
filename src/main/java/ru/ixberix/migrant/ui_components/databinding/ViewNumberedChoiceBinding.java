/*
 * Binds the view_numbered_choice layout to typed final fields: a FrameLayout root, a TextView and
 * an inner FrameLayout. bind is reached through inflate or called on an existing tree. It finds
 * both children in order and casts the root, which also serves as vncbCheckboxRoot, or throws with
 * the first missing ID.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

/**
 * View binding класс для ViewNumberedChoice
 */
public final class ViewNumberedChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vncbCheckboxNumber;

  /**
   * Same object as rootView, not a separately found child.
   */
  @NonNull
  public final FrameLayout vncbCheckboxRoot;

  @NonNull
  public final FrameLayout vncbCheckboxView;

  private ViewNumberedChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vncbCheckboxNumber, @NonNull FrameLayout vncbCheckboxRoot,
      @NonNull FrameLayout vncbCheckboxView) {
    this.rootView = rootView;
    this.vncbCheckboxNumber = vncbCheckboxNumber;
    this.vncbCheckboxRoot = vncbCheckboxRoot;
    this.vncbCheckboxView = vncbCheckboxView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberedChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberedChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, so parent supplies layout parameters and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_numbered_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberedChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vncbCheckboxNumber;
      TextView vncbCheckboxNumber = ViewBindings.findChildViewById(rootView, id);
      if (vncbCheckboxNumber == null) {
        break missingId;
      }

      // The cast sits between the two searches. A missing vncbCheckboxNumber is reported before a
      // wrong root type throws ClassCastException, while vncbCheckboxView is only searched after
      // the cast succeeds.
      FrameLayout vncbCheckboxRoot = (FrameLayout) rootView;

      id = R.id.vncbCheckboxView;
      FrameLayout vncbCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (vncbCheckboxView == null) {
        break missingId;
      }

      return new ViewNumberedChoiceBinding((FrameLayout) rootView, vncbCheckboxNumber,
          vncbCheckboxRoot, vncbCheckboxView);
    }
    // id still holds the ID whose search returned null, here turned into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
