/*
 * Inflates or binds the selfie-requirements screen, whose root is a CoordinatorLayout, and keeps
 * 37 of its views in final fields. Both inflate overloads end in bind. bind resolves each child by
 * id in a fixed order and passes them all to the private constructor in one call, so a built
 * instance has every field set. Besides an app bar, toolbar, scroll container and content
 * container, the fields form four groups named Background, Face, Glasses and Headdress. Each group
 * has right and wrong images with their status images, plus a title, a description and two status
 * descriptions. Binding fails fast with a NullPointerException that names the first missing view.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.ixberix.migrant.feature.biometria.R;

public final class FragmentBiometriaSelfieRequirementsBinding implements ViewBinding {
  /**
   * Same object as fsrClRoot, since bind passes the root cast to CoordinatorLayout for both;
   * getRoot returns this field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * First view that bind looks up. If it is absent, the error names it before any other check
   * runs.
   */
  @NonNull
  public final ConstraintLayout frsbsClContentContainer;

  /**
   * Second in the lookup order, so the root cast that follows it only runs once this view was
   * found.
   */
  @NonNull
  public final AppBarLayout fsrAbl;

  /**
   * Not looked up by id: bind takes the root itself, so this field is never named in the
   * missing-view message.
   */
  @NonNull
  public final CoordinatorLayout fsrClRoot;

  /**
   * Each of the four groups owns four images, right and wrong plus a status image for each, and
   * bind requires all sixteen.
   */
  @NonNull
  public final ImageView fsrIvBackgroundRight;

  @NonNull
  public final ImageView fsrIvBackgroundRightStatus;

  @NonNull
  public final ImageView fsrIvBackgroundWrong;

  @NonNull
  public final ImageView fsrIvBackgroundWrongStatus;

  @NonNull
  public final ImageView fsrIvFaceRight;

  @NonNull
  public final ImageView fsrIvFaceRightStatus;

  @NonNull
  public final ImageView fsrIvFaceWrong;

  @NonNull
  public final ImageView fsrIvFaceWrongStatus;

  @NonNull
  public final ImageView fsrIvGlassesRight;

  @NonNull
  public final ImageView fsrIvGlassesRightStatus;

  @NonNull
  public final ImageView fsrIvGlassesWrong;

  @NonNull
  public final ImageView fsrIvGlassesWrongStatus;

  @NonNull
  public final ImageView fsrIvHeaddressRight;

  @NonNull
  public final ImageView fsrIvHeaddressRightStatus;

  @NonNull
  public final ImageView fsrIvHeaddressWrong;

  @NonNull
  public final ImageView fsrIvHeaddressWrongStatus;

  /**
   * Looked up only after all sixteen images, so a missing image is reported ahead of this
   * container or the toolbar.
   */
  @NonNull
  public final NestedScrollView fsrNsvScrollContainer;

  @NonNull
  public final MaterialToolbar fsrToolbar;

  /**
   * Each group also owns four text views: a description, a title, and a status description for the
   * right case and for the wrong case.
   */
  @NonNull
  public final TextView fsrTvBackgroundDescription;

  @NonNull
  public final TextView fsrTvBackgroundRightStatusDescription;

  @NonNull
  public final TextView fsrTvBackgroundTitle;

  @NonNull
  public final TextView fsrTvBackgroundWrongStatusDescription;

  @NonNull
  public final TextView fsrTvFaceDescription;

  @NonNull
  public final TextView fsrTvFaceRightStatusDescription;

  @NonNull
  public final TextView fsrTvFaceTitle;

  @NonNull
  public final TextView fsrTvFaceWrongStatusDescription;

  @NonNull
  public final TextView fsrTvGlassesDescription;

  @NonNull
  public final TextView fsrTvGlassesRightStatusDescription;

  @NonNull
  public final TextView fsrTvGlassesTitle;

  @NonNull
  public final TextView fsrTvGlassesWrongStatusDescription;

  @NonNull
  public final TextView fsrTvHeaddressDescription;

  @NonNull
  public final TextView fsrTvHeaddressRightStatusDescription;

  @NonNull
  public final TextView fsrTvHeaddressTitle;

  @NonNull
  public final TextView fsrTvHeaddressWrongStatusDescription;

  /**
   * Reached only through bind. Many parameters share a type in long runs, sixteen ImageViews and
   * sixteen TextViews, so two swapped arguments still compile. A new view has to take the same
   * slot in this parameter list and in the call at the end of bind.
   */
  private FragmentBiometriaSelfieRequirementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout frsbsClContentContainer, @NonNull AppBarLayout fsrAbl,
      @NonNull CoordinatorLayout fsrClRoot, @NonNull ImageView fsrIvBackgroundRight,
      @NonNull ImageView fsrIvBackgroundRightStatus, @NonNull ImageView fsrIvBackgroundWrong,
      @NonNull ImageView fsrIvBackgroundWrongStatus, @NonNull ImageView fsrIvFaceRight,
      @NonNull ImageView fsrIvFaceRightStatus, @NonNull ImageView fsrIvFaceWrong,
      @NonNull ImageView fsrIvFaceWrongStatus, @NonNull ImageView fsrIvGlassesRight,
      @NonNull ImageView fsrIvGlassesRightStatus, @NonNull ImageView fsrIvGlassesWrong,
      @NonNull ImageView fsrIvGlassesWrongStatus, @NonNull ImageView fsrIvHeaddressRight,
      @NonNull ImageView fsrIvHeaddressRightStatus, @NonNull ImageView fsrIvHeaddressWrong,
      @NonNull ImageView fsrIvHeaddressWrongStatus,
      @NonNull NestedScrollView fsrNsvScrollContainer, @NonNull MaterialToolbar fsrToolbar,
      @NonNull TextView fsrTvBackgroundDescription,
      @NonNull TextView fsrTvBackgroundRightStatusDescription,
      @NonNull TextView fsrTvBackgroundTitle,
      @NonNull TextView fsrTvBackgroundWrongStatusDescription,
      @NonNull TextView fsrTvFaceDescription, @NonNull TextView fsrTvFaceRightStatusDescription,
      @NonNull TextView fsrTvFaceTitle, @NonNull TextView fsrTvFaceWrongStatusDescription,
      @NonNull TextView fsrTvGlassesDescription,
      @NonNull TextView fsrTvGlassesRightStatusDescription, @NonNull TextView fsrTvGlassesTitle,
      @NonNull TextView fsrTvGlassesWrongStatusDescription,
      @NonNull TextView fsrTvHeaddressDescription,
      @NonNull TextView fsrTvHeaddressRightStatusDescription,
      @NonNull TextView fsrTvHeaddressTitle,
      @NonNull TextView fsrTvHeaddressWrongStatusDescription) {
    // Only stores references and neither checks nor changes any view, so all null checks must
    // already have happened in bind.
    this.rootView = rootView;
    this.frsbsClContentContainer = frsbsClContentContainer;
    this.fsrAbl = fsrAbl;
    this.fsrClRoot = fsrClRoot;
    this.fsrIvBackgroundRight = fsrIvBackgroundRight;
    this.fsrIvBackgroundRightStatus = fsrIvBackgroundRightStatus;
    this.fsrIvBackgroundWrong = fsrIvBackgroundWrong;
    this.fsrIvBackgroundWrongStatus = fsrIvBackgroundWrongStatus;
    this.fsrIvFaceRight = fsrIvFaceRight;
    this.fsrIvFaceRightStatus = fsrIvFaceRightStatus;
    this.fsrIvFaceWrong = fsrIvFaceWrong;
    this.fsrIvFaceWrongStatus = fsrIvFaceWrongStatus;
    this.fsrIvGlassesRight = fsrIvGlassesRight;
    this.fsrIvGlassesRightStatus = fsrIvGlassesRightStatus;
    this.fsrIvGlassesWrong = fsrIvGlassesWrong;
    this.fsrIvGlassesWrongStatus = fsrIvGlassesWrongStatus;
    this.fsrIvHeaddressRight = fsrIvHeaddressRight;
    this.fsrIvHeaddressRightStatus = fsrIvHeaddressRightStatus;
    this.fsrIvHeaddressWrong = fsrIvHeaddressWrong;
    this.fsrIvHeaddressWrongStatus = fsrIvHeaddressWrongStatus;
    this.fsrNsvScrollContainer = fsrNsvScrollContainer;
    this.fsrToolbar = fsrToolbar;
    this.fsrTvBackgroundDescription = fsrTvBackgroundDescription;
    this.fsrTvBackgroundRightStatusDescription = fsrTvBackgroundRightStatusDescription;
    this.fsrTvBackgroundTitle = fsrTvBackgroundTitle;
    this.fsrTvBackgroundWrongStatusDescription = fsrTvBackgroundWrongStatusDescription;
    this.fsrTvFaceDescription = fsrTvFaceDescription;
    this.fsrTvFaceRightStatusDescription = fsrTvFaceRightStatusDescription;
    this.fsrTvFaceTitle = fsrTvFaceTitle;
    this.fsrTvFaceWrongStatusDescription = fsrTvFaceWrongStatusDescription;
    this.fsrTvGlassesDescription = fsrTvGlassesDescription;
    this.fsrTvGlassesRightStatusDescription = fsrTvGlassesRightStatusDescription;
    this.fsrTvGlassesTitle = fsrTvGlassesTitle;
    this.fsrTvGlassesWrongStatusDescription = fsrTvGlassesWrongStatusDescription;
    this.fsrTvHeaddressDescription = fsrTvHeaddressDescription;
    this.fsrTvHeaddressRightStatusDescription = fsrTvHeaddressRightStatusDescription;
    this.fsrTvHeaddressTitle = fsrTvHeaddressTitle;
    this.fsrTvHeaddressWrongStatusDescription = fsrTvHeaddressWrongStatusDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, which is the same object as fsrClRoot.
    return rootView;
  }

  @NonNull
  public static FragmentBiometriaSelfieRequirementsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometriaSelfieRequirementsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root even when a
    // parent is given; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_biometria_selfie_requirements, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a null parent with that flag throws here before
      // any binding starts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometriaSelfieRequirementsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Thirty-six lookups follow, and the block is left at the first null, so one bind call reports
    // one missing view. For example, if fsrAbl and fsrToolbar are both absent, the message names
    // fsrAbl.
    missingId: {
      id = R.id.frsbsClContentContainer;
      // A view with this id but of another type is not caught by the null check; the implicit cast
      // of the generic result throws ClassCastException at this assignment.
      ConstraintLayout frsbsClContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frsbsClContentContainer == null) {
        break missingId;
      }

      id = R.id.fsrAbl;
      AppBarLayout fsrAbl = ViewBindings.findChildViewById(rootView, id);
      if (fsrAbl == null) {
        break missingId;
      }

      // The root itself, cast with no lookup. A root of another type throws ClassCastException
      // only after frsbsClContentContainer and fsrAbl were found, and id still holds fsrAbl's id
      // at that point.
      CoordinatorLayout fsrClRoot = (CoordinatorLayout) rootView;

      // Background images start here. Each group is searched in the order right, right status,
      // wrong, wrong status, following the alphabetical order of the fields.
      id = R.id.fsrIvBackgroundRight;
      ImageView fsrIvBackgroundRight = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvBackgroundRight == null) {
        break missingId;
      }

      id = R.id.fsrIvBackgroundRightStatus;
      ImageView fsrIvBackgroundRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvBackgroundRightStatus == null) {
        break missingId;
      }

      id = R.id.fsrIvBackgroundWrong;
      ImageView fsrIvBackgroundWrong = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvBackgroundWrong == null) {
        break missingId;
      }

      id = R.id.fsrIvBackgroundWrongStatus;
      ImageView fsrIvBackgroundWrongStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvBackgroundWrongStatus == null) {
        break missingId;
      }

      // Face images, in the same four-step order, are checked only once every Background image was
      // found.
      id = R.id.fsrIvFaceRight;
      ImageView fsrIvFaceRight = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvFaceRight == null) {
        break missingId;
      }

      id = R.id.fsrIvFaceRightStatus;
      ImageView fsrIvFaceRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvFaceRightStatus == null) {
        break missingId;
      }

      id = R.id.fsrIvFaceWrong;
      ImageView fsrIvFaceWrong = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvFaceWrong == null) {
        break missingId;
      }

      id = R.id.fsrIvFaceWrongStatus;
      ImageView fsrIvFaceWrongStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvFaceWrongStatus == null) {
        break missingId;
      }

      // Glasses images, again right, right status, wrong, wrong status.
      id = R.id.fsrIvGlassesRight;
      ImageView fsrIvGlassesRight = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvGlassesRight == null) {
        break missingId;
      }

      id = R.id.fsrIvGlassesRightStatus;
      ImageView fsrIvGlassesRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvGlassesRightStatus == null) {
        break missingId;
      }

      id = R.id.fsrIvGlassesWrong;
      ImageView fsrIvGlassesWrong = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvGlassesWrong == null) {
        break missingId;
      }

      id = R.id.fsrIvGlassesWrongStatus;
      ImageView fsrIvGlassesWrongStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvGlassesWrongStatus == null) {
        break missingId;
      }

      // Headdress images close the image part, so sixteen image lookups have passed once the last
      // of these succeeds.
      id = R.id.fsrIvHeaddressRight;
      ImageView fsrIvHeaddressRight = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvHeaddressRight == null) {
        break missingId;
      }

      id = R.id.fsrIvHeaddressRightStatus;
      ImageView fsrIvHeaddressRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvHeaddressRightStatus == null) {
        break missingId;
      }

      id = R.id.fsrIvHeaddressWrong;
      ImageView fsrIvHeaddressWrong = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvHeaddressWrong == null) {
        break missingId;
      }

      id = R.id.fsrIvHeaddressWrongStatus;
      ImageView fsrIvHeaddressWrongStatus = ViewBindings.findChildViewById(rootView, id);
      if (fsrIvHeaddressWrongStatus == null) {
        break missingId;
      }

      id = R.id.fsrNsvScrollContainer;
      NestedScrollView fsrNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsrNsvScrollContainer == null) {
        break missingId;
      }

      // Last non-text lookup. From here on a failure always names one of the sixteen text views.
      id = R.id.fsrToolbar;
      MaterialToolbar fsrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fsrToolbar == null) {
        break missingId;
      }

      // Text views follow in the same group order as the images. Within a group the order is
      // description, right status description, title, wrong status description, which follows
      // field names and not any role.
      id = R.id.fsrTvBackgroundDescription;
      TextView fsrTvBackgroundDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvBackgroundDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvBackgroundRightStatusDescription;
      TextView fsrTvBackgroundRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvBackgroundRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvBackgroundTitle;
      TextView fsrTvBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.fsrTvBackgroundWrongStatusDescription;
      TextView fsrTvBackgroundWrongStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvBackgroundWrongStatusDescription == null) {
        break missingId;
      }

      // Face text views; a missing one here means all Background text views were already found.
      id = R.id.fsrTvFaceDescription;
      TextView fsrTvFaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvFaceDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvFaceRightStatusDescription;
      TextView fsrTvFaceRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvFaceRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvFaceTitle;
      TextView fsrTvFaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvFaceTitle == null) {
        break missingId;
      }

      id = R.id.fsrTvFaceWrongStatusDescription;
      TextView fsrTvFaceWrongStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvFaceWrongStatusDescription == null) {
        break missingId;
      }

      // Glasses text views, searched in the same four-step order as the other groups.
      id = R.id.fsrTvGlassesDescription;
      TextView fsrTvGlassesDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvGlassesDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvGlassesRightStatusDescription;
      TextView fsrTvGlassesRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvGlassesRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvGlassesTitle;
      TextView fsrTvGlassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvGlassesTitle == null) {
        break missingId;
      }

      id = R.id.fsrTvGlassesWrongStatusDescription;
      TextView fsrTvGlassesWrongStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvGlassesWrongStatusDescription == null) {
        break missingId;
      }

      // Headdress text views are the final lookups, so a layout missing only one of these fails
      // after thirty-five successful searches.
      id = R.id.fsrTvHeaddressDescription;
      TextView fsrTvHeaddressDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvHeaddressDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvHeaddressRightStatusDescription;
      TextView fsrTvHeaddressRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvHeaddressRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fsrTvHeaddressTitle;
      TextView fsrTvHeaddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvHeaddressTitle == null) {
        break missingId;
      }

      id = R.id.fsrTvHeaddressWrongStatusDescription;
      TextView fsrTvHeaddressWrongStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsrTvHeaddressWrongStatusDescription == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned a view. rootView is cast again here, and that
      // cast cannot fail because the same cast already succeeded for fsrClRoot.
      return new FragmentBiometriaSelfieRequirementsBinding((CoordinatorLayout) rootView,
          frsbsClContentContainer, fsrAbl, fsrClRoot, fsrIvBackgroundRight,
          fsrIvBackgroundRightStatus, fsrIvBackgroundWrong, fsrIvBackgroundWrongStatus,
          fsrIvFaceRight, fsrIvFaceRightStatus, fsrIvFaceWrong, fsrIvFaceWrongStatus,
          fsrIvGlassesRight, fsrIvGlassesRightStatus, fsrIvGlassesWrong, fsrIvGlassesWrongStatus,
          fsrIvHeaddressRight, fsrIvHeaddressRightStatus, fsrIvHeaddressWrong,
          fsrIvHeaddressWrongStatus, fsrNsvScrollContainer, fsrToolbar, fsrTvBackgroundDescription,
          fsrTvBackgroundRightStatusDescription, fsrTvBackgroundTitle,
          fsrTvBackgroundWrongStatusDescription, fsrTvFaceDescription,
          fsrTvFaceRightStatusDescription, fsrTvFaceTitle, fsrTvFaceWrongStatusDescription,
          fsrTvGlassesDescription, fsrTvGlassesRightStatusDescription, fsrTvGlassesTitle,
          fsrTvGlassesWrongStatusDescription, fsrTvHeaddressDescription,
          fsrTvHeaddressRightStatusDescription, fsrTvHeaddressTitle,
          fsrTvHeaddressWrongStatusDescription);
    }
    // id holds the id of the lookup that returned null. getResourceName gives its full
    // package:type/entry name, such as <package>:id/fsrToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding exists on this path. The view tree stays as inflated, and the message string is
    // the only place that names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
