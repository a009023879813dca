/*
 * Wraps a view inflated from the item_photos_loader_incorrect_file layout and exposes the
 * file-format image, the root LinearLayout and the file-name text. inflate inflates the layout and
 * passes it to bind, which finds each child by id and throws a NullPointerException naming the
 * first one it cannot find. The root is reachable both through getRoot and through iplifLLRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ItemPhotosLoaderIncorrectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iplifIvFileFormat;

  /**
   * Same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final LinearLayout iplifLLRoot;

  @NonNull
  public final TextView iplifTvFileName;

  private ItemPhotosLoaderIncorrectFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iplifIvFileFormat, @NonNull LinearLayout iplifLLRoot,
      @NonNull TextView iplifTvFileName) {
    this.rootView = rootView;
    this.iplifIvFileFormat = iplifIvFileFormat;
    this.iplifLLRoot = iplifLLRoot;
    this.iplifTvFileName = iplifTvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderIncorrectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot apply the layout root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderIncorrectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it is left to the attachToParent check.
    View root = inflater.inflate(R.layout.item_photos_loader_incorrect_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderIncorrectFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so if both this view and iplifTvFileName are missing, the exception
      // names iplifIvFileFormat.
      id = R.id.iplifIvFileFormat;
      ImageView iplifIvFileFormat = ViewBindings.findChildViewById(rootView, id);
      if (iplifIvFileFormat == null) {
        break missingId;
      }

      // The root is cast only after the first child is found, so a missing iplifIvFileFormat is
      // reported before any cast of the root.
      LinearLayout iplifLLRoot = (LinearLayout) rootView;

      id = R.id.iplifTvFileName;
      TextView iplifTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (iplifTvFileName == null) {
        break missingId;
      }

      return new ItemPhotosLoaderIncorrectFileBinding((LinearLayout) rootView, iplifIvFileFormat,
          iplifLLRoot, iplifTvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
