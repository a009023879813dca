/*
 * Holds typed references to the views of the item_order_elk layout, a card whose root is a
 * MaterialCardView. Either inflate overload creates the layout and hands the root to bind. bind
 * can also be called directly on a view inflated elsewhere. It looks up each required child by id
 * and passes them to the private constructor. Every field is final and set once, so an instance
 * describes one fixed view tree.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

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

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ItemOrderElkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout ioeClContent;

  @NonNull
  public final ImageView ioeIvIcon;

  /**
   * Same object as rootView: bind casts the root rather than looking it up, because
   * ViewBindings.findChildViewById searches only descendants of the view it is given and would not
   * match the root itself.
   */
  @NonNull
  public final MaterialCardView ioeMcvRot;

  @NonNull
  public final SecuredTextView ioeTvDescription;

  @NonNull
  public final TextButton ioeTvMore;

  @NonNull
  public final TextView ioeTvTitle;

  private ItemOrderElkBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout ioeClContent, @NonNull ImageView ioeIvIcon,
      @NonNull MaterialCardView ioeMcvRot, @NonNull SecuredTextView ioeTvDescription,
      @NonNull TextButton ioeTvMore, @NonNull TextView ioeTvTitle) {
    this.rootView = rootView;
    this.ioeClContent = ioeClContent;
    this.ioeIvIcon = ioeIvIcon;
    this.ioeMcvRot = ioeMcvRot;
    this.ioeTvDescription = ioeTvDescription;
    this.ioeTvMore = ioeTvMore;
    this.ioeTvTitle = ioeTvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderElkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderElkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params suited
    // to the parent type while attaching stays under this method's control. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_order_elk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderElkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the id of the view
    // that was not found. Lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.ioeClContent;
      ConstraintLayout ioeClContent = ViewBindings.findChildViewById(rootView, id);
      if (ioeClContent == null) {
        break missingId;
      }

      id = R.id.ioeIvIcon;
      ImageView ioeIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ioeIvIcon == null) {
        break missingId;
      }

      MaterialCardView ioeMcvRot = (MaterialCardView) rootView;

      id = R.id.ioeTvDescription;
      SecuredTextView ioeTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ioeTvDescription == null) {
        break missingId;
      }

      id = R.id.ioeTvMore;
      TextButton ioeTvMore = ViewBindings.findChildViewById(rootView, id);
      if (ioeTvMore == null) {
        break missingId;
      }

      id = R.id.ioeTvTitle;
      TextView ioeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ioeTvTitle == null) {
        break missingId;
      }

      return new ItemOrderElkBinding((MaterialCardView) rootView, ioeClContent, ioeIvIcon,
          ioeMcvRot, ioeTvDescription, ioeTvMore, ioeTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
