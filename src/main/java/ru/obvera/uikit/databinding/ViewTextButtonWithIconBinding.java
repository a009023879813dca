/*
 * Binds the text button with icon layout, a LinearLayout root with an ImageView icon and an
 * AdaptiveTextView label. inflate builds the tree, and bind resolves both children or throws
 * naming the first missing id.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewTextButtonWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same view as rootView, taken from a cast of the root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AdaptiveTextView text;

  private ViewTextButtonWithIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout root, @NonNull AdaptiveTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextButtonWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextButtonWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_text_button_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextButtonWithIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // The icon is checked first, so it is the id reported when both children are absent.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the icon was
      // found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text;
      AdaptiveTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewTextButtonWithIconBinding((LinearLayout) rootView, icon, root, text);
    }
    // id still names the failed lookup and is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
