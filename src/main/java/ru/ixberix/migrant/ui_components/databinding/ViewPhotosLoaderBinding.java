/*
 * Binds the view_photos_loader layout to typed final fields: a ConstraintLayout root, two
 * ImageViews, two LinearLayouts, a RecyclerView, three TextViews and a TextButton. bind is reached
 * through inflate or called on an existing tree. It casts the root, which also fills idpClRoot,
 * then searches nine children in a fixed order and throws with the first missing ID, so a returned
 * binding never holds a null child. The fields use camel case, while the resource IDs searched and
 * reported use underscores.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * View binding класс для ViewPhotosLoader
 */
public final class ViewPhotosLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the cast root, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout idpClRoot;

  @NonNull
  public final ImageView idpIvIcon;

  @NonNull
  public final ImageView idpIvMenu;

  @NonNull
  public final LinearLayout idpLlAddPhotoRoot;

  @NonNull
  public final LinearLayout idpLlError;

  @NonNull
  public final RecyclerView idpRvPhotos;

  @NonNull
  public final TextView idpTvAddPhoto;

  @NonNull
  public final TextView idpTvErrorTitle;

  @NonNull
  public final TextView idpTvTitle;

  @NonNull
  public final TextButton idpTvUpdate;

  private ViewPhotosLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout idpClRoot, @NonNull ImageView idpIvIcon,
      @NonNull ImageView idpIvMenu, @NonNull LinearLayout idpLlAddPhotoRoot,
      @NonNull LinearLayout idpLlError, @NonNull RecyclerView idpRvPhotos,
      @NonNull TextView idpTvAddPhoto, @NonNull TextView idpTvErrorTitle,
      @NonNull TextView idpTvTitle, @NonNull TextButton idpTvUpdate) {
    this.rootView = rootView;
    this.idpClRoot = idpClRoot;
    this.idpIvIcon = idpIvIcon;
    this.idpIvMenu = idpIvMenu;
    this.idpLlAddPhotoRoot = idpLlAddPhotoRoot;
    this.idpLlError = idpLlError;
    this.idpRvPhotos = idpRvPhotos;
    this.idpTvAddPhoto = idpTvAddPhoto;
    this.idpTvErrorTitle = idpTvErrorTitle;
    this.idpTvTitle = idpTvTitle;
    this.idpTvUpdate = idpTvUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotosLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotosLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, so parent only supplies layout parameters. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_photos_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotosLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any search.
      ConstraintLayout idpClRoot = (ConstraintLayout) rootView;

      id = R.id.idp_iv_icon;
      ImageView idpIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (idpIvIcon == null) {
        break missingId;
      }

      id = R.id.idp_iv_menu;
      ImageView idpIvMenu = ViewBindings.findChildViewById(rootView, id);
      if (idpIvMenu == null) {
        break missingId;
      }

      id = R.id.idp_ll_add_photo_root;
      LinearLayout idpLlAddPhotoRoot = ViewBindings.findChildViewById(rootView, id);
      if (idpLlAddPhotoRoot == null) {
        break missingId;
      }

      id = R.id.idp_ll_error;
      LinearLayout idpLlError = ViewBindings.findChildViewById(rootView, id);
      if (idpLlError == null) {
        break missingId;
      }

      id = R.id.idp_rv_photos;
      // The view under idp_rv_photos must be a RecyclerView. Assigning the generic lookup result
      // casts it and throws ClassCastException otherwise.
      RecyclerView idpRvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (idpRvPhotos == null) {
        break missingId;
      }

      id = R.id.idp_tv_add_photo;
      TextView idpTvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idpTvAddPhoto == null) {
        break missingId;
      }

      id = R.id.idp_tv_error_title;
      TextView idpTvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (idpTvErrorTitle == null) {
        break missingId;
      }

      id = R.id.idp_tv_title;
      TextView idpTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idpTvTitle == null) {
        break missingId;
      }

      id = R.id.idp_tv_update;
      // Reaching this last search means the eight before it succeeded. If only this view is
      // absent, id is R.id.idp_tv_update when the break fires, and the message names
      // idp_tv_update.
      TextButton idpTvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (idpTvUpdate == null) {
        break missingId;
      }

      return new ViewPhotosLoaderBinding((ConstraintLayout) rootView, idpClRoot, idpIvIcon,
          idpIvMenu, idpLlAddPhotoRoot, idpLlError, idpRvPhotos, idpTvAddPhoto, idpTvErrorTitle,
          idpTvTitle, idpTvUpdate);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the underscore name, such as idp_tv_error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
