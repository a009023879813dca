/*
 * Inflates fragment_create_ru_email and holds its ConstraintLayout root together with a
 * SecondaryButton, a PrimaryButton and three TextViews, each found by id. bsceLLRoot is not
 * searched for; it refers to the root itself. inflate always routes through bind, which alone
 * calls the private constructor. A missing id stops binding with a NullPointerException that names
 * it.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentCreateRuEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryButton bsceBtEnterEmail;

  @NonNull
  public final PrimaryButton bsceBtnCreateNew;

  /**
   * Same object as rootView and getRoot(), because bind assigns the root here rather than looking
   * up an id.
   */
  @NonNull
  public final ConstraintLayout bsceLLRoot;

  @NonNull
  public final TextView bsceTvDescription;

  @NonNull
  public final TextView bsceTvDescription2;

  @NonNull
  public final TextView bsceTvTitle;

  /**
   * Private; only bind calls it, after all five lookups have succeeded.
   */
  private FragmentCreateRuEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButton bsceBtEnterEmail, @NonNull PrimaryButton bsceBtnCreateNew,
      @NonNull ConstraintLayout bsceLLRoot, @NonNull TextView bsceTvDescription,
      @NonNull TextView bsceTvDescription2, @NonNull TextView bsceTvTitle) {
    this.rootView = rootView;
    this.bsceBtEnterEmail = bsceBtEnterEmail;
    this.bsceBtnCreateNew = bsceBtnCreateNew;
    this.bsceLLRoot = bsceLLRoot;
    this.bsceTvDescription = bsceTvDescription;
    this.bsceTvDescription2 = bsceTvDescription2;
    this.bsceTvTitle = bsceTvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static FragmentCreateRuEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRuEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout root; parent only informs
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_create_ru_email, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, otherwise this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRuEmailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.bsceBtEnterEmail;
      // The result of the generic lookup is cast to SecondaryButton here; a different view class
      // under this id throws ClassCastException.
      SecondaryButton bsceBtEnterEmail = ViewBindings.findChildViewById(rootView, id);
      if (bsceBtEnterEmail == null) {
        break missingId;
      }

      id = R.id.bsceBtnCreateNew;
      PrimaryButton bsceBtnCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (bsceBtnCreateNew == null) {
        break missingId;
      }

      // No id is set for this step, since nothing is searched; id keeps the previous button's id
      // until the next lookup overwrites it.
      ConstraintLayout bsceLLRoot = (ConstraintLayout) rootView;

      id = R.id.bsceTvDescription;
      TextView bsceTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (bsceTvDescription == null) {
        break missingId;
      }

      id = R.id.bsceTvDescription2;
      TextView bsceTvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (bsceTvDescription2 == null) {
        break missingId;
      }

      id = R.id.bsceTvTitle;
      TextView bsceTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (bsceTvTitle == null) {
        break missingId;
      }

      return new FragmentCreateRuEmailBinding((ConstraintLayout) rootView, bsceBtEnterEmail,
          bsceBtnCreateNew, bsceLLRoot, bsceTvDescription, bsceTvDescription2, bsceTvTitle);
    }
    // Example: if the description TextViews and the title are all absent, bsceTvDescription is
    // checked first, so the message names id/bsceTvDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
