/*
 * Ties the SNILS entry screen's layout to typed references: app bar, form header, description
 * text, the secured input field, the progress bar, the scroll container and the continue button.
 * inflate builds the view tree and passes its root to bind. bind resolves each child by id, stops
 * at the first one it cannot find and throws NullPointerException with that id's resource name.
 * Only a complete lookup reaches the private constructor, so every public field of a returned
 * binding is non-null.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentSnilsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that frameLayout holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton buttonContinue;

  /**
   * The single input on this screen; the binding only exposes it and reads nothing from it.
   */
  @NonNull
  public final SecuredInputEditText etSnils;

  @NonNull
  public final TextView formHeader;

  /**
   * Set from the root by a cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView snilsDescription;

  /**
   * Copies each reference into its final field without checks; nullness is settled in bind before
   * this runs.
   */
  private FragmentSnilsBinding(@NonNull ConstraintLayout rootView, @NonNull TopAppBarView appbar,
      @NonNull PrimaryButton buttonContinue, @NonNull SecuredInputEditText etSnils,
      @NonNull TextView formHeader, @NonNull ConstraintLayout frameLayout,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView snilsDescription) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContinue = buttonContinue;
    this.etSnils = etSnils;
    this.formHeader = formHeader;
    this.frameLayout = frameLayout;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
    this.snilsDescription = snilsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnilsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent is available to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case; the parent, if any, only supplies layout params,
    // and attaching happens separately.
    View root = inflater.inflate(R.layout.fragment_snils, parent, false);
    // With attachToParent true and parent null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnilsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run appbar, button_continue, et_snils, form_header, pb_completion, scrollContainer,
    // snils_description; with several absent, only the earliest in that order is reported.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.et_snils;
      SecuredInputEditText etSnils = ViewBindings.findChildViewById(rootView, id);
      if (etSnils == null) {
        break missingId;
      }

      id = R.id.form_header;
      TextView formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      // A cast of the root with no search; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.snils_description;
      TextView snilsDescription = ViewBindings.findChildViewById(rootView, id);
      if (snilsDescription == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new FragmentSnilsBinding((ConstraintLayout) rootView, appbar, buttonContinue, etSnils,
          formHeader, frameLayout, pbCompletion, scrollContainer, snilsDescription);
    }
    // For example, a layout without et_snils leaves id at R.id.et_snils, so the message names that
    // resource and not any lookup after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
