/*
 * Binds view_bottom_sheet_dialog, whose LinearLayout root holds a header with a title, a close
 * icon and a top icon, plus containers for items. inflate creates the tree and hands it to bind.
 * bind resolves seven children by id, uses the root itself for bsdLlRoot, and builds the object
 * only when every child is found. Any absent child ends in a NullPointerException carrying its
 * resource name.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;

public final class ViewBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bsdFlTop;

  @NonNull
  public final ImageView bsdIconClose;

  @NonNull
  public final ImageView bsdIvTopIcon;

  @NonNull
  public final LinearLayout bsdLlCommon;

  @NonNull
  public final LinearLayout bsdLlItems;

  /**
   * Same object as rootView, because bind assigns the root to both; it is a field of its own but
   * not a separate view.
   */
  @NonNull
  public final LinearLayout bsdLlRoot;

  @NonNull
  public final ConstraintLayout bsdRlHeader;

  @NonNull
  public final TextView bsdTvTitle;

  /**
   * Private, so only bind creates instances, after all seven lookups have succeeded.
   */
  private ViewBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bsdFlTop, @NonNull ImageView bsdIconClose,
      @NonNull ImageView bsdIvTopIcon, @NonNull LinearLayout bsdLlCommon,
      @NonNull LinearLayout bsdLlItems, @NonNull LinearLayout bsdLlRoot,
      @NonNull ConstraintLayout bsdRlHeader, @NonNull TextView bsdTvTitle) {
    this.rootView = rootView;
    this.bsdFlTop = bsdFlTop;
    this.bsdIconClose = bsdIconClose;
    this.bsdIvTopIcon = bsdIvTopIcon;
    this.bsdLlCommon = bsdLlCommon;
    this.bsdLlItems = bsdLlItems;
    this.bsdLlRoot = bsdLlRoot;
    this.bsdRlHeader = bsdRlHeader;
    this.bsdTvTitle = bsdTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; addView attaches the root when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first miss, so the exception reports only
    // that id.
    missingId: {
      id = R.id.bsd_fl_top;
      FrameLayout bsdFlTop = ViewBindings.findChildViewById(rootView, id);
      if (bsdFlTop == null) {
        break missingId;
      }

      id = R.id.bsd_icon_close;
      ImageView bsdIconClose = ViewBindings.findChildViewById(rootView, id);
      if (bsdIconClose == null) {
        break missingId;
      }

      id = R.id.bsd_iv_top_icon;
      ImageView bsdIvTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (bsdIvTopIcon == null) {
        break missingId;
      }

      id = R.id.bsd_ll_common;
      LinearLayout bsdLlCommon = ViewBindings.findChildViewById(rootView, id);
      if (bsdLlCommon == null) {
        break missingId;
      }

      id = R.id.bsd_ll_items;
      LinearLayout bsdLlItems = ViewBindings.findChildViewById(rootView, id);
      if (bsdLlItems == null) {
        break missingId;
      }

      // No lookup is made for the root entry: the root is cast and used directly, so it cannot
      // take the missing-view path. A root that is not a LinearLayout throws ClassCastException
      // here, before the header and title are checked. id keeps the previous lookup's value, which
      // has no effect because no break follows.
      LinearLayout bsdLlRoot = (LinearLayout) rootView;

      id = R.id.bsd_rl_header;
      ConstraintLayout bsdRlHeader = ViewBindings.findChildViewById(rootView, id);
      if (bsdRlHeader == null) {
        break missingId;
      }

      id = R.id.bsd_tv_title;
      TextView bsdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (bsdTvTitle == null) {
        break missingId;
      }

      return new ViewBottomSheetDialogBinding((LinearLayout) rootView, bsdFlTop, bsdIconClose,
          bsdIvTopIcon, bsdLlCommon, bsdLlItems, bsdLlRoot, bsdRlHeader, bsdTvTitle);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
