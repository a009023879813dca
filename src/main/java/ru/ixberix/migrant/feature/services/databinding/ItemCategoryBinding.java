/*
 * Binds a one-view item layout whose root must be a Card1, exposed both through getRoot and as
 * icMcvCategoryItem.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.cards.Card1;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final Card1 rootView;

  /**
   * The same instance as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final Card1 icMcvCategoryItem;

  private ItemCategoryBinding(@NonNull Card1 rootView, @NonNull Card1 icMcvCategoryItem) {
    this.rootView = rootView;
    this.icMcvCategoryItem = icMcvCategoryItem;
  }

  @Override
  @NonNull
  public Card1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Nothing is attached unless attachToParent is
    // set, and then a non-null parent is required.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // There is no child lookup here that could fail, so the only checks are this explicit null
    // test, whose message is just rootView, and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Card1 throws ClassCastException here.
    Card1 icMcvCategoryItem = (Card1) rootView;

    return new ItemCategoryBinding((Card1) rootView, icMcvCategoryItem);
  }
}
