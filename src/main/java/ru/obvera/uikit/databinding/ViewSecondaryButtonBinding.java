/*
 * Binds the secondary button layout, a FrameLayout root with a progress bar and an
 * AdaptiveTextView label. inflate builds the tree, and bind checks both children, throwing on the
 * first one that is absent.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewSecondaryButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Alias of rootView; both fields point to the inflated root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AdaptiveTextView text;

  private ViewSecondaryButtonBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout root, @NonNull AdaptiveTextView text) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built without attaching, so parent only contributes layout params. addView then
    // attaches it when requested and fails on a null parent.
    View root = inflater.inflate(R.layout.view_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecondaryButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.progress;
      // progress is checked first, so it is the id reported when both children are absent.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting the root here means a root of another type throws ClassCastException before the
      // text lookup runs.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.text;
      AdaptiveTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewSecondaryButtonBinding((FrameLayout) rootView, progress, root, text);
    }
    // id holds R.id.progress or R.id.text, whichever lookup came back null, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
