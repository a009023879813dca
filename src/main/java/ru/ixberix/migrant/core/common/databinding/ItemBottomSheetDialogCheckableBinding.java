/*
 * Binds item_bottom_sheet_dialog_checkable: a LinearLayout row with the ImageView ibsdcIvIcon and
 * the TextView ibsdcTvCheck. inflate inflates the row and passes the root to bind. bind looks up
 * both children in turn and returns the binding only when both exist.
 */
package ru.ixberix.migrant.core.common.databinding;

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

import ru.ixberix.migrant.core.common.R;

public final class ItemBottomSheetDialogCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibsdcIvIcon;

  @NonNull
  public final TextView ibsdcTvCheck;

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
    // Inflates with no parent and does not attach the row. The caller must add the row to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetDialogCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_sheet_dialog_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetDialogCheckableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break reports the view that was missing. For
      // example, if ibsdcIvIcon exists but ibsdcTvCheck does not, the exception names
      // R.id.ibsdcTvCheck.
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

      // The root cast comes last, so a root that is not a LinearLayout throws a ClassCastException
      // only after both children are found.
      return new ItemBottomSheetDialogCheckableBinding((LinearLayout) rootView, ibsdcIvIcon,
          ibsdcTvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
