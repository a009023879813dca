/*
 * Wraps the view_text_button_with_indicator layout and gives typed access to its badge image and
 * adaptive text view. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by ID and, if one is absent, throws with that child's resource name. getRoot and
 * the public root field return the same LinearLayout.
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

public final class ViewTextButtonWithIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AdaptiveTextView text;

  private ViewTextButtonWithIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView badge, @NonNull LinearLayout root, @NonNull AdaptiveTextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextButtonWithIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextButtonWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false means bind receives the layout's own root rather than the
    // parent, while parent still supplies its layout params.
    View root = inflater.inflate(R.layout.view_text_button_with_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextButtonWithIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out leaves id naming the
    // first view not found; a missing text view is reported by R.id.text's resource name.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The top element must be a LinearLayout or this cast throws.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text;
      AdaptiveTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewTextButtonWithIndicatorBinding((LinearLayout) rootView, badge, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
