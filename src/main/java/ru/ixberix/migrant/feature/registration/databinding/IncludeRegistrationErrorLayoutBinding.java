/*
 * Holds typed references to the views of the include_registration_error_layout layout, whose root
 * is a FrameLayout containing a ConstraintLayout with image, text and button children. inflate
 * builds the root without attaching and hands it to bind. bind looks up six ids in order and
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class IncludeRegistrationErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child ConstraintLayout found by id beneath the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout fwcError;

  @NonNull
  public final PrimaryButton fwcErrorButton;

  @NonNull
  public final ImageView fwcErrorCrossClose;

  @NonNull
  public final ImageView fwcErrorIvMain;

  @NonNull
  public final TextView fwcErrorTvDesc;

  @NonNull
  public final TextView fwcErrorTvTitle;

  private IncludeRegistrationErrorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fwcError, @NonNull PrimaryButton fwcErrorButton,
      @NonNull ImageView fwcErrorCrossClose, @NonNull ImageView fwcErrorIvMain,
      @NonNull TextView fwcErrorTvDesc, @NonNull TextView fwcErrorTvTitle) {
    this.rootView = rootView;
    this.fwcError = fwcError;
    this.fwcErrorButton = fwcErrorButton;
    this.fwcErrorCrossClose = fwcErrorCrossClose;
    this.fwcErrorIvMain = fwcErrorIvMain;
    this.fwcErrorTvDesc = fwcErrorTvDesc;
    this.fwcErrorTvTitle = fwcErrorTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRegistrationErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRegistrationErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so inflate returns the FrameLayout root for bind; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_registration_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRegistrationErrorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still set to that view's id; success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      // Order matters for the message: if fwcError and fwcErrorTvTitle are both missing, the
      // exception names fwcError.
      id = R.id.fwcError;
      ConstraintLayout fwcError = ViewBindings.findChildViewById(rootView, id);
      if (fwcError == null) {
        break missingId;
      }

      id = R.id.fwcErrorButton;
      PrimaryButton fwcErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorButton == null) {
        break missingId;
      }

      id = R.id.fwcErrorCrossClose;
      ImageView fwcErrorCrossClose = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorCrossClose == null) {
        break missingId;
      }

      id = R.id.fwcErrorIvMain;
      ImageView fwcErrorIvMain = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorIvMain == null) {
        break missingId;
      }

      id = R.id.fwcErrorTvDesc;
      TextView fwcErrorTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvDesc == null) {
        break missingId;
      }

      id = R.id.fwcErrorTvTitle;
      TextView fwcErrorTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout, even when all
      // six children were found.
      return new IncludeRegistrationErrorLayoutBinding((FrameLayout) rootView, fwcError,
          fwcErrorButton, fwcErrorCrossClose, fwcErrorIvMain, fwcErrorTvDesc, fwcErrorTvTitle);
    }
    // getResourceName turns the saved int id into its full resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
