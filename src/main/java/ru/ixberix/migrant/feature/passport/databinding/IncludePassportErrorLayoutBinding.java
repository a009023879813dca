/*
 * Binds the views of the passport error layout: a FrameLayout root holding a ConstraintLayout with
 * an image, a title, a description and a text button. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or call bind on a root that is
 * already inflated. bind looks up all five children by id and fails on the first one missing, so a
 * holder only exists with every view present.
 */
package ru.ixberix.migrant.feature.passport.databinding;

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

import ru.ixberix.migrant.feature.passport.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class IncludePassportErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout fwcError;

  @NonNull
  public final TextButton fwcErrorButton;

  @NonNull
  public final ImageView fwcErrorIvMain;

  @NonNull
  public final TextView fwcErrorTvDesc;

  @NonNull
  public final TextView fwcErrorTvTitle;

  private IncludePassportErrorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fwcError, @NonNull TextButton fwcErrorButton,
      @NonNull ImageView fwcErrorIvMain, @NonNull TextView fwcErrorTvDesc,
      @NonNull TextView fwcErrorTvTitle) {
    this.rootView = rootView;
    this.fwcError = fwcError;
    this.fwcErrorButton = fwcErrorButton;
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
  public static IncludePassportErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePassportErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching is left to the next step, so calling with attachToParent true and a null parent
    // fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_passport_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePassportErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's id. For
    // example, if fwcErrorButton is absent, the later lookups are skipped and the error names
    // fwcErrorButton.
    missingId: {
      id = R.id.fwcError;
      ConstraintLayout fwcError = ViewBindings.findChildViewById(rootView, id);
      if (fwcError == null) {
        break missingId;
      }

      id = R.id.fwcErrorButton;
      TextButton fwcErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorButton == null) {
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

      // The cast requires the root passed in to be a FrameLayout; any other view type throws
      // ClassCastException here, even after all lookups succeed.
      return new IncludePassportErrorLayoutBinding((FrameLayout) rootView, fwcError,
          fwcErrorButton, fwcErrorIvMain, fwcErrorTvDesc, fwcErrorTvTitle);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
