/*
 * Binds the item_dictionary_list layout to typed fields: a ConstraintLayout root, a uikit CheckBox
 * and a title TextView. inflate builds the view tree and passes it to bind. bind looks up the two
 * children in a fixed order and then either builds the binding or throws with the first absent id.
 * The fields are public and final, so a caller keeps the binding and reads the views from it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.CheckBox;

public final class ItemDictionaryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The uikit CheckBox type, not android.widget.CheckBox; the view with this id must be of that
   * type, or the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final CheckBox idlCheckBox;

  @NonNull
  public final TextView idlTitle;

  private ItemDictionaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox idlCheckBox, @NonNull TextView idlTitle) {
    this.rootView = rootView;
    this.idlCheckBox = idlCheckBox;
    this.idlTitle = idlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictionaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the view is added to it below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dictionary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check box is looked up first, so when both children are absent the message names
    // idlCheckBox and idlTitle is never searched for.
    missingId: {
      id = R.id.idlCheckBox;
      CheckBox idlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (idlCheckBox == null) {
        break missingId;
      }

      id = R.id.idlTitle;
      TextView idlTitle = ViewBindings.findChildViewById(rootView, id);
      if (idlTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemDictionaryListBinding((ConstraintLayout) rootView, idlCheckBox, idlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
