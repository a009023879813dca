/*
 * Ties the personal-info form layout to typed, non-null view references, so callers reach every
 * field, button and error element without searching the tree themselves. Both inflate methods
 * build the layout and then hand its root to bind. bind looks up each required view by id in a
 * fixed order and stops at the first absent one, throwing NullPointerException with that view's
 * resource name. If every lookup succeeds, bind passes all the views to the private constructor.
 * The fields are final, so a binding keeps pointing at the same views for its whole life.
 */
package ru.ixberix.migrant.feature.registration.databinding;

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
import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.radio.RadioButton;
import ru.obvera.uikit.view.control.radio.RadioGroup;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

/**
 * The only way to get an instance is through bind, directly or by way of inflate, because the
 * constructor is private; every field is therefore checked non-null before it is stored.
 */
public final class FragmentPersonalInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final SecuredInputEditText birthday;

  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final RadioButton checkBoxFemale;

  @NonNull
  public final RadioButton checkBoxMale;

  @NonNull
  public final SecuredInputEditText email;

  /**
   * Holds a nested binding rather than a view: bind finds the included layout's root by id and
   * wraps it with that layout's own bind.
   */
  @NonNull
  public final IncludeRegistrationErrorLayoutBinding errorInclude;

  @NonNull
  public final TextView formHeader;

  @NonNull
  public final TextView formInfo;

  /**
   * The same object as rootView: bind casts the root itself and passes that reference for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ConstraintLayout fwcError;

  @NonNull
  public final PrimaryButton fwcErrorButton;

  @NonNull
  public final ImageView fwcErrorCrossClose;

  @NonNull
  public final ImageView fwcErrorIvMain;

  @NonNull
  public final TextButton fwcErrorTvButtonRepeate;

  @NonNull
  public final TextView fwcErrorTvDesc;

  @NonNull
  public final TextView fwcErrorTvTitle;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SecuredInputEditText name;

  @NonNull
  public final SecuredInputEditText patronymic;

  @NonNull
  public final TextView patronymicComment;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView sexLabel;

  /**
   * A ConstraintLayout Group, looked up like any other child; it is found by id even though it is
   * a helper rather than a container of views.
   */
  @NonNull
  public final Group successContainer;

  @NonNull
  public final SecuredInputEditText surname;

  /**
   * Stores each reference exactly as received, with no checks of its own; bind has already proved
   * none of them is null.
   */
  private FragmentPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull SecuredInputEditText birthday,
      @NonNull PrimaryButton buttonContinue, @NonNull RadioButton checkBoxFemale,
      @NonNull RadioButton checkBoxMale, @NonNull SecuredInputEditText email,
      @NonNull IncludeRegistrationErrorLayoutBinding errorInclude, @NonNull TextView formHeader,
      @NonNull TextView formInfo, @NonNull ConstraintLayout frameLayout,
      @NonNull ConstraintLayout fwcError, @NonNull PrimaryButton fwcErrorButton,
      @NonNull ImageView fwcErrorCrossClose, @NonNull ImageView fwcErrorIvMain,
      @NonNull TextButton fwcErrorTvButtonRepeate, @NonNull TextView fwcErrorTvDesc,
      @NonNull TextView fwcErrorTvTitle, @NonNull RadioGroup genderGroup,
      @NonNull ImageView imageView, @NonNull SecuredInputEditText name,
      @NonNull SecuredInputEditText patronymic, @NonNull TextView patronymicComment,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView sexLabel, @NonNull Group successContainer,
      @NonNull SecuredInputEditText surname) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.birthday = birthday;
    this.buttonContinue = buttonContinue;
    this.checkBoxFemale = checkBoxFemale;
    this.checkBoxMale = checkBoxMale;
    this.email = email;
    this.errorInclude = errorInclude;
    this.formHeader = formHeader;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.fwcError = fwcError;
    this.fwcErrorButton = fwcErrorButton;
    this.fwcErrorCrossClose = fwcErrorCrossClose;
    this.fwcErrorIvMain = fwcErrorIvMain;
    this.fwcErrorTvButtonRepeate = fwcErrorTvButtonRepeate;
    this.fwcErrorTvDesc = fwcErrorTvDesc;
    this.fwcErrorTvTitle = fwcErrorTvTitle;
    this.genderGroup = genderGroup;
    this.imageView = imageView;
    this.name = name;
    this.patronymic = patronymic;
    this.patronymicComment = patronymicComment;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
    this.sexLabel = sexLabel;
    this.successContainer = successContainer;
    this.surname = surname;
  }

  /**
   * Returns the root that was passed to bind, which is the view the inflate methods produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root is returned detached and the inflater has no
   * container from which to build its layout params.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is requested, so the parent only supplies layout
    // params, and the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView, so
    // callers who attach must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup writes its id before searching. If both name and surname were absent, only name
    // would be reported, because the scan stops at the earlier lookup.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.birthday;
      SecuredInputEditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.check_box_female;
      RadioButton checkBoxFemale = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFemale == null) {
        break missingId;
      }

      id = R.id.check_box_male;
      RadioButton checkBoxMale = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMale == null) {
        break missingId;
      }

      id = R.id.email;
      SecuredInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.errorInclude;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // Runs only after errorInclude has been found, and before the remaining lookups; the nested
      // binding's own checks apply to the included view.
      IncludeRegistrationErrorLayoutBinding binding_errorInclude = IncludeRegistrationErrorLayoutBinding.bind(errorInclude);

      id = R.id.form_header;
      TextView formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      id = R.id.form_info;
      TextView formInfo = ViewBindings.findChildViewById(rootView, id);
      if (formInfo == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly. A root of another type throws ClassCastException
      // here instead of the missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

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

      id = R.id.fwcErrorTvButtonRepeate;
      TextButton fwcErrorTvButtonRepeate = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvButtonRepeate == null) {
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

      id = R.id.gender_group;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      SecuredInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.patronymic;
      SecuredInputEditText patronymic = ViewBindings.findChildViewById(rootView, id);
      if (patronymic == null) {
        break missingId;
      }

      id = R.id.patronymic_comment;
      TextView patronymicComment = ViewBindings.findChildViewById(rootView, id);
      if (patronymicComment == null) {
        break missingId;
      }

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

      id = R.id.sex_label;
      TextView sexLabel = ViewBindings.findChildViewById(rootView, id);
      if (sexLabel == null) {
        break missingId;
      }

      id = R.id.successContainer;
      Group successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.surname;
      SecuredInputEditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again, so the stored rootView
      // and frameLayout are one object.
      return new FragmentPersonalInfoBinding((ConstraintLayout) rootView, appbar, birthday,
          buttonContinue, checkBoxFemale, checkBoxMale, email, binding_errorInclude, formHeader,
          formInfo, frameLayout, fwcError, fwcErrorButton, fwcErrorCrossClose, fwcErrorIvMain,
          fwcErrorTvButtonRepeate, fwcErrorTvDesc, fwcErrorTvTitle, genderGroup, imageView, name,
          patronymic, patronymicComment, pbCompletion, scrollContainer, sexLabel, successContainer,
          surname);
    }
    // Reached only through a break. For example, a missing email field leaves id at R.id.email,
    // and getResourceName turns it into the package:type/entry form ending in id/email, which
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
