/*
 * Holds typed references to one inflated item_password_help layout: its root LinearLayout, a badge
 * image and a tip text. inflate builds the view tree and hands its root to bind. bind can also be
 * called directly on an existing tree. It either returns the holder or throws naming the first
 * child it could not find.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;

public final class ItemPasswordHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView: bind casts the root itself, so this field is never looked up and never
   * reported missing.
   */
  @NonNull
  public final LinearLayout iphFlRoot;

  @NonNull
  public final ImageView iphIvBadge;

  @NonNull
  public final TextView iphTvTip;

  private ItemPasswordHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iphFlRoot, @NonNull ImageView iphIvBadge, @NonNull TextView iphTvTip) {
    this.rootView = rootView;
    this.iphFlRoot = iphFlRoot;
    this.iphIvBadge = iphIvBadge;
    this.iphTvTip = iphTvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPasswordHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPasswordHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, not the parent. Attachment
    // happens through addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_password_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPasswordHelpBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id in `id`.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view exception.
      LinearLayout iphFlRoot = (LinearLayout) rootView;

      id = R.id.iphIvBadge;
      ImageView iphIvBadge = ViewBindings.findChildViewById(rootView, id);
      if (iphIvBadge == null) {
        break missingId;
      }

      id = R.id.iphTvTip;
      TextView iphTvTip = ViewBindings.findChildViewById(rootView, id);
      if (iphTvTip == null) {
        break missingId;
      }

      return new ItemPasswordHelpBinding((LinearLayout) rootView, iphFlRoot, iphIvBadge, iphTvTip);
    }
    // For example, a found badge with an absent tip leaves id at R.id.iphTvTip, and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
