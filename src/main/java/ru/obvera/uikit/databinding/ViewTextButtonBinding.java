/*
 * Binds the text button layout, a FrameLayout root with a progress bar and an AdaptiveTextView
 * label. inflate builds the tree, and bind resolves both children or throws with the first absent
 * id.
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

public final class ViewTextButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Points to the same view as rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AdaptiveTextView text;

  private ViewTextButtonBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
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
  public static ViewTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // progress is checked first, so it is the id reported when both children are absent.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the text lookup.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.text;
      AdaptiveTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewTextButtonBinding((FrameLayout) rootView, progress, root, text);
    }
    // id is R.id.progress or R.id.text, depending on which lookup returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
