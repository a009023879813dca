/*
 * Gives typed access to a list item layout made of a ConstraintLayout root and one title text.
 * bind looks up only the title by id. The lqwcMcvYesChoice field is the root itself, cast rather
 * than looked up.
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

public final class ItemAddChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ictvTitle;

  @NonNull
  public final ConstraintLayout lqwcMcvYesChoice;

  private ItemAddChildListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ictvTitle,
      @NonNull ConstraintLayout lqwcMcvYesChoice) {
    this.rootView = rootView;
    this.ictvTitle = ictvTitle;
    this.lqwcMcvYesChoice = lqwcMcvYesChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView runs just when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_add_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddChildListBinding bind(@NonNull View rootView) {
    int id;
    // The title is the only lookup, so it is the only case that can break out and reach the
    // exception.
    missingId: {
      id = R.id.ictvTitle;
      TextView ictvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ictvTitle == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. A root of another type throws ClassCastException here
      // instead of the missing-view exception.
      ConstraintLayout lqwcMcvYesChoice = (ConstraintLayout) rootView;

      return new ItemAddChildListBinding((ConstraintLayout) rootView, ictvTitle, lqwcMcvYesChoice);
    }
    // Reached only when the title is missing, so the message always names R.id.ictvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
