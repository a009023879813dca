/*
 * Binds the item_chip_layout layout, a LinearLayout root holding one ExpandableTextView, and
 * exposes that view as iclEtvText. inflate creates the root and passes it to bind, which returns a
 * binding only if the child is present and otherwise throws an NPE naming its ID.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.ixberix.migrant.ui_components.common.view.ExpandableTextView;

public final class ItemChipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableTextView iclEtvText;

  private ItemChipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView iclEtvText) {
    this.rootView = rootView;
    this.iclEtvText = iclEtvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; when attachToParent is true, addView
    // attaches the root, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_chip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.iclEtvText;
      // The result is cast to ExpandableTextView, so a view with this ID but of another class
      // fails with ClassCastException rather than the missing-view NPE.
      ExpandableTextView iclEtvText = ViewBindings.findChildViewById(rootView, id);
      if (iclEtvText == null) {
        break missingId;
      }

      return new ItemChipLayoutBinding((LinearLayout) rootView, iclEtvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
