/*
 * Wraps the item_quiz_rating layout, whose root is a single TextView with no children looked up.
 * inflate inflates it and passes it to bind, which checks for null and casts the root.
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

public final class ItemQuizRatingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemQuizRatingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; adding it is left to attachToParent.
    View root = inflater.inflate(R.layout.item_quiz_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizRatingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation gives no run-time check, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemQuizRatingBinding((TextView) rootView);
  }
}
