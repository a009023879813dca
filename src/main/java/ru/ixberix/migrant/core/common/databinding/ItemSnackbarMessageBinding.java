/*
 * Binds item_snackbar_message: a LinearLayout row holding a progress bar, a status icon, a message
 * text, an action TextView and a close ImageView. inflate inflates the row and calls bind. bind
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. The root LinearLayout is exposed twice, through getRoot and through ismLlRoot.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class ItemSnackbarMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is looked up as a TextView. Its declared type must match the view class in the
   * layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ismIvActionBtn;

  @NonNull
  public final ImageView ismIvCloseBtn;

  @NonNull
  public final ImageView ismIvStatusIcon;

  @NonNull
  public final LinearLayout ismLlRoot;

  @NonNull
  public final ProgressBar ismPbProgress;

  @NonNull
  public final TextView ismTvMessage;

  private ItemSnackbarMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ismIvActionBtn, @NonNull ImageView ismIvCloseBtn,
      @NonNull ImageView ismIvStatusIcon, @NonNull LinearLayout ismLlRoot,
      @NonNull ProgressBar ismPbProgress, @NonNull TextView ismTvMessage) {
    this.rootView = rootView;
    this.ismIvActionBtn = ismIvActionBtn;
    this.ismIvCloseBtn = ismIvCloseBtn;
    this.ismIvStatusIcon = ismIvStatusIcon;
    this.ismLlRoot = ismLlRoot;
    this.ismPbProgress = ismPbProgress;
    this.ismTvMessage = ismTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnackbarMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnackbarMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_snackbar_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnackbarMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order: action, close, status icon, progress, message. The first
      // missing view is the one reported. For example, if both ismIvCloseBtn and ismTvMessage are
      // absent, only R.id.ismIvCloseBtn is named.
      id = R.id.ismIvActionBtn;
      TextView ismIvActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (ismIvActionBtn == null) {
        break missingId;
      }

      id = R.id.ismIvCloseBtn;
      ImageView ismIvCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ismIvCloseBtn == null) {
        break missingId;
      }

      id = R.id.ismIvStatusIcon;
      ImageView ismIvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ismIvStatusIcon == null) {
        break missingId;
      }

      // ismLlRoot needs no lookup because it is the root view itself. This cast can fail only with
      // a ClassCastException, never through the missing-view path.
      LinearLayout ismLlRoot = (LinearLayout) rootView;

      id = R.id.ismPbProgress;
      ProgressBar ismPbProgress = ViewBindings.findChildViewById(rootView, id);
      if (ismPbProgress == null) {
        break missingId;
      }

      id = R.id.ismTvMessage;
      TextView ismTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (ismTvMessage == null) {
        break missingId;
      }

      return new ItemSnackbarMessageBinding((LinearLayout) rootView, ismIvActionBtn, ismIvCloseBtn,
          ismIvStatusIcon, ismLlRoot, ismPbProgress, ismTvMessage);
    }
    // id holds the last id assigned before the break, which is always the view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
