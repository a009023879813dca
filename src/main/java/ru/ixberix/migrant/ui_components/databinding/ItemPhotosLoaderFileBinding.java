/*
 * Wraps a view inflated from the item_photos_loader_file layout and exposes its root, the
 * file-extension image and the file-name text as typed fields. Instances come from inflate, which
 * inflates the layout and hands the result to bind, or from bind directly on a view that is
 * already inflated. bind looks up each required child by id, so a constructed binding holds no
 * null view.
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

public final class ItemPhotosLoaderFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout iplfFileRoot;

  @NonNull
  public final ImageView iplfIvFileExt;

  @NonNull
  public final TextView iplfTvFileName;

  private ItemPhotosLoaderFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iplfFileRoot, @NonNull ImageView iplfIvFileExt,
      @NonNull TextView iplfTvFileName) {
    this.rootView = rootView;
    this.iplfFileRoot = iplfFileRoot;
    this.iplfIvFileExt = iplfIvFileExt;
    this.iplfTvFileName = iplfTvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosLoaderFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout
    // root's own layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosLoaderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_photos_loader_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosLoaderFileBinding bind(@NonNull View rootView) {
    LinearLayout iplfFileRoot = (LinearLayout) rootView;

    int id;
    // id keeps the last id looked up, so after a break it holds the first missing child, and that
    // is the id the exception reports.
    missingId: {
      id = R.id.iplf_iv_file_ext;
      ImageView iplfIvFileExt = ViewBindings.findChildViewById(rootView, id);
      if (iplfIvFileExt == null) {
        break missingId;
      }

      id = R.id.iplf_tv_file_name;
      TextView iplfTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (iplfTvFileName == null) {
        break missingId;
      }

      return new ItemPhotosLoaderFileBinding((LinearLayout) rootView, iplfFileRoot, iplfIvFileExt,
          iplfTvFileName);
    }
    // getResourceName gives the full package:id/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
