/*
 * Inflates fragment_email_change_first_stage and holds twelve views as final fields. Eleven are
 * found by id: a top app bar, a PrimaryButton, two nested ConstraintLayouts, a
 * SecuredInputEditText, an ImageView, two TextViews, a MaterialCardView, a NestedScrollView and a
 * Space. feClRoot is the root itself. The inflate overloads end in bind, which alone calls the
 * private constructor, so an instance has every field set. The first id missing in bind's order is
 * reported in a NullPointerException.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentEmailChangeFirstStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton feBtnContinue;

  /**
   * Found by id in bind, unlike feClRoot.
   */
  @NonNull
  public final ConstraintLayout feClContainer;

  /**
   * The root view itself, the same object that getRoot returns; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout feClRoot;

  /**
   * Also found by id, so it is a separate view from feClRoot.
   */
  @NonNull
  public final ConstraintLayout feClScrollRoot;

  @NonNull
  public final SecuredInputEditText feGuetEmail;

  @NonNull
  public final ImageView feIvIvIcon;

  @NonNull
  public final TextView feIvTvDescription;

  @NonNull
  public final MaterialCardView feMcvInformer;

  @NonNull
  public final NestedScrollView feNsvMain;

  @NonNull
  public final Space feSOffset;

  @NonNull
  public final TextView feTvAction;

  /**
   * Private; bind calls it only after all eleven lookups return non-null.
   */
  private FragmentEmailChangeFirstStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull PrimaryButton feBtnContinue,
      @NonNull ConstraintLayout feClContainer, @NonNull ConstraintLayout feClRoot,
      @NonNull ConstraintLayout feClScrollRoot, @NonNull SecuredInputEditText feGuetEmail,
      @NonNull ImageView feIvIvIcon, @NonNull TextView feIvTvDescription,
      @NonNull MaterialCardView feMcvInformer, @NonNull NestedScrollView feNsvMain,
      @NonNull Space feSOffset, @NonNull TextView feTvAction) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.feBtnContinue = feBtnContinue;
    this.feClContainer = feClContainer;
    this.feClRoot = feClRoot;
    this.feClScrollRoot = feClScrollRoot;
    this.feGuetEmail = feGuetEmail;
    this.feIvIvIcon = feIvIvIcon;
    this.feIvTvDescription = feIvTvDescription;
    this.feMcvInformer = feMcvInformer;
    this.feNsvMain = feNsvMain;
    this.feSOffset = feSOffset;
    this.feTvAction = feTvAction;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static FragmentEmailChangeFirstStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailChangeFirstStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root comes back rather than parent, and parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_email_change_first_stage, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailChangeFirstStageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.feBtnContinue;
      PrimaryButton feBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (feBtnContinue == null) {
        break missingId;
      }

      id = R.id.feClContainer;
      // The generic lookup is cast to ConstraintLayout at this assignment; a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      ConstraintLayout feClContainer = ViewBindings.findChildViewById(rootView, id);
      if (feClContainer == null) {
        break missingId;
      }

      // No id is assigned here, because the root is reused rather than searched; id keeps
      // R.id.feClContainer until the next lookup replaces it.
      ConstraintLayout feClRoot = (ConstraintLayout) rootView;

      id = R.id.feClScrollRoot;
      ConstraintLayout feClScrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (feClScrollRoot == null) {
        break missingId;
      }

      id = R.id.feGuetEmail;
      SecuredInputEditText feGuetEmail = ViewBindings.findChildViewById(rootView, id);
      if (feGuetEmail == null) {
        break missingId;
      }

      id = R.id.feIvIvIcon;
      ImageView feIvIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (feIvIvIcon == null) {
        break missingId;
      }

      id = R.id.feIvTvDescription;
      TextView feIvTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (feIvTvDescription == null) {
        break missingId;
      }

      id = R.id.feMcvInformer;
      MaterialCardView feMcvInformer = ViewBindings.findChildViewById(rootView, id);
      if (feMcvInformer == null) {
        break missingId;
      }

      id = R.id.feNsvMain;
      NestedScrollView feNsvMain = ViewBindings.findChildViewById(rootView, id);
      if (feNsvMain == null) {
        break missingId;
      }

      id = R.id.feSOffset;
      Space feSOffset = ViewBindings.findChildViewById(rootView, id);
      if (feSOffset == null) {
        break missingId;
      }

      id = R.id.feTvAction;
      TextView feTvAction = ViewBindings.findChildViewById(rootView, id);
      if (feTvAction == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentEmailChangeFirstStageBinding((ConstraintLayout) rootView, appbar,
          feBtnContinue, feClContainer, feClRoot, feClScrollRoot, feGuetEmail, feIvIvIcon,
          feIvTvDescription, feMcvInformer, feNsvMain, feSOffset, feTvAction);
    }
    // Example: if both the informer card and the scroll view are absent, feMcvInformer is checked
    // first, so the message ends in id/feMcvInformer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
