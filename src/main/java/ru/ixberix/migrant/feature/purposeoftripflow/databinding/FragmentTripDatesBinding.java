/*
 * Gives typed access to the views of the trip dates screen: two date inputs, a continue button, an
 * app bar, an image, an info text, a progress indicator, a scroll container, a content group and
 * an included error block. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id, wraps the included error view in its own binding and
 * builds the holder. If any required view is absent, it throws an exception that names it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentTripDatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final Group contentElements;

  @NonNull
  public final IncludeErrorLayoutBinding errorInclude;

  @NonNull
  public final TextView formInfo;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView ftdAppbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SecuredInputEditText inDate;

  @NonNull
  public final SecuredInputEditText outDate;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private FragmentTripDatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton buttonContinue, @NonNull Group contentElements,
      @NonNull IncludeErrorLayoutBinding errorInclude, @NonNull TextView formInfo,
      @NonNull ConstraintLayout frameLayout, @NonNull TopAppBarView ftdAppbar,
      @NonNull ImageView imageView, @NonNull SecuredInputEditText inDate,
      @NonNull SecuredInputEditText outDate, @NonNull LinearProgressIndicator pbCompletion,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.contentElements = contentElements;
    this.errorInclude = errorInclude;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.ftdAppbar = ftdAppbar;
    this.imageView = imageView;
    this.inDate = inDate;
    this.outDate = outDate;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params for
    // the root from it. Attaching is done by hand with addView. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trip_dates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripDatesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, and the error message reports that id.
    int id;
    // Each lookup sets id first and breaks out on null, so reaching the return means every
    // required view was found. For example, if in_date is missing, id equals R.id.in_date at the
    // break and the exception names that resource.
    missingId: {
      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.contentElements;
      Group contentElements = ViewBindings.findChildViewById(rootView, id);
      if (contentElements == null) {
        break missingId;
      }

      id = R.id.errorInclude;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // Binding the include checks the error layout's own children, so it can throw for a view
      // missing there as well.
      IncludeErrorLayoutBinding binding_errorInclude = IncludeErrorLayoutBinding.bind(errorInclude);

      id = R.id.form_info;
      TextView formInfo = ViewBindings.findChildViewById(rootView, id);
      if (formInfo == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break out and leaves id unchanged.
      // A root of another type throws ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.ftdAppbar;
      TopAppBarView ftdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ftdAppbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.in_date;
      SecuredInputEditText inDate = ViewBindings.findChildViewById(rootView, id);
      if (inDate == null) {
        break missingId;
      }

      id = R.id.out_date;
      SecuredInputEditText outDate = ViewBindings.findChildViewById(rootView, id);
      if (outDate == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FragmentTripDatesBinding((ConstraintLayout) rootView, buttonContinue,
          contentElements, binding_errorInclude, formInfo, frameLayout, ftdAppbar, imageView,
          inDate, outDate, pbCompletion, scrollContainer);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
