/*
 * Binds the view_folder layout to typed final fields: a FrameLayout root, an ImageView and a
 * TextView. inflate creates the tree and passes it to bind. bind finds both children or throws,
 * naming the one that is missing.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

/**
 * View binding класс для ViewFolder
 */
public final class ViewFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root once and passes it for both.
   */
  @NonNull
  public final FrameLayout vfFolderRoot;

  @NonNull
  public final ImageView vfIvFolder;

  @NonNull
  public final TextView vfTvFileCount;

  private ViewFolderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vfFolderRoot,
      @NonNull ImageView vfIvFolder, @NonNull TextView vfTvFileCount) {
    this.rootView = rootView;
    this.vfFolderRoot = vfFolderRoot;
    this.vfIvFolder = vfIvFolder;
    this.vfTvFileCount = vfTvFileCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. parent only provides layout parameters and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFolderBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here, before either lookup.
    FrameLayout vfFolderRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      // If vfIvFolder is missing, the break skips the vfTvFileCount search. The message then names
      // vfIvFolder even when both views are absent.
      id = R.id.vfIvFolder;
      ImageView vfIvFolder = ViewBindings.findChildViewById(rootView, id);
      if (vfIvFolder == null) {
        break missingId;
      }

      id = R.id.vfTvFileCount;
      TextView vfTvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (vfTvFileCount == null) {
        break missingId;
      }

      return new ViewFolderBinding((FrameLayout) rootView, vfFolderRoot, vfIvFolder,
          vfTvFileCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
