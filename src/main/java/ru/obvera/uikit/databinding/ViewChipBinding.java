/*
 * Gives typed access to the views of the view_chip layout, whose root and children all use the
 * Checkable view classes. inflate creates the layout and passes its top view to bind, which finds
 * arrow, counter, icon and text in that order and throws on the first one that is absent.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.internal.view.CheckableImageView;
import ru.obvera.uikit.internal.view.CheckableLinearLayout;
import ru.obvera.uikit.internal.view.CheckableTextView;

public final class ViewChipBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final CheckableImageView arrow;

  @NonNull
  public final CheckableTextView counter;

  @NonNull
  public final CheckableImageView icon;

  /**
   * Same object as rootView; both come from casting the view handed to bind.
   */
  @NonNull
  public final CheckableLinearLayout root;

  @NonNull
  public final CheckableTextView text;

  private ViewChipBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableImageView arrow, @NonNull CheckableTextView counter,
      @NonNull CheckableImageView icon, @NonNull CheckableLinearLayout root,
      @NonNull CheckableTextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.counter = counter;
    this.icon = icon;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; attaching here keeps the returned view the chip's own
   * root, and true with a null parent makes addView throw.
   */
  @NonNull
  public static ViewChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      CheckableImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.counter;
      CheckableTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      CheckableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // If rootView is not a CheckableLinearLayout this cast throws ClassCastException, before
      // text is checked.
      CheckableLinearLayout root = (CheckableLinearLayout) rootView;

      id = R.id.text;
      CheckableTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Only reached with all four children found, so every field is non-null.
      return new ViewChipBinding((CheckableLinearLayout) rootView, arrow, counter, icon, root, text);
    }
    // For example, with icon and text both missing, the message names icon, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
