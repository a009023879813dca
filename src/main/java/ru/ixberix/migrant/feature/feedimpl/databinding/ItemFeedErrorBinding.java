/*
 * Binds the feed error item, a ConstraintLayout root with a title TextView and a retry TextButton,
 * to typed fields. bind looks up both children and throws a NullPointerException with the missing
 * id's resource name if either is absent.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * ViewBinding для ошибки ленты
 */
public final class ItemFeedErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton ifeTvRetry;

  @NonNull
  public final TextView ifeTvTitle;

  private ItemFeedErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextButton ifeTvRetry,
      @NonNull TextView ifeTvTitle) {
    this.rootView = rootView;
    this.ifeTvRetry = ifeTvRetry;
    this.ifeTvTitle = ifeTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is left to addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The retry button is checked first, so when both children are absent the message names
      // ifeTvRetry.
      id = R.id.ifeTvRetry;
      TextButton ifeTvRetry = ViewBindings.findChildViewById(rootView, id);
      if (ifeTvRetry == null) {
        break missingId;
      }

      id = R.id.ifeTvTitle;
      TextView ifeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeTvTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a ConstraintLayout
      // throws a ClassCastException here.
      return new ItemFeedErrorBinding((ConstraintLayout) rootView, ifeTvRetry, ifeTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
