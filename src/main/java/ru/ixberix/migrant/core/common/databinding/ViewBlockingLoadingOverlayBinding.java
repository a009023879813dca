/*
 * Binds the blocking loading overlay layout. inflate builds R.layout.view_blocking_loading_overlay
 * and hands the root to bind, or callers pass an already inflated view straight to bind. bind
 * finds the loader container, the progress bar and the progress text by id below the root, casts
 * the root to FrameLayout and stores all four in final fields, so a binding never holds a null
 * view. If any child is absent, bind throws instead of returning a partial binding.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class ViewBlockingLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vloLlLoader;

  @NonNull
  public final ProgressBar vloProgress;

  @NonNull
  public final TextView vloTvProgress;

  private ViewBlockingLoadingOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vloLlLoader, @NonNull ProgressBar vloProgress,
      @NonNull TextView vloTvProgress) {
    this.rootView = rootView;
    this.vloLlLoader = vloLlLoader;
    this.vloProgress = vloProgress;
    this.vloTvProgress = vloTvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; the add happens below only when asked.
    View root = inflater.inflate(R.layout.view_blocking_loading_overlay, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent, or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break carries the first absent view in lookup order; for
    // example, if vloLlLoader exists but vloProgress does not, id holds R.id.vloProgress when
    // control reaches the throw.
    missingId: {
      id = R.id.vloLlLoader;
      LinearLayout vloLlLoader = ViewBindings.findChildViewById(rootView, id);
      if (vloLlLoader == null) {
        break missingId;
      }

      id = R.id.vloProgress;
      ProgressBar vloProgress = ViewBindings.findChildViewById(rootView, id);
      if (vloProgress == null) {
        break missingId;
      }

      id = R.id.vloTvProgress;
      TextView vloTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (vloTvProgress == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewBlockingLoadingOverlayBinding((FrameLayout) rootView, vloLlLoader,
          vloProgress, vloTvProgress);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
