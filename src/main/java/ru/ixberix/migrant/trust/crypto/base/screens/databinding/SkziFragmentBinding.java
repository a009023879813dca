/*
 * Binds the views of the skzi_fragment layout, whose root is a CoordinatorLayout, to typed fields.
 * inflate() creates the layout and passes its root to bind(), which looks up nine child views by
 * id in the order of the fields. bind() stops at the first missing view and throws a
 * NullPointerException naming it. getRoot() returns the root, which is also exposed as
 * sfClSplashFragment; sfClLoading is a separate CoordinatorLayout found among the children.
 */
package ru.ixberix.migrant.trust.crypto.base.screens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.trust.crypto.base.screens.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class SkziFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout sfClError;

  /**
   * Found by id under the root, unlike sfClSplashFragment, which is the root itself.
   */
  @NonNull
  public final CoordinatorLayout sfClLoading;

  @NonNull
  public final CoordinatorLayout sfClSplashFragment;

  @NonNull
  public final ImageView sfIvCross;

  @NonNull
  public final ImageView sfIvErrorIcon;

  @NonNull
  public final ProgressBar sfPbProgressBar;

  @NonNull
  public final TextView sfTvErrorBody;

  @NonNull
  public final TextView sfTvErrorTitle;

  @NonNull
  public final TextView sfTvProgressText;

  /**
   * Holds a PrimaryButton found under the id sfTvToMain.
   */
  @NonNull
  public final PrimaryButton sfTvToMain;

  private SkziFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout sfClError, @NonNull CoordinatorLayout sfClLoading,
      @NonNull CoordinatorLayout sfClSplashFragment, @NonNull ImageView sfIvCross,
      @NonNull ImageView sfIvErrorIcon, @NonNull ProgressBar sfPbProgressBar,
      @NonNull TextView sfTvErrorBody, @NonNull TextView sfTvErrorTitle,
      @NonNull TextView sfTvProgressText, @NonNull PrimaryButton sfTvToMain) {
    this.rootView = rootView;
    this.sfClError = sfClError;
    this.sfClLoading = sfClLoading;
    this.sfClSplashFragment = sfClSplashFragment;
    this.sfIvCross = sfIvCross;
    this.sfIvErrorIcon = sfIvErrorIcon;
    this.sfPbProgressBar = sfPbProgressBar;
    this.sfTvErrorBody = sfTvErrorBody;
    this.sfTvErrorTitle = sfTvErrorTitle;
    this.sfTvProgressText = sfTvProgressText;
    this.sfTvToMain = sfTvToMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkziFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to size the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkziFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so a true value needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.skzi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkziFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break path reports the view that failed. For
    // example, if sfPbProgressBar is missing, four lookups pass and the fifth breaks. The message
    // then names sfPbProgressBar, and the last four ids are never checked.
    missingId: {
      id = R.id.sfClError;
      ConstraintLayout sfClError = ViewBindings.findChildViewById(rootView, id);
      if (sfClError == null) {
        break missingId;
      }

      id = R.id.sfClLoading;
      CoordinatorLayout sfClLoading = ViewBindings.findChildViewById(rootView, id);
      if (sfClLoading == null) {
        break missingId;
      }

      // Cast from the root rather than looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after the first two lookups have already passed.
      CoordinatorLayout sfClSplashFragment = (CoordinatorLayout) rootView;

      id = R.id.sfIvCross;
      ImageView sfIvCross = ViewBindings.findChildViewById(rootView, id);
      if (sfIvCross == null) {
        break missingId;
      }

      id = R.id.sfIvErrorIcon;
      ImageView sfIvErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sfIvErrorIcon == null) {
        break missingId;
      }

      id = R.id.sfPbProgressBar;
      ProgressBar sfPbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sfPbProgressBar == null) {
        break missingId;
      }

      id = R.id.sfTvErrorBody;
      TextView sfTvErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (sfTvErrorBody == null) {
        break missingId;
      }

      id = R.id.sfTvErrorTitle;
      TextView sfTvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sfTvErrorTitle == null) {
        break missingId;
      }

      id = R.id.sfTvProgressText;
      TextView sfTvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (sfTvProgressText == null) {
        break missingId;
      }

      id = R.id.sfTvToMain;
      PrimaryButton sfTvToMain = ViewBindings.findChildViewById(rootView, id);
      if (sfTvToMain == null) {
        break missingId;
      }

      return new SkziFragmentBinding((CoordinatorLayout) rootView, sfClError, sfClLoading,
          sfClSplashFragment, sfIvCross, sfIvErrorIcon, sfPbProgressBar, sfTvErrorBody,
          sfTvErrorTitle, sfTvProgressText, sfTvToMain);
    }
    // Reached only through a break; getResourceName converts the numeric id into its full name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
