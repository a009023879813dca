/*
 * Binds the primary button layout, a ConstraintLayout root holding a progress bar and an
 * AdaptiveTextView. inflate builds the tree, and bind resolves both children, throwing on the
 * first id it cannot find.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the same view as rootView, so root and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdaptiveTextView text;

  private ViewPrimaryButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout root,
      @NonNull AdaptiveTextView text) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that parent only supplies layout params; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrimaryButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast happens before the text lookup, so a root of another type throws
      // ClassCastException even when text would also be missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      AdaptiveTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewPrimaryButtonBinding((ConstraintLayout) rootView, progress, root, text);
    }
    // Reached only by a break, when id holds R.id.progress or R.id.text, whichever lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
