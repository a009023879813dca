/*
 * Holds typed references to the two child views of the item_regions_list layout. inflate builds
 * the layout and passes it to bind, which looks up both children by id. bind either returns a
 * binding or throws, naming the missing id.
 */
package ru.ixberix.migrant.feature.region.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.region.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class ItemRegionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView irlIvCheck;

  @NonNull
  public final SecuredTextView irlTvTitle;

  private ItemRegionsListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView irlIvCheck,
      @NonNull SecuredTextView irlTvTitle) {
    this.rootView = rootView;
    this.irlIvCheck = irlIvCheck;
    this.irlTvTitle = irlTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root here and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_regions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionsListBinding bind(@NonNull View rootView) {
    int id;
    // irlIvCheck is searched first, so when both views are missing the message names irlIvCheck.
    missingId: {
      id = R.id.irlIvCheck;
      ImageView irlIvCheck = ViewBindings.findChildViewById(rootView, id);
      if (irlIvCheck == null) {
        break missingId;
      }

      id = R.id.irlTvTitle;
      SecuredTextView irlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (irlTvTitle == null) {
        break missingId;
      }

      // Unlike ErrorScreenBinding, the root ConstraintLayout has no field of its own and is
      // reached only through getRoot; a root of another type throws ClassCastException here, after
      // both lookups have succeeded.
      return new ItemRegionsListBinding((ConstraintLayout) rootView, irlIvCheck, irlTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
