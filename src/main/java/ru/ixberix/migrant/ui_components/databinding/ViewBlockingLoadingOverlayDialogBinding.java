/*
 * Binds view_blocking_loading_overlay_dialog: a FrameLayout root with the ImageView fbvrOk, the
 * LinearLayout vblodLlLoader, a ProgressBar and a TextView. inflate produces the tree and passes
 * its root to bind. bind looks up the four children in that order and throws, naming the first ID
 * not found. Instances come only from inflate or bind, since the constructor is private; callers
 * then read the public final fields.
 */
package ru.ixberix.migrant.ui_components.databinding;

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

import ru.ixberix.migrant.ui_components.R;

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
  public static ViewBlockingLoadingOverlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root comes back; an attach request is carried out
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_blocking_loading_overlay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingLoadingOverlayDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path can report it.
    int id;
    // Any null lookup breaks to the shared error path after this block.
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

      // The root is cast to FrameLayout, so another root type throws ClassCastException.
      return new ViewBlockingLoadingOverlayDialogBinding((FrameLayout) rootView, fbvrOk,
          vblodLlLoader, vblodProgress, vblodTvProgress);
    }
    // For example, if vblodProgress is the first absent view, id equals R.id.vblodProgress and the
    // exception names it, whether or not vblodTvProgress is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
