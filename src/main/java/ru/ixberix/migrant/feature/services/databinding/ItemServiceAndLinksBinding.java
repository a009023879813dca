/*
 * Wraps item_service_and_links, a MaterialCardView row that holds a ConstraintLayout, an arrow
 * ImageView and a title TextView. Inflating optionally adds the row to a parent, then hands it to
 * bind. bind finds the three children in order, casts the root to the card type, and either builds
 * an immutable binding or throws, naming the first view it could not find.
 */
package ru.ixberix.migrant.feature.services.databinding;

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

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.services.R;

public final class ItemServiceAndLinksBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout isClServiceItem;

  @NonNull
  public final ImageView isIvArrowIcon;

  /**
   * Refers to the same object as the private root, under the card's own id.
   */
  @NonNull
  public final MaterialCardView isMcvServiceItem;

  @NonNull
  public final TextView isTvServiceTitle;

  private ItemServiceAndLinksBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout isClServiceItem, @NonNull ImageView isIvArrowIcon,
      @NonNull MaterialCardView isMcvServiceItem, @NonNull TextView isTvServiceTitle) {
    this.rootView = rootView;
    this.isClServiceItem = isClServiceItem;
    this.isIvArrowIcon = isIvArrowIcon;
    this.isMcvServiceItem = isMcvServiceItem;
    this.isTvServiceTitle = isTvServiceTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceAndLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceAndLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. It must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.item_service_and_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceAndLinksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the fields. Each failure breaks out with id set to the failing
    // view, so a missing title, for instance, reports isTvServiceTitle only after the layout and
    // arrow were found.
    missingId: {
      id = R.id.isClServiceItem;
      ConstraintLayout isClServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (isClServiceItem == null) {
        break missingId;
      }

      id = R.id.isIvArrowIcon;
      ImageView isIvArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (isIvArrowIcon == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after the first two lookups succeed. A root of
      // the wrong type that is also missing one of those two children therefore fails with the
      // missing-view message first.
      MaterialCardView isMcvServiceItem = (MaterialCardView) rootView;

      id = R.id.isTvServiceTitle;
      TextView isTvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (isTvServiceTitle == null) {
        break missingId;
      }

      return new ItemServiceAndLinksBinding((MaterialCardView) rootView, isClServiceItem,
          isIvArrowIcon, isMcvServiceItem, isTvServiceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
