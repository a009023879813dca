/*
 * Binds the trip_info_list_data_item layout, a ConstraintLayout holding two text views, to typed
 * fields. The inflate overloads build the tree and pass it to bind. bind looks up the two views
 * and throws if either one is missing.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.personaldocuments.R;

/**
 * {@link ViewBinding} элемента списка информации о поездке
 *
 * где
 *      [tvTitle] - значение заголовка
 *      [tvValue] - значение информации
 */
public final class TripInfoListDataItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot; unlike the card bindings, no second field
   * points at it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private TripInfoListDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoListDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent adds the root below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_info_list_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoListDataItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view currently being looked up, so a break reports the right one: if tv_title
    // is missing, tv_value is not searched.
    missingId: {
      // The layout ids are tv_title and tv_value, while the fields are named tvTitle and tvValue.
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

      // The root is cast without a check; a different root type fails here with a
      // ClassCastException.
      return new TripInfoListDataItemBinding((ConstraintLayout) rootView, tvTitle, tvValue);
    }
    // Builds the error from the resource name of the id left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
