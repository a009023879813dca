/*
 * Binds the snackbar layout, a LinearLayout root holding a close icon, two FrameLayout containers,
 * a status image, a circular progress indicator with its text, and action and message labels.
 * inflate builds the tree and passes its root to bind. bind resolves eight children in field
 * order, sets the root as vsLlRoot, and throws with the first missing id's resource name. On
 * success, one holder keeps every reference, so callers reach each part through its public field
 * without repeated lookups.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.obvera.uikit.R;

public final class ViewSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView vsAcimClose;

  @NonNull
  public final FrameLayout vsFlIconContainer;

  @NonNull
  public final FrameLayout vsFlProgressContainer;

  @NonNull
  public final ImageView vsIvStatusIcon;

  /**
   * Same view as rootView; it comes from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout vsLlRoot;

  /**
   * A Material CircularProgressIndicator rather than a plain ProgressBar.
   */
  @NonNull
  public final CircularProgressIndicator vsPbProgress;

  @NonNull
  public final TextView vsTvAction;

  @NonNull
  public final TextView vsTvProgress;

  @NonNull
  public final TextView vsTvText;

  private ViewSnackbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView vsAcimClose, @NonNull FrameLayout vsFlIconContainer,
      @NonNull FrameLayout vsFlProgressContainer, @NonNull ImageView vsIvStatusIcon,
      @NonNull LinearLayout vsLlRoot, @NonNull CircularProgressIndicator vsPbProgress,
      @NonNull TextView vsTvAction, @NonNull TextView vsTvProgress, @NonNull TextView vsTvText) {
    this.rootView = rootView;
    this.vsAcimClose = vsAcimClose;
    this.vsFlIconContainer = vsFlIconContainer;
    this.vsFlProgressContainer = vsFlProgressContainer;
    this.vsIvStatusIcon = vsIvStatusIcon;
    this.vsLlRoot = vsLlRoot;
    this.vsPbProgress = vsPbProgress;
    this.vsTvAction = vsTvAction;
    this.vsTvProgress = vsTvProgress;
    this.vsTvText = vsTvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout params; addView below attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both the close icon and the action text are absent,
      // vs_acim_close is reported.
      id = R.id.vs_acim_close;
      AppCompatImageView vsAcimClose = ViewBindings.findChildViewById(rootView, id);
      if (vsAcimClose == null) {
        break missingId;
      }

      id = R.id.vs_fl_icon_container;
      FrameLayout vsFlIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsFlIconContainer == null) {
        break missingId;
      }

      id = R.id.vs_fl_progress_container;
      FrameLayout vsFlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsFlProgressContainer == null) {
        break missingId;
      }

      id = R.id.vs_iv_status_icon;
      ImageView vsIvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (vsIvStatusIcon == null) {
        break missingId;
      }

      // Sits between lookups, so a root that is not a LinearLayout throws ClassCastException after
      // the first four children were found.
      LinearLayout vsLlRoot = (LinearLayout) rootView;

      id = R.id.vs_pb_progress;
      CircularProgressIndicator vsPbProgress = ViewBindings.findChildViewById(rootView, id);
      if (vsPbProgress == null) {
        break missingId;
      }

      id = R.id.vs_tv_action;
      TextView vsTvAction = ViewBindings.findChildViewById(rootView, id);
      if (vsTvAction == null) {
        break missingId;
      }

      id = R.id.vs_tv_progress;
      TextView vsTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (vsTvProgress == null) {
        break missingId;
      }

      id = R.id.vs_tv_text;
      TextView vsTvText = ViewBindings.findChildViewById(rootView, id);
      if (vsTvText == null) {
        break missingId;
      }

      return new ViewSnackbarBinding((LinearLayout) rootView, vsAcimClose, vsFlIconContainer,
          vsFlProgressContainer, vsIvStatusIcon, vsLlRoot, vsPbProgress, vsTvAction, vsTvProgress,
          vsTvText);
    }
    // For example, when only vs_tv_text is missing, every earlier lookup passes, id ends as
    // R.id.vs_tv_text, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
