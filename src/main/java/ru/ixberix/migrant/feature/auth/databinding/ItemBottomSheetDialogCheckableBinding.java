/*
 * Binds the item_bottom_sheet_dialog_checkable layout, a LinearLayout root that holds an icon
 * image and a text view. inflate builds the tree and passes its root to bind. bind looks up both
 * children and fails with a NullPointerException naming the first one that is absent.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;

public final class ItemBottomSheetDialogCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibsdcIvIcon;

  @NonNull
  public final TextView ibsdcTvCheck;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private ItemBottomSheetDialogCheckableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ibsdcIvIcon, @NonNull TextView ibsdcTvCheck) {
    this.rootView = rootView;
    this.ibsdcIvIcon = ibsdcIvIcon;
    this.ibsdcTvCheck = ibsdcTvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetDialogCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetDialogCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_bottom_sheet_dialog_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetDialogCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // ibsdcIvIcon is checked before ibsdcTvCheck, so when both are missing the message names the
    // icon.
    missingId: {
      id = R.id.ibsdcIvIcon;
      ImageView ibsdcIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibsdcIvIcon == null) {
        break missingId;
      }

      id = R.id.ibsdcTvCheck;
      TextView ibsdcTvCheck = ViewBindings.findChildViewById(rootView, id);
      if (ibsdcTvCheck == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new ItemBottomSheetDialogCheckableBinding((LinearLayout) rootView, ibsdcIvIcon,
          ibsdcTvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
