/*
 * Holds typed, final references to the views of the item_document_list_loading layout, whose root
 * is a CardView. The inflate overloads build the tree and call bind. bind requires two
 * BoxShimmerView children and casts the root, and the same root fills both rootView and yesCard. A
 * missing child makes bind throw with its id name.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.personaldocuments.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class ItemDocumentListLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  /**
   * The same object as rootView and getRoot(), because bind fills it by casting the root.
   */
  @NonNull
  public final CardView yesCard;

  private ItemDocumentListLoadingBinding(@NonNull CardView rootView,
      @NonNull BoxShimmerView boxShimmerView, @NonNull BoxShimmerView boxShimmerView2,
      @NonNull CardView yesCard) {
    this.rootView = rootView;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
    this.yesCard = yesCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so bind always receives the CardView itself.
    View root = inflater.inflate(R.layout.item_document_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CardView, or the cast after the two lookups fails; the BoxShimmerView type
   * comes from the uikit library.
   */
  @NonNull
  public static ItemDocumentListLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id on the first absent view; for example, if boxShimmerView is found but
    // boxShimmerView2 is not, the boxShimmerView2 id is reported.
    missingId: {
      id = R.id.boxShimmerView;
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      // The root itself cannot be found by a child search, so yesCard is taken by cast.
      CardView yesCard = (CardView) rootView;

      return new ItemDocumentListLoadingBinding((CardView) rootView, boxShimmerView,
          boxShimmerView2, yesCard);
    }
    // Turns the id into its full name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
