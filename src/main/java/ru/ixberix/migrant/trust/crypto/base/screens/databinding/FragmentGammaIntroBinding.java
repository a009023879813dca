/*
 * Binds the views of the fragment_gamma_intro layout to typed fields. inflate() builds the layout
 * and passes its root to bind(), which looks up each required child by id. bind() stops at the
 * first child it cannot find and throws a NullPointerException that names that id. The root itself
 * must be a LinearLayout; getRoot() returns it, and it is also exposed as fgiLlContainer.
 */
package ru.ixberix.migrant.trust.crypto.base.screens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.trust.crypto.base.screens.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentGammaIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout fgiClContainer;

  @NonNull
  public final ImageView fgiIvDrawable;

  @NonNull
  public final LinearLayout fgiLlContainer;

  @NonNull
  public final NestedScrollView fgiNsvScroll;

  @NonNull
  public final PrimaryButton fgiPbStart;

  @NonNull
  public final TextView fgiTvDesc;

  @NonNull
  public final TextView fgiTvTitle;

  private FragmentGammaIntroBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout fgiClContainer, @NonNull ImageView fgiIvDrawable,
      @NonNull LinearLayout fgiLlContainer, @NonNull NestedScrollView fgiNsvScroll,
      @NonNull PrimaryButton fgiPbStart, @NonNull TextView fgiTvDesc,
      @NonNull TextView fgiTvTitle) {
    this.rootView = rootView;
    this.fgiClContainer = fgiClContainer;
    this.fgiIvDrawable = fgiIvDrawable;
    this.fgiLlContainer = fgiLlContainer;
    this.fgiNsvScroll = fgiNsvScroll;
    this.fgiPbStart = fgiPbStart;
    this.fgiTvDesc = fgiTvDesc;
    this.fgiTvTitle = fgiTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGammaIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGammaIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so a non-null parent is required whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_gamma_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGammaIntroBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing. If
    // fgiClContainer is found but fgiIvDrawable is not, the error names fgiIvDrawable and no later
    // lookup runs.
    int id;
    missingId: {
      id = R.id.fgiClContainer;
      ConstraintLayout fgiClContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgiClContainer == null) {
        break missingId;
      }

      id = R.id.fgiIvDrawable;
      ImageView fgiIvDrawable = ViewBindings.findChildViewById(rootView, id);
      if (fgiIvDrawable == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup. A root that is not a LinearLayout
      // fails here with a ClassCastException rather than with the missing-view error.
      LinearLayout fgiLlContainer = (LinearLayout) rootView;

      id = R.id.fgiNsvScroll;
      NestedScrollView fgiNsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (fgiNsvScroll == null) {
        break missingId;
      }

      id = R.id.fgiPbStart;
      PrimaryButton fgiPbStart = ViewBindings.findChildViewById(rootView, id);
      if (fgiPbStart == null) {
        break missingId;
      }

      id = R.id.fgiTvDesc;
      TextView fgiTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (fgiTvDesc == null) {
        break missingId;
      }

      id = R.id.fgiTvTitle;
      TextView fgiTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgiTvTitle == null) {
        break missingId;
      }

      return new FragmentGammaIntroBinding((LinearLayout) rootView, fgiClContainer, fgiIvDrawable,
          fgiLlContainer, fgiNsvScroll, fgiPbStart, fgiTvDesc, fgiTvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
