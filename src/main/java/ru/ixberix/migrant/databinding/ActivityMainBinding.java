/*
 * Gives typed access to the activity_main layout, whose root view is itself a
 * FragmentContainerView. inflate builds the view tree and hands it to bind, which wraps it.
 */
package ru.ixberix.migrant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.R;

/**
 * Binding class for layout R.layout.activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Holds the same object as rootView, since the layout's root is the container itself.
   */
  @NonNull
  public final FragmentContainerView amNavHostFragment;

  private ActivityMainBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView amNavHostFragment) {
    this.rootView = rootView;
    this.amNavHostFragment = amNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and attaching is
    // done separately. A null parent therefore works when attachToParent is false, but
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView amNavHostFragment = (FragmentContainerView) rootView;
    return new ActivityMainBinding((FragmentContainerView) rootView, amNavHostFragment);
  }
}
