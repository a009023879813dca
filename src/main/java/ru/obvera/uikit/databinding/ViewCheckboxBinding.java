/*
 * Binds the view_checkbox layout, a LinearLayout root holding a checkbox and a label, to typed
 * fields; the inflate overloads create the layout and hand its top view to bind, which resolves
 * both children or throws.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the platform android.widget.CheckBox, not the project's own control class of the same
   * simple name.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AdaptiveTextView label;

  private ViewCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull AdaptiveTextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root, with parent only
   * supplying layout params; with attachToParent true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      AdaptiveTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only after both lookups found their view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewCheckboxBinding((LinearLayout) rootView, checkbox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first absent id, checkbox being checked before label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
