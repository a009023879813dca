package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;

/**
 * A view binding class for the view 'fragment_confirm_new_email.xml'.
 */
public final class FragmentConfirmNewEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final FragmentContainerView fcvErrorWidget;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentConfirmNewEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull FragmentContainerView fcvErrorWidget,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fcvErrorWidget = fcvErrorWidget;
    this.progressBar = progressBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates the view fragment_confirm_new_email.xml to an instance of this binding class.
   */
  public static FragmentConfirmNewEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes of the XML root have nothing to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view fragment_confirm_new_email.xml to an instance of this binding class.
   */
  @NonNull
  public static FragmentConfirmNewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value handed to bind. Attaching happens through
    // addView below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_confirm_new_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the specified view to an instance of this binding class.
   */
  @NonNull
  public static FragmentConfirmNewEmailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // The first null lookup breaks out with id still naming that view, and the views after it are
    // not searched.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fcvErrorWidget;
      FragmentContainerView fcvErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fcvErrorWidget == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root type throws
      // ClassCastException.
      return new FragmentConfirmNewEmailBinding((ConstraintLayout) rootView, appbar, fcvErrorWidget,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
