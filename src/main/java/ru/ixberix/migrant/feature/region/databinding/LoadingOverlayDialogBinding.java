/*
 * Binds the loading overlay layout's views to typed fields, so callers can reach the container,
 * progress indicator and progress text without doing their own lookups. The inflate overloads
 * inflate the layout, add it to a parent only when asked, and pass the root to bind. bind finds
 * each required child by id and throws a NullPointerException that names the first one it can't
 * find.
 */
package ru.ixberix.migrant.feature.region.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.ixberix.migrant.feature.region.R;

public final class LoadingOverlayDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vblodLlLoader;

  @NonNull
  public final CircularProgressIndicator vblodProgress;

  @NonNull
  public final TextView vblodTvProgress;

  private LoadingOverlayDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vblodLlLoader, @NonNull CircularProgressIndicator vblodProgress,
      @NonNull TextView vblodTvProgress) {
    this.rootView = rootView;
    this.vblodLlLoader = vblodLlLoader;
    this.vblodProgress = vblodProgress;
    this.vblodTvProgress = vblodTvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so this returns the layout root itself. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.loading_overlay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.vblodLlLoader;
      LinearLayout vblodLlLoader = ViewBindings.findChildViewById(rootView, id);
      if (vblodLlLoader == null) {
        break missingId;
      }

      id = R.id.vblodProgress;
      CircularProgressIndicator vblodProgress = ViewBindings.findChildViewById(rootView, id);
      if (vblodProgress == null) {
        break missingId;
      }

      id = R.id.vblodTvProgress;
      TextView vblodTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (vblodTvProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws ClassCastException here, after all
      // three lookups have passed.
      return new LoadingOverlayDialogBinding((FrameLayout) rootView, vblodLlLoader, vblodProgress,
          vblodTvProgress);
    }
    // id still holds the value set before the failed lookup, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
