/*
 * Wraps item_service_check_license, whose root is a uikit Card1 exposed both as the root and as a
 * named field. Binding checks for null, then casts, and no child lookup takes place.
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

public final class ItemServiceCheckLicenseBinding implements ViewBinding {
  @NonNull
  private final Card1 rootView;

  /**
   * Refers to the same object as the root.
   */
  @NonNull
  public final Card1 isclC1License;

  private ItemServiceCheckLicenseBinding(@NonNull Card1 rootView, @NonNull Card1 isclC1License) {
    this.rootView = rootView;
    this.isclC1License = isclC1License;
  }

  @Override
  @NonNull
  public Card1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCheckLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCheckLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_service_check_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCheckLicenseBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" on null, since the annotation alone does not stop a null
    // argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Card1 throws a ClassCastException here.
    Card1 isclC1License = (Card1) rootView;

    return new ItemServiceCheckLicenseBinding((Card1) rootView, isclC1License);
  }
}
