/*
 * Binds the file_viewer_bottom_menu layout, whose root is a MaterialCardView holding three
 * ImageViews, to typed final fields. Both inflate overloads end in bind, which checks each
 * required child before it builds the object. The constructor is private, so bind is the only way
 * to get an instance, and no field is ever null.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.ui_components.R;

public final class FileViewerBottomMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, because bind casts the root to fill both fields and makes
   * no child lookup for it.
   */
  @NonNull
  public final MaterialCardView ibmCvButtonsRoot;

  @NonNull
  public final ImageView ibmIvDelete;

  @NonNull
  public final ImageView ibmIvSave;

  @NonNull
  public final ImageView ibmIvShare;

  private FileViewerBottomMenuBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView ibmCvButtonsRoot, @NonNull ImageView ibmIvDelete,
      @NonNull ImageView ibmIvSave, @NonNull ImageView ibmIvShare) {
    this.rootView = rootView;
    this.ibmCvButtonsRoot = ibmCvButtonsRoot;
    this.ibmIvDelete = ibmIvDelete;
    this.ibmIvSave = ibmIvSave;
    this.ibmIvShare = ibmIvShare;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewerBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewerBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and does not attach the view; a true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.file_viewer_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewerBottomMenuBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a MaterialCardView, and it runs
      // before any child is searched.
      MaterialCardView ibmCvButtonsRoot = (MaterialCardView) rootView;

      id = R.id.ibmIvDelete;
      ImageView ibmIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibmIvDelete == null) {
        break missingId;
      }

      id = R.id.ibmIvSave;
      ImageView ibmIvSave = ViewBindings.findChildViewById(rootView, id);
      if (ibmIvSave == null) {
        break missingId;
      }

      id = R.id.ibmIvShare;
      ImageView ibmIvShare = ViewBindings.findChildViewById(rootView, id);
      if (ibmIvShare == null) {
        break missingId;
      }

      return new FileViewerBottomMenuBinding((MaterialCardView) rootView, ibmCvButtonsRoot,
          ibmIvDelete, ibmIvSave, ibmIvShare);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
