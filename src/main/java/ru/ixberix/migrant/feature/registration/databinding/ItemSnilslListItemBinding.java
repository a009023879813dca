/*
 * Wraps one inflated list-item layout holding a bullet image and a text view, giving typed access
 * to both. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child by id and throws with the first missing id; otherwise it keeps the
 * references in final fields.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.registration.R;

public final class ItemSnilslListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBulletImage;

  @NonNull
  public final TextView tvListItemText;

  private ItemSnilslListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBulletImage, @NonNull TextView tvListItemText) {
    this.rootView = rootView;
    this.ivBulletImage = ivBulletImage;
    this.tvListItemText = tvListItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemSnilslListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnilslListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is done
    // below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_snilsl_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnilslListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.ivBulletImage;
      ImageView ivBulletImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletImage == null) {
        break missingId;
      }

      id = R.id.tvListItemText;
      TextView tvListItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSnilslListItemBinding((ConstraintLayout) rootView, ivBulletImage,
          tvListItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
