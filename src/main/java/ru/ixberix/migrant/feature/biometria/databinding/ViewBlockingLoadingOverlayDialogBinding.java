/*
 * Binds the views of the view_blocking_loading_overlay_dialog layout, whose FrameLayout root holds
 * a loader block, a progress bar, a progress text and an image. It follows the same flow as the
 * fragment's binding. inflate creates the layout and calls bind, bind checks each of the four ids
 * in order and throws on the first missing one, and the private constructor stores the found
 * views.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;

public final class ViewBlockingLoadingOverlayDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fbvrOk;

  @NonNull
  public final LinearLayout vblodLlLoader;

  @NonNull
  public final ProgressBar vblodProgress;

  @NonNull
  public final TextView vblodTvProgress;

  private ViewBlockingLoadingOverlayDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fbvrOk, @NonNull LinearLayout vblodLlLoader,
      @NonNull ProgressBar vblodProgress, @NonNull TextView vblodTvProgress) {
    this.rootView = rootView;
    this.fbvrOk = fbvrOk;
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
  public static ViewBlockingLoadingOverlayDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; pass a parent to keep
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blocking_loading_overlay_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // The first id that cannot be found breaks out with id still set to it. For example, a missing
    // vblodProgress is reported even when vblodTvProgress is also gone.
    missingId: {
      id = R.id.fbvrOk;
      ImageView fbvrOk = ViewBindings.findChildViewById(rootView, id);
      if (fbvrOk == null) {
        break missingId;
      }

      id = R.id.vblodLlLoader;
      LinearLayout vblodLlLoader = ViewBindings.findChildViewById(rootView, id);
      if (vblodLlLoader == null) {
        break missingId;
      }

      id = R.id.vblodProgress;
      ProgressBar vblodProgress = ViewBindings.findChildViewById(rootView, id);
      if (vblodProgress == null) {
        break missingId;
      }

      id = R.id.vblodTvProgress;
      TextView vblodTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (vblodTvProgress == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ViewBlockingLoadingOverlayDialogBinding((FrameLayout) rootView, fbvrOk,
          vblodLlLoader, vblodProgress, vblodTvProgress);
    }
    // Resolves the failing id to its resource name, which becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
