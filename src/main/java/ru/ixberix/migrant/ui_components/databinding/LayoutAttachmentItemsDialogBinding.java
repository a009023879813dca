/*
 * Wraps the layout_attachment_items_dialog layout: a LinearLayout root with five TextViews for a
 * title, attaching a file, attaching a photo, creating a photo and cancelling. inflate inflates
 * the layout and passes it to bind, which finds the five views in a fixed order. bind stops at the
 * first one it cannot find and throws a NullPointerException naming it, so a constructed binding
 * has all five set.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class LayoutAttachmentItemsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView laiTvAttachFile;

  @NonNull
  public final TextView laiTvAttachPhoto;

  @NonNull
  public final TextView laiTvAttachTitle;

  @NonNull
  public final TextView laiTvCancel;

  @NonNull
  public final TextView laiTvCreatePhoto;

  private LayoutAttachmentItemsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView laiTvAttachFile, @NonNull TextView laiTvAttachPhoto,
      @NonNull TextView laiTvAttachTitle, @NonNull TextView laiTvCancel,
      @NonNull TextView laiTvCreatePhoto) {
    this.rootView = rootView;
    this.laiTvAttachFile = laiTvAttachFile;
    this.laiTvAttachPhoto = laiTvAttachPhoto;
    this.laiTvAttachTitle = laiTvAttachTitle;
    this.laiTvCancel = laiTvCancel;
    this.laiTvCreatePhoto = laiTvCreatePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached by the next step if requested.
    View root = inflater.inflate(R.layout.layout_attachment_items_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentItemsDialogBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so it names the view that caused the break.
    int id;
    missingId: {
      // Order matters for the message: if lai_tv_attach_photo and lai_tv_cancel are both missing,
      // the exception names lai_tv_attach_photo, because the block exits at the first null.
      id = R.id.lai_tv_attach_file;
      TextView laiTvAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (laiTvAttachFile == null) {
        break missingId;
      }

      id = R.id.lai_tv_attach_photo;
      TextView laiTvAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (laiTvAttachPhoto == null) {
        break missingId;
      }

      // This id uses camelCase while the others use underscores, so the resource name in an error
      // message follows the same form.
      id = R.id.laiTvAttachTitle;
      TextView laiTvAttachTitle = ViewBindings.findChildViewById(rootView, id);
      if (laiTvAttachTitle == null) {
        break missingId;
      }

      id = R.id.lai_tv_cancel;
      TextView laiTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (laiTvCancel == null) {
        break missingId;
      }

      id = R.id.lai_tv_create_photo;
      TextView laiTvCreatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (laiTvCreatePhoto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a missing child
      // is reported before any type mismatch of the root.
      return new LayoutAttachmentItemsDialogBinding((LinearLayout) rootView, laiTvAttachFile,
          laiTvAttachPhoto, laiTvAttachTitle, laiTvCancel, laiTvCreatePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
