/*
 * Wraps the splash_fragment layout together with a progress bar and a progress text view. Its
 * CoordinatorLayout root is exposed both as getRoot() and as sfClSplashFragment. bind checks the
 * two children in order and throws with the resource name of the first missing one.
 */
package ru.ixberix.migrant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.R;

/**
 * Binding class for layout R.layout.splash_fragment.
 */
public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout sfClSplashFragment;

  @NonNull
  public final ProgressBar sfPbProgressBar;

  @NonNull
  public final TextView sfTvProgressText;

  private SplashFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout sfClSplashFragment, @NonNull ProgressBar sfPbProgressBar,
      @NonNull TextView sfTvProgressText) {
    this.rootView = rootView;
    this.sfClSplashFragment = sfClSplashFragment;
    this.sfPbProgressBar = sfPbProgressBar;
    this.sfTvProgressText = sfTvProgressText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches the root when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Unlike the other bindings, this cast runs first, so a root that is not a CoordinatorLayout
      // fails with ClassCastException before any child is searched.
      CoordinatorLayout sfClSplashFragment = (CoordinatorLayout) rootView;

      // The progress bar is checked before the text view, so if both are absent the message names
      // sfPbProgressBar.
      id = R.id.sfPbProgressBar;
      ProgressBar sfPbProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (sfPbProgressBar == null) {
        break missingId;
      }

      id = R.id.sfTvProgressText;
      TextView sfTvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sfTvProgressText == null) {
        break missingId;
      }

      return new SplashFragmentBinding((CoordinatorLayout) rootView, sfClSplashFragment,
          sfPbProgressBar, sfTvProgressText);
    }
    // Only the two child ids can reach here, and the root itself never causes this error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
