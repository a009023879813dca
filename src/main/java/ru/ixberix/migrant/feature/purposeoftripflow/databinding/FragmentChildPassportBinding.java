/*
 * Binds the fragment_child_passport layout, a ConstraintLayout root holding a form. The form has
 * seven SecuredInputEditText fields, a CheckBox, a PrimaryButton, an ImageView, a progress
 * indicator, a NestedScrollView, a TopAppBarView and four TextViews. The inflate overloads inflate
 * the layout and delegate to bind, and bind may also be called on a root inflated elsewhere. bind
 * resolves every child in the same order as the fields are declared. It builds the binding only
 * when none is missing, so every public field is non-null once an instance exists.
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
import ru.obvera.uikit.view.control.CheckBox;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentChildPassportBinding implements ViewBinding {
  /**
   * getRoot returns this view, and frameLayout refers to it too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final SecuredInputEditText birthplace;

  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final SecuredInputEditText citizenship;

  /**
   * Typed as the imported CheckBox, not android.widget.CheckBox. The layout must declare this view
   * with that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox citizenshipNotExists;

  @NonNull
  public final TextView formHeader;

  @NonNull
  public final TextView formInfo;

  /**
   * Not looked up by ID: bind sets it to the root, so it is another name for rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SecuredInputEditText issuedDate;

  @NonNull
  public final SecuredInputEditText issuedby;

  @NonNull
  public final SecuredInputEditText number;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SecuredInputEditText serial;

  @NonNull
  public final TextView serialComment;

  @NonNull
  public final SecuredInputEditText validuntildate;

  @NonNull
  public final TextView validuntildateComment;

  /**
   * Nineteen parameters, seven of them SecuredInputEditText. The call in bind must keep them in
   * this order, or fields get swapped without a compile error.
   */
  private FragmentChildPassportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull SecuredInputEditText birthplace,
      @NonNull PrimaryButton buttonContinue, @NonNull SecuredInputEditText citizenship,
      @NonNull CheckBox citizenshipNotExists, @NonNull TextView formHeader,
      @NonNull TextView formInfo, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView imageView, @NonNull SecuredInputEditText issuedDate,
      @NonNull SecuredInputEditText issuedby, @NonNull SecuredInputEditText number,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull NestedScrollView scrollContainer,
      @NonNull SecuredInputEditText serial, @NonNull TextView serialComment,
      @NonNull SecuredInputEditText validuntildate, @NonNull TextView validuntildateComment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.birthplace = birthplace;
    this.buttonContinue = buttonContinue;
    this.citizenship = citizenship;
    this.citizenshipNotExists = citizenshipNotExists;
    this.formHeader = formHeader;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.issuedDate = issuedDate;
    this.issuedby = issuedby;
    this.number = number;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
    this.serial = serial;
    this.serialComment = serialComment;
    this.validuntildate = validuntildate;
    this.validuntildateComment = validuntildateComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies its layout params without attaching.
    // attachToParent true then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_child_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildPassportBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id holding the missing ID. Lookups run in field order,
    // so the earliest missing one is reported.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.birthplace;
      // findChildViewById returns a generic type, so a view of another class under this ID fails
      // with ClassCastException here instead of taking the null path.
      SecuredInputEditText birthplace = ViewBindings.findChildViewById(rootView, id);
      if (birthplace == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.citizenship;
      SecuredInputEditText citizenship = ViewBindings.findChildViewById(rootView, id);
      if (citizenship == null) {
        break missingId;
      }

      id = R.id.citizenship_not_exists;
      CheckBox citizenshipNotExists = ViewBindings.findChildViewById(rootView, id);
      if (citizenshipNotExists == null) {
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

      // Assigns the root as frameLayout. If the root is not a ConstraintLayout, this cast throws
      // after the seven lookups before it have passed.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.issuedDate;
      SecuredInputEditText issuedDate = ViewBindings.findChildViewById(rootView, id);
      if (issuedDate == null) {
        break missingId;
      }

      id = R.id.issuedby;
      SecuredInputEditText issuedby = ViewBindings.findChildViewById(rootView, id);
      if (issuedby == null) {
        break missingId;
      }

      id = R.id.number;
      SecuredInputEditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      // The resource ID here is camelCase scrollContainer, while the child-info layout uses
      // scroll_container for its field of the same name.
      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.serial;
      SecuredInputEditText serial = ViewBindings.findChildViewById(rootView, id);
      if (serial == null) {
        break missingId;
      }

      id = R.id.serial_comment;
      TextView serialComment = ViewBindings.findChildViewById(rootView, id);
      if (serialComment == null) {
        break missingId;
      }

      id = R.id.validuntildate;
      SecuredInputEditText validuntildate = ViewBindings.findChildViewById(rootView, id);
      if (validuntildate == null) {
        break missingId;
      }

      id = R.id.validuntildate_comment;
      TextView validuntildateComment = ViewBindings.findChildViewById(rootView, id);
      if (validuntildateComment == null) {
        break missingId;
      }

      return new FragmentChildPassportBinding((ConstraintLayout) rootView, appbar, birthplace,
          buttonContinue, citizenship, citizenshipNotExists, formHeader, formInfo, frameLayout,
          imageView, issuedDate, issuedby, number, pbCompletion, scrollContainer, serial,
          serialComment, validuntildate, validuntildateComment);
    }
    // For example, with serial and validuntildate both absent, id ends on serial because it is
    // checked first, and the message carries serial's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
