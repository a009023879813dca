/*
 * Wraps the view_throbber layout and exposes its ProgressBar and its top-level FrameLayout.
 * inflate creates the tree without attaching it, adds it to the parent only if asked, and then
 * passes it to bind. bind fails with the missing view's resource name if the progress child is
 * absent.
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

public final class ViewThrobberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout root;

  private ViewThrobberBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThrobberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThrobberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_throbber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThrobberBinding bind(@NonNull View rootView) {
    int id;
    // Only progress is looked up; if it is absent, the block exits with id still set, so the
    // exception names that ID.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException; getRoot and root
      // both return this same view.
      FrameLayout root = (FrameLayout) rootView;

      return new ViewThrobberBinding((FrameLayout) rootView, progress, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
