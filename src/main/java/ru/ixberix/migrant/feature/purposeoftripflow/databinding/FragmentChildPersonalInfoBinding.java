/*
 * Holds typed references to the views of the child personal-information layout and creates them
 * either by inflating that layout or by wrapping a root that is already inflated. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order, casts the root
 * itself for frameLayout, and passes everything to the private constructor. A missing child stops
 * bind with a NullPointerException that names the first id not found, so an instance exists only
 * when every field is non-null. All fields are final and set once, so they keep pointing at the
 * views found at bind time.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.radio.RadioButton;
import ru.obvera.uikit.view.control.radio.RadioGroup;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentChildPersonalInfoBinding implements ViewBinding {
  /**
   * rootView and frameLayout hold the same ConstraintLayout, because bind casts the root for both;
   * getRoot returns this one.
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
  public final TextView formHeader;

  @NonNull
  public final TextView formInfo;

  /**
   * Not found by id but taken from the root itself, so this field can never be the cause of a
   * missing-view failure.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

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

  @NonNull
  public final SecuredInputEditText surname;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentChildPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull SecuredInputEditText birthday,
      @NonNull PrimaryButton buttonContinue, @NonNull RadioButton checkBoxFemale,
      @NonNull RadioButton checkBoxMale, @NonNull TextView formHeader, @NonNull TextView formInfo,
      @NonNull ConstraintLayout frameLayout, @NonNull RadioGroup genderGroup,
      @NonNull ImageView imageView, @NonNull SecuredInputEditText name,
      @NonNull SecuredInputEditText patronymic, @NonNull TextView patronymicComment,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView sexLabel, @NonNull SecuredInputEditText surname) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.birthday = birthday;
    this.buttonContinue = buttonContinue;
    this.checkBoxFemale = checkBoxFemale;
    this.checkBoxMale = checkBoxMale;
    this.formHeader = formHeader;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.genderGroup = genderGroup;
    this.imageView = imageView;
    this.name = name;
    this.patronymic = patronymic;
    this.patronymicComment = patronymicComment;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
    this.sexLabel = sexLabel;
    this.surname = surname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, with no layout params generated from a
    // container; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that inflate returns the layout's own root rather than
    // parent, while parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_child_personal_info, parent, false);
    // Attaching is done here instead; when attachToParent is true, parent must be non-null or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChildPersonalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Falling through to the return at the end of the block means every lookup succeeded, so the
    // code after the block runs only when one failed.
    missingId: {
      // id is set before each lookup so that at a break it still holds the failing id; for
      // example, if appbar and birthday are found but button_continue is absent, the message names
      // button_continue and the ids after it are never checked.
      id = R.id.appbar;
      // The typed result depends on the layout placing a TopAppBarView under this id; a view of
      // another class there fails with a ClassCastException instead of the missing-view message.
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

      // A root that is not a ConstraintLayout throws a ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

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

      id = R.id.surname;
      SecuredInputEditText surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      return new FragmentChildPersonalInfoBinding((ConstraintLayout) rootView, appbar, birthday,
          buttonContinue, checkBoxFemale, checkBoxMale, formHeader, formInfo, frameLayout,
          genderGroup, imageView, name, patronymic, patronymicComment, pbCompletion, scrollContainer,
          sexLabel, surname);
    }
    // getResourceName turns the saved integer id into its resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
