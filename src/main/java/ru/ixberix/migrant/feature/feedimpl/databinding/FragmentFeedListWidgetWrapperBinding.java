/*
 * Binds the feed widget wrapper, whose root is a VerticalSwipeRefreshLayout holding a toolbar, an
 * archive TextButton and a FragmentContainerView, and exposes them as typed fields. Both inflate
 * overloads end in bind. bind resolves the three children in order and throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.ixberix.migrant.ui_components.common.view.VerticalSwipeRefreshLayout;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * ViewBinding для виджета ленты
 */
public final class FragmentFeedListWidgetWrapperBinding implements ViewBinding {
  @NonNull
  private final VerticalSwipeRefreshLayout rootView;

  @NonNull
  public final FragmentContainerView faflFcvFeedListWidget;

  @NonNull
  public final MaterialToolbar faflToolbar;

  @NonNull
  public final TextButton faflTvToArchive;

  /**
   * Same object as rootView, taken by casting the root rather than by an id. Refresh handling and
   * getRoot therefore act on one view.
   */
  @NonNull
  public final VerticalSwipeRefreshLayout fflwwRefreshLayout;

  private FragmentFeedListWidgetWrapperBinding(@NonNull VerticalSwipeRefreshLayout rootView,
      @NonNull FragmentContainerView faflFcvFeedListWidget,
      @NonNull MaterialToolbar faflToolbar, @NonNull TextButton faflTvToArchive,
      @NonNull VerticalSwipeRefreshLayout fflwwRefreshLayout) {
    this.rootView = rootView;
    this.faflFcvFeedListWidget = faflFcvFeedListWidget;
    this.faflToolbar = faflToolbar;
    this.faflTvToArchive = faflTvToArchive;
    this.fflwwRefreshLayout = fflwwRefreshLayout;
  }

  @Override
  @NonNull
  public VerticalSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListWidgetWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListWidgetWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies LayoutParams, and the view is attached by
    // addView when requested. parent must be non-null in that case, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feed_list_widget_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListWidgetWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run container, toolbar, button. For example, if faflToolbar is absent, the
      // container check passes and id stays R.id.faflToolbar, so the message names the toolbar and
      // faflTvToArchive is never checked.
      id = R.id.faflFcvFeedListWidget;
      FragmentContainerView faflFcvFeedListWidget = ViewBindings.findChildViewById(rootView, id);
      if (faflFcvFeedListWidget == null) {
        break missingId;
      }

      id = R.id.faflToolbar;
      MaterialToolbar faflToolbar = ViewBindings.findChildViewById(rootView, id);
      if (faflToolbar == null) {
        break missingId;
      }

      id = R.id.faflTvToArchive;
      TextButton faflTvToArchive = ViewBindings.findChildViewById(rootView, id);
      if (faflTvToArchive == null) {
        break missingId;
      }

      // The cast happens after all lookups. A root that is not a VerticalSwipeRefreshLayout throws
      // a ClassCastException here, not the id error.
      VerticalSwipeRefreshLayout fflwwRefreshLayout = (VerticalSwipeRefreshLayout) rootView;

      return new FragmentFeedListWidgetWrapperBinding((VerticalSwipeRefreshLayout) rootView,
          faflFcvFeedListWidget, faflToolbar, faflTvToArchive, fflwwRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
