/*
 * Binds the item_order_simple_info layout, whose LinearLayout root holds a SecuredTextView and a
 * TextView label. inflate builds the tree and calls bind, which checks for both text views by id
 * and throws naming the first one absent.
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

public final class ItemOrderSimpleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by cast before any lookup, so this binding has two names for
   * the root view.
   */
  @NonNull
  public final LinearLayout iobiLlBasementInfo;

  @NonNull
  public final SecuredTextView iobiTvServiceDesc;

  @NonNull
  public final TextView iobiTvServiceDescLabel;

  private ItemOrderSimpleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iobiLlBasementInfo, @NonNull SecuredTextView iobiTvServiceDesc,
      @NonNull TextView iobiTvServiceDescLabel) {
    this.rootView = rootView;
    this.iobiLlBasementInfo = iobiLlBasementInfo;
    this.iobiTvServiceDesc = iobiTvServiceDesc;
    this.iobiTvServiceDescLabel = iobiTvServiceDescLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSimpleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root rather than the parent, and that root
    // can be handed to bind. addView attaches it afterwards if asked.
    View root = inflater.inflate(R.layout.item_order_simple_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSimpleInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout iobiLlBasementInfo = (LinearLayout) rootView;

      // Only two children are looked up. The description is checked first, so if both are missing,
      // the error names iobiTvServiceDesc.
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

      return new ItemOrderSimpleInfoBinding((LinearLayout) rootView, iobiLlBasementInfo,
          iobiTvServiceDesc, iobiTvServiceDescLabel);
    }
    // getResourceName turns the failed id into its package:type/entry name, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
