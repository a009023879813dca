/*
 * Binds the view_button_text_block layout to typed fields: a ConstraintLayout root holding two
 * text buttons and two dividers. inflate creates the view tree and hands it to bind. bind looks up
 * each child by id and either returns a binding holding all four or throws naming the first id it
 * could not find. getRoot returns the top-level view for callers to attach or show.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.VerticalDivider;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ViewButtonTextBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton leftButton;

  @NonNull
  public final VerticalDivider middleDivider;

  @NonNull
  public final TextButton rightButton;

  @NonNull
  public final HorizontalDivider topDivider;

  private ViewButtonTextBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton leftButton, @NonNull VerticalDivider middleDivider,
      @NonNull TextButton rightButton, @NonNull HorizontalDivider topDivider) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.middleDivider = middleDivider;
    this.rightButton = rightButton;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonTextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonTextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_button_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonTextBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so when a lookup returns null the break leaves
    // id naming that view, which the code after the block reports. Lookups run in field order, so
    // only the first absent view is named.
    missingId: {
      id = R.id.left_button;
      TextButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.middle_divider;
      VerticalDivider middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      HorizontalDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ViewButtonTextBlockBinding((ConstraintLayout) rootView, leftButton, middleDivider,
          rightButton, topDivider);
    }
    // For example, if middle_divider is absent, id still holds R.id.middle_divider, and
    // getResourceName yields its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
