/*
 * Binds the item_trip_list layout, whose root is a CardView, to typed fields for its arrow, circle
 * and three text views. The inflate overloads create the view tree and delegate to bind. bind
 * resolves the five children in a fixed order and fails on the first one it cannot find.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.personaldocuments.R;

/**
 * {@link ViewBinding} элемента списка поездок.
 */
public final class ItemTripListBinding implements ViewBinding {
  /**
   * The inflated CardView; both getRoot and yesCard expose this one instance.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvRegions;

  @NonNull
  public final TextView tvRestricted;

  @NonNull
  public final CardView yesCard;

  private ItemTripListBinding(@NonNull CardView rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCircle, @NonNull TextView tvDates, @NonNull TextView tvRegions,
      @NonNull TextView tvRestricted, @NonNull CardView yesCard) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCircle = ivCircle;
    this.tvDates = tvDates;
    this.tvRegions = tvRegions;
    this.tvRestricted = tvRestricted;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.item_trip_list, parent, false);
    // When true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id it was looking for.
    missingId: {
      id = R.id.ivArrow;
      // Searches the views below rootView, not rootView itself. Null means none of them has this
      // id.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.tvDates;
      TextView tvDates = ViewBindings.findChildViewById(rootView, id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tvRegions;
      TextView tvRegions = ViewBindings.findChildViewById(rootView, id);
      if (tvRegions == null) {
        break missingId;
      }

      id = R.id.tvRestricted;
      TextView tvRestricted = ViewBindings.findChildViewById(rootView, id);
      if (tvRestricted == null) {
        break missingId;
      }

      // The root view is reused as yesCard; a root that is not a CardView fails this cast with a
      // ClassCastException.
      CardView yesCard = (CardView) rootView;

      return new ItemTripListBinding((CardView) rootView, ivArrow, ivCircle, tvDates, tvRegions,
          tvRestricted, yesCard);
    }
    // Turns the failing numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
