/*
 * Binds a web view overlay layout whose FrameLayout root holds a required LinearProgressIndicator.
 * Inflation creates the view detached, optionally adds it to the parent, then hands it to bind.
 * bind checks for the indicator and casts the root before building the binding. getRoot returns
 * the root typed as a FrameLayout, so callers need no cast.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.ui_components.R;

public final class ViewWebviewOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearProgressIndicator vwoProgress;

  private ViewWebviewOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator vwoProgress) {
    this.rootView = rootView;
    this.vwoProgress = vwoProgress;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebviewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebviewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters from it
    // without adding the view.
    View root = inflater.inflate(R.layout.view_webview_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebviewOverlayBinding bind(@NonNull View rootView) {
    // Reports the required child view if it is missing.
    int id;
    missingId: {
      id = R.id.vwoProgress;
      LinearProgressIndicator vwoProgress = ViewBindings.findChildViewById(rootView, id);
      if (vwoProgress == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails here with ClassCastException, after the
      // indicator lookup has succeeded.
      return new ViewWebviewOverlayBinding((FrameLayout) rootView, vwoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
