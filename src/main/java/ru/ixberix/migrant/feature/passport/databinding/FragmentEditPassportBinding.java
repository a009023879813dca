/*
 * Gives typed access to every view of the passport edit form layout, from the app bar and save
 * button to the gender radio group and eleven secured input fields. inflate creates the layout
 * from R.layout.fragment_edit_passport and hands the root to bind. bind looks up each required
 * child by id and fails fast on the first one that is absent. The binding holds final references
 * and has no behaviour beyond that lookup.
 */
package ru.ixberix.migrant.feature.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.passport.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.radio.RadioButton;
import ru.obvera.uikit.view.control.radio.RadioGroup;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentEditPassportBinding implements ViewBinding {
  /**
   * This is the inflated root view. bind also stores the same object in frameLayout, so getRoot()
   * and frameLayout are one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final HorizontalDivider divider;

  @NonNull
  public final PrimaryButton fepPbButtonSave;

  /**
   * Despite the CheckBox in its name, this is a uikit RadioButton, as is the male counterpart;
   * both sit inside fepRgGenderGroup.
   */
  @NonNull
  public final RadioButton fepRbCheckBoxFemale;

  @NonNull
  public final RadioButton fepRbCheckBoxMale;

  @NonNull
  public final RadioGroup fepRgGenderGroup;

  /**
   * All eleven fepSiet fields are SecuredInputEditText views, and each is required, so the layout
   * must declare every one of these ids or bind throws.
   */
  @NonNull
  public final SecuredInputEditText fepSietBirthPlace;

  @NonNull
  public final SecuredInputEditText fepSietCitizenship;

  @NonNull
  public final SecuredInputEditText fepSietDateOfBirth;

  @NonNull
  public final SecuredInputEditText fepSietDateOfIssue;

  @NonNull
  public final SecuredInputEditText fepSietFirstName;

  @NonNull
  public final SecuredInputEditText fepSietIssuedByWho;

  @NonNull
  public final SecuredInputEditText fepSietMiddleName;

  @NonNull
  public final SecuredInputEditText fepSietNumber;

  @NonNull
  public final SecuredInputEditText fepSietSerial;

  @NonNull
  public final SecuredInputEditText fepSietSurname;

  @NonNull
  public final SecuredInputEditText fepSietValidUntil;

  @NonNull
  public final TextView fepTvSexLabel;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final LinearLayout lLDocFields;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * The constructor is private, so a binding can only come from bind, after every view has been
   * checked as non-null; that check is what backs the NonNull annotations.
   */
  private FragmentEditPassportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull HorizontalDivider divider,
      @NonNull PrimaryButton fepPbButtonSave, @NonNull RadioButton fepRbCheckBoxFemale,
      @NonNull RadioButton fepRbCheckBoxMale, @NonNull RadioGroup fepRgGenderGroup,
      @NonNull SecuredInputEditText fepSietBirthPlace,
      @NonNull SecuredInputEditText fepSietCitizenship,
      @NonNull SecuredInputEditText fepSietDateOfBirth,
      @NonNull SecuredInputEditText fepSietDateOfIssue,
      @NonNull SecuredInputEditText fepSietFirstName,
      @NonNull SecuredInputEditText fepSietIssuedByWho,
      @NonNull SecuredInputEditText fepSietMiddleName, @NonNull SecuredInputEditText fepSietNumber,
      @NonNull SecuredInputEditText fepSietSerial, @NonNull SecuredInputEditText fepSietSurname,
      @NonNull SecuredInputEditText fepSietValidUntil, @NonNull TextView fepTvSexLabel,
      @NonNull ConstraintLayout frameLayout, @NonNull LinearLayout lLDocFields,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.divider = divider;
    this.fepPbButtonSave = fepPbButtonSave;
    this.fepRbCheckBoxFemale = fepRbCheckBoxFemale;
    this.fepRbCheckBoxMale = fepRbCheckBoxMale;
    this.fepRgGenderGroup = fepRgGenderGroup;
    this.fepSietBirthPlace = fepSietBirthPlace;
    this.fepSietCitizenship = fepSietCitizenship;
    this.fepSietDateOfBirth = fepSietDateOfBirth;
    this.fepSietDateOfIssue = fepSietDateOfIssue;
    this.fepSietFirstName = fepSietFirstName;
    this.fepSietIssuedByWho = fepSietIssuedByWho;
    this.fepSietMiddleName = fepSietMiddleName;
    this.fepSietNumber = fepSietNumber;
    this.fepSietSerial = fepSietSerial;
    this.fepSietSurname = fepSietSurname;
    this.fepSietValidUntil = fepSietValidUntil;
    this.fepTvSexLabel = fepTvSexLabel;
    this.frameLayout = frameLayout;
    this.lLDocFields = lLDocFields;
    this.scrollContainer = scrollContainer;
  }

  /**
   * Returns the ConstraintLayout root, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentEditPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent then only
    // supplies matching layout params, and inflate returns the layout's own root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_passport, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere as long as it is a ConstraintLayout that holds every
   * required id.
   */
  @NonNull
  public static FragmentEditPassportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first is reported.
    // For example, if both fepSietNumber and fepSietSerial are absent, the error names the number
    // field.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below rootView; a null result means no child with this id
      // exists.
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.divider;
      HorizontalDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fepPbButtonSave;
      PrimaryButton fepPbButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (fepPbButtonSave == null) {
        break missingId;
      }

      id = R.id.fepRbCheckBoxFemale;
      RadioButton fepRbCheckBoxFemale = ViewBindings.findChildViewById(rootView, id);
      if (fepRbCheckBoxFemale == null) {
        break missingId;
      }

      id = R.id.fepRbCheckBoxMale;
      RadioButton fepRbCheckBoxMale = ViewBindings.findChildViewById(rootView, id);
      if (fepRbCheckBoxMale == null) {
        break missingId;
      }

      id = R.id.fepRgGenderGroup;
      RadioGroup fepRgGenderGroup = ViewBindings.findChildViewById(rootView, id);
      if (fepRgGenderGroup == null) {
        break missingId;
      }

      id = R.id.fepSietBirthPlace;
      SecuredInputEditText fepSietBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fepSietBirthPlace == null) {
        break missingId;
      }

      id = R.id.fepSietCitizenship;
      SecuredInputEditText fepSietCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (fepSietCitizenship == null) {
        break missingId;
      }

      id = R.id.fepSietDateOfBirth;
      SecuredInputEditText fepSietDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (fepSietDateOfBirth == null) {
        break missingId;
      }

      id = R.id.fepSietDateOfIssue;
      SecuredInputEditText fepSietDateOfIssue = ViewBindings.findChildViewById(rootView, id);
      if (fepSietDateOfIssue == null) {
        break missingId;
      }

      id = R.id.fepSietFirstName;
      SecuredInputEditText fepSietFirstName = ViewBindings.findChildViewById(rootView, id);
      if (fepSietFirstName == null) {
        break missingId;
      }

      id = R.id.fepSietIssuedByWho;
      SecuredInputEditText fepSietIssuedByWho = ViewBindings.findChildViewById(rootView, id);
      if (fepSietIssuedByWho == null) {
        break missingId;
      }

      id = R.id.fepSietMiddleName;
      SecuredInputEditText fepSietMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (fepSietMiddleName == null) {
        break missingId;
      }

      id = R.id.fepSietNumber;
      SecuredInputEditText fepSietNumber = ViewBindings.findChildViewById(rootView, id);
      if (fepSietNumber == null) {
        break missingId;
      }

      id = R.id.fepSietSerial;
      SecuredInputEditText fepSietSerial = ViewBindings.findChildViewById(rootView, id);
      if (fepSietSerial == null) {
        break missingId;
      }

      id = R.id.fepSietSurname;
      SecuredInputEditText fepSietSurname = ViewBindings.findChildViewById(rootView, id);
      if (fepSietSurname == null) {
        break missingId;
      }

      id = R.id.fepSietValidUntil;
      SecuredInputEditText fepSietValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (fepSietValidUntil == null) {
        break missingId;
      }

      id = R.id.fepTvSexLabel;
      TextView fepTvSexLabel = ViewBindings.findChildViewById(rootView, id);
      if (fepTvSexLabel == null) {
        break missingId;
      }

      // frameLayout is the root itself, cast rather than searched for, so it and getRoot() are the
      // same object. The cast throws ClassCastException if the root is not a ConstraintLayout, and
      // that happens before the remaining ids are checked.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.lLDocFields;
      LinearLayout lLDocFields = ViewBindings.findChildViewById(rootView, id);
      if (lLDocFields == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // This is reached only when every lookup has succeeded; the root is cast again to fill the
      // rootView field.
      return new FragmentEditPassportBinding((ConstraintLayout) rootView, appbar, divider,
          fepPbButtonSave, fepRbCheckBoxFemale, fepRbCheckBoxMale, fepRgGenderGroup,
          fepSietBirthPlace, fepSietCitizenship, fepSietDateOfBirth, fepSietDateOfIssue,
          fepSietFirstName, fepSietIssuedByWho, fepSietMiddleName, fepSietNumber, fepSietSerial,
          fepSietSurname, fepSietValidUntil, fepTvSexLabel, frameLayout, lLDocFields, scrollContainer);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is an unchecked NullPointerException, the failure surfaces at the binding call
    // instead of later, at the first use of a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
