/*
 * Binds the item_menu_trusted_photo layout, which is a single TextView, so imTvTitle and the root
 * are the same object. Both inflate overloads end in bind, which only checks for null and casts
 * the root.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

public final class ItemMenuTrustedPhotoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView imTvTitle;

  private ItemMenuTrustedPhotoBinding(@NonNull TextView rootView, @NonNull TextView imTvTitle) {
    this.rootView = rootView;
    this.imTvTitle = imTvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuTrustedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuTrustedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; addView attaches the root when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_trusted_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuTrustedPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; no child search is done.
    TextView imTvTitle = (TextView) rootView;

    return new ItemMenuTrustedPhotoBinding((TextView) rootView, imTvTitle);
  }
}
