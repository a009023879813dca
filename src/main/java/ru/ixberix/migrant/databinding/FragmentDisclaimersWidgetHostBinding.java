/*
 * Wraps the fragment_disclaimers_widget_host layout, whose root FrameLayout is the only view it
 * exposes. inflate creates the tree and bind wraps the root.
 */
package ru.ixberix.migrant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.R;

/**
 * Binding class for layout R.layout.fragment_disclaimers_widget_host.
 */
public final class FragmentDisclaimersWidgetHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, so no child lookups are needed.
   */
  @NonNull
  public final FrameLayout fdwhRoot;

  private FragmentDisclaimersWidgetHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fdwhRoot) {
    this.rootView = rootView;
    this.fdwhRoot = fdwhRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisclaimersWidgetHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisclaimersWidgetHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disclaimers_widget_host, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisclaimersWidgetHostBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException naming rootView before the cast. A
    // non-null view that is not a FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fdwhRoot = (FrameLayout) rootView;
    return new FragmentDisclaimersWidgetHostBinding((FrameLayout) rootView, fdwhRoot);
  }
}
