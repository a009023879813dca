/*
 * Holds the three child views of the finishing_data_item layout, an ImageView and two TextViews,
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up each child by
 * ID and builds the binding only when all three exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class FinishingDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private FinishingDataItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEdit,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishingDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishingDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and addView below does the attaching, so the returned
    // root is the item view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.finishing_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishingDataItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_edit, tv_title, tv_value, and a break leaves id on the first one absent.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, but only
      // after all three children were found.
      return new FinishingDataItemBinding((ConstraintLayout) rootView, ivEdit, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
