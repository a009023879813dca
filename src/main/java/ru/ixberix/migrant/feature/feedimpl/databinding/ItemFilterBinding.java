/*
 * Inflates the item_filter layout, whose root is a single Chip with no children bound. bind casts
 * that root and stores it as both rootView and ifChpFilter, so the two fields always hold the same
 * object.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.Chip;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip ifChpFilter;

  private ItemFilterBinding(@NonNull Chip rootView, @NonNull Chip ifChpFilter) {
    this.rootView = rootView;
    this.ifChpFilter = ifChpFilter;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the Chip itself; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Fails with a message of "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, any Chip binds and any other view type fails with ClassCastException.
    Chip chip = (Chip) rootView;

    return new ItemFilterBinding((Chip) rootView, chip);
  }
}
