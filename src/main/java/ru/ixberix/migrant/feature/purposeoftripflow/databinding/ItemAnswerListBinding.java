/*
 * Gives typed access to an answer row layout whose root is a MaterialCardView holding one title
 * text. bind looks up only the title by id. The lqwcMcvYesChoice field is the card root itself,
 * cast rather than looked up.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class ItemAnswerListBinding implements ViewBinding {
  /**
   * The same object as lqwcMcvYesChoice, so the card can be styled through either field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView iatvTitle;

  @NonNull
  public final MaterialCardView lqwcMcvYesChoice;

  private ItemAnswerListBinding(@NonNull MaterialCardView rootView, @NonNull TextView iatvTitle,
      @NonNull MaterialCardView lqwcMcvYesChoice) {
    this.rootView = rootView;
    this.iatvTitle = iatvTitle;
    this.lqwcMcvYesChoice = lqwcMcvYesChoice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView runs just when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_answer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerListBinding bind(@NonNull View rootView) {
    int id;
    // The title is the only lookup, so it is the only case that can break out to the exception.
    missingId: {
      id = R.id.iatvTitle;
      TextView iatvTitle = ViewBindings.findChildViewById(rootView, id);
      if (iatvTitle == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. A root that is not a MaterialCardView throws
      // ClassCastException here.
      MaterialCardView lqwcMcvYesChoice = (MaterialCardView) rootView;

      return new ItemAnswerListBinding((MaterialCardView) rootView, iatvTitle, lqwcMcvYesChoice);
    }
    // Reached only when the title is missing, so the message always names R.id.iatvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
