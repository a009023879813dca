/*
 * Inflates the item_feed_widget_offline_info layout and holds its LinearLayout root plus one
 * TextView child. Both inflate overloads lead to bind, which casts the root, looks up the title by
 * id and hands both to the private constructor.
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

public final class ItemFeedWidgetOfflineInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; it is taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout ifioClRoot;

  @NonNull
  public final TextView ifioTvTitle;

  private ItemFeedWidgetOfflineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ifioClRoot, @NonNull TextView ifioTvTitle) {
    this.rootView = rootView;
    this.ifioClRoot = ifioClRoot;
    this.ifioTvTitle = ifioTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedWidgetOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedWidgetOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is not asked to attach; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feed_widget_offline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedWidgetOfflineInfoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if the title view exists.
    LinearLayout ifioClRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      // When this id is absent, the break skips the return and the exception names ifioTvTitle.
      id = R.id.ifioTvTitle;
      TextView ifioTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifioTvTitle == null) {
        break missingId;
      }

      return new ItemFeedWidgetOfflineInfoBinding((LinearLayout) rootView, ifioClRoot, ifioTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
