/*
 * Holds typed references to one inflated item_trusted_bank layout: a MaterialCardView root, its
 * content ConstraintLayout, two icons and a text view. inflate creates the tree and passes its
 * root to bind, and bind can also wrap a tree inflated elsewhere. bind checks the four descendants
 * in a fixed order and casts the root between them. It returns the holder only when every view is
 * found, otherwise it throws for the first id missing.
 */
package ru.ixberix.migrant.feature.profile.databinding;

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

import ru.ixberix.migrant.feature.profile.R;

public final class ItemTrustedBankBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout itbClContent;

  @NonNull
  public final ImageView itbIvBankIcon;

  @NonNull
  public final ImageView itbIvClickIcon;

  /**
   * Same card object as rootView, taken in bind by a cast of the root rather than a lookup.
   */
  @NonNull
  public final MaterialCardView itbMcvRoot;

  /**
   * Название доверенного банка
   */
  @NonNull
  public final TextView itbTvBankName;

  private ItemTrustedBankBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout itbClContent, @NonNull ImageView itbIvBankIcon,
      @NonNull ImageView itbIvClickIcon, @NonNull MaterialCardView itbMcvRoot,
      @NonNull TextView itbTvBankName) {
    this.rootView = rootView;
    this.itbClContent = itbClContent;
    this.itbIvBankIcon = itbIvBankIcon;
    this.itbIvClickIcon = itbIvClickIcon;
    this.itbMcvRoot = itbMcvRoot;
    this.itbTvBankName = itbTvBankName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrustedBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrustedBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the returned view is the card root that bind expects. Attaching
    // is done by addView only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_trusted_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrustedBankBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id in `id`.
    int id;
    missingId: {
      id = R.id.itbClContent;
      // findChildViewById is generic, so a view with this id that is not a ConstraintLayout fails
      // with ClassCastException at this assignment rather than being treated as missing.
      ConstraintLayout itbClContent = ViewBindings.findChildViewById(rootView, id);
      if (itbClContent == null) {
        break missingId;
      }

      id = R.id.itbIvBankIcon;
      ImageView itbIvBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (itbIvBankIcon == null) {
        break missingId;
      }

      id = R.id.itbIvClickIcon;
      ImageView itbIvClickIcon = ViewBindings.findChildViewById(rootView, id);
      if (itbIvClickIcon == null) {
        break missingId;
      }

      // The cast follows three lookups. So if one of those children is missing, that is reported
      // before a root that is not a MaterialCardView can raise ClassCastException.
      MaterialCardView itbMcvRoot = (MaterialCardView) rootView;

      id = R.id.itbTvBankName;
      TextView itbTvBankName = ViewBindings.findChildViewById(rootView, id);
      if (itbTvBankName == null) {
        break missingId;
      }

      return new ItemTrustedBankBinding((MaterialCardView) rootView, itbClContent, itbIvBankIcon,
          itbIvClickIcon, itbMcvRoot, itbTvBankName);
    }
    // If, say, both icons exist but the bank name text is absent, id still holds
    // R.id.itbTvBankName, and the exception message ends with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
