/*
 * Wraps one inflated list-item layout whose root is a CardView holding two shimmer placeholders,
 * and gives typed access to them. Both inflate overloads end in bind, which looks up each child by
 * id before building the instance, so a layout that lacks either shimmer id fails at bind time
 * rather than on first use.
 */
package ru.ixberix.migrant.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.main.R;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

public final class ItemDocumentListLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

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
    // Inflating with no parent means the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, yet it still receives parent so the root picks up that
    // parent's layout params; attaching is done by hand below. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_document_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentListLoadingBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id is set before each lookup, so the break leaves it at the missing view; if both shimmers
    // are absent, the message names boxShimmerView.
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

      // yesCard is the root itself, so it and getRoot() return the same CardView; a root that is
      // not a CardView fails this cast with ClassCastException.
      CardView yesCard = (CardView) rootView;

      return new ItemDocumentListLoadingBinding((CardView) rootView, boxShimmerView,
          boxShimmerView2, yesCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
