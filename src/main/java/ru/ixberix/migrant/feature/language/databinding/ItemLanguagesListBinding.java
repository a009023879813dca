/*
 * Binds one row of the languages list, the item_languages_list layout, whose root MaterialCardView
 * holds a RadioButton, an ImageView and a TextView title. Callers either inflate a new row or bind
 * an existing view. bind checks that all three children exist and wraps them together with the
 * root. On the first missing child it throws NullPointerException naming that child's id, and no
 * binding is created.
 */
package ru.ixberix.migrant.feature.language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.language.R;
import ru.obvera.uikit.view.control.radio.RadioButton;

public final class ItemLanguagesListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioButton checkBox;

  @NonNull
  public final ImageView image;

  /**
   * This is the same object as rootView, exposed publicly under the layout's own root id.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView title;

  private ItemLanguagesListBinding(@NonNull MaterialCardView rootView, @NonNull RadioButton checkBox,
      @NonNull ImageView image, @NonNull MaterialCardView root, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.image = image;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens in the next step.
    // So when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_languages_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguagesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order checkBox, image, title, and id is updated before each one, so a
      // break reports exactly the view that failed.
      id = R.id.checkBox;
      RadioButton checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The card is the root itself and is not searched for among its children; a root of another
      // type throws ClassCastException here.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLanguagesListBinding((MaterialCardView) rootView, checkBox, image, root,
          title);
    }
    // For example, if image is absent, id still equals R.id.image, and that name appears in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
