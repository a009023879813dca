/*
 * Binds view_avatar: a RelativeLayout root with an ImageView vaPhoto and an AppCompatTextView
 * vaText. The inflate overloads build the tree and pass its root to bind. bind requires both
 * children, checking vaPhoto before vaText, and throws naming the first one missing.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vaPhoto;

  @NonNull
  public final AppCompatTextView vaText;

  private ViewAvatarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vaPhoto,
      @NonNull AppCompatTextView vaText) {
    this.rootView = rootView;
    this.vaPhoto = vaPhoto;
    this.vaText = vaText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching follows below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.vaPhoto;
      ImageView vaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vaPhoto == null) {
        break missingId;
      }

      id = R.id.vaText;
      AppCompatTextView vaText = ViewBindings.findChildViewById(rootView, id);
      if (vaText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new ViewAvatarBinding((RelativeLayout) rootView, vaPhoto, vaText);
    }
    // If both children are missing, vaPhoto is checked first, so R.id.vaPhoto is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
