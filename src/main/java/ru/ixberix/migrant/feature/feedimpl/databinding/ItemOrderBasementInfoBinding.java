/*
 * Inflates the item_order_basement_info layout and holds its LinearLayout root plus four text
 * children: two SecuredTextView values and two TextView labels. Both inflate overloads go through
 * bind, which casts the root first, then looks up the four children in field-name order. bind is
 * the only caller of the private constructor, so a returned binding always has every field
 * non-null. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class ItemOrderBasementInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind fills it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout iobiLlBasementInfo;

  @NonNull
  public final SecuredTextView iobiTvOrderNumber;

  @NonNull
  public final TextView iobiTvOrderNumberLabel;

  @NonNull
  public final SecuredTextView iobiTvServiceDesc;

  @NonNull
  public final TextView iobiTvServiceDescLabel;

  private ItemOrderBasementInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iobiLlBasementInfo, @NonNull SecuredTextView iobiTvOrderNumber,
      @NonNull TextView iobiTvOrderNumberLabel, @NonNull SecuredTextView iobiTvServiceDesc,
      @NonNull TextView iobiTvServiceDescLabel) {
    this.rootView = rootView;
    this.iobiLlBasementInfo = iobiLlBasementInfo;
    this.iobiTvOrderNumber = iobiTvOrderNumber;
    this.iobiTvOrderNumberLabel = iobiTvOrderNumberLabel;
    this.iobiTvServiceDesc = iobiTvServiceDesc;
    this.iobiTvServiceDescLabel = iobiTvServiceDescLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBasementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBasementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attaching is done separately; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_basement_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBasementInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing child could be reported.
    LinearLayout iobiLlBasementInfo = (LinearLayout) rootView;

    int id;
    // The first null lookup breaks out with id still set to that view; for example, if
    // iobiTvOrderNumberLabel and iobiTvServiceDesc are both absent, only iobiTvOrderNumberLabel is
    // named.
    missingId: {
      id = R.id.iobiTvOrderNumber;
      // The view with this id must be a SecuredTextView, and the label ids must be TextView views;
      // a view of another class fails on assignment with ClassCastException rather than the
      // missing-view error.
      SecuredTextView iobiTvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (iobiTvOrderNumber == null) {
        break missingId;
      }

      id = R.id.iobiTvOrderNumberLabel;
      TextView iobiTvOrderNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (iobiTvOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.iobiTvServiceDesc;
      SecuredTextView iobiTvServiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (iobiTvServiceDesc == null) {
        break missingId;
      }

      id = R.id.iobiTvServiceDescLabel;
      TextView iobiTvServiceDescLabel = ViewBindings.findChildViewById(rootView, id);
      if (iobiTvServiceDescLabel == null) {
        break missingId;
      }

      // The arguments are positional and two pairs share a type, so swapping the value and label
      // views of the same type here would still compile but would fill the wrong fields.
      return new ItemOrderBasementInfoBinding((LinearLayout) rootView, iobiLlBasementInfo,
          iobiTvOrderNumber, iobiTvOrderNumberLabel, iobiTvServiceDesc, iobiTvServiceDescLabel);
    }
    // The message carries the full resource name, such as "<package>:id/iobiTvServiceDesc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
