/*
 * Inflates the document-scan requirements layout and gathers its views into one object whose
 * public final fields point at each required child, with getRoot returning the outer
 * CoordinatorLayout. Both inflate overloads end in bind, the single place where views are looked
 * up and checked. Lookups run in a fixed order and stop at the first child that is absent. A
 * layout edit that drops or renames any id used here therefore fails at bind time with a
 * NullPointerException naming that id, instead of leaving a null field to fail later. Instances
 * hold only view references and share no state.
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
import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.biometria.R;

public final class FragmentBiometriaDocumentScanRequirementsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the top of the tree, and every public
   * field below refers to one of its descendants.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView blockInfo;

  @NonNull
  public final AppBarLayout fbsrAbl;

  /**
   * Refers to the very same object as rootView, because bind fills it by casting the root rather
   * than by searching the children for it.
   */
  @NonNull
  public final CoordinatorLayout fbsrClRoot;

  @NonNull
  public final ImageView fbsrIvDocumentRight;

  @NonNull
  public final ImageView fbsrIvDocumentSecondDescriptionRight;

  @NonNull
  public final ImageView fbsrIvDocumentWrongFirst;

  @NonNull
  public final ImageView fbsrIvDocumentWrongFourth;

  @NonNull
  public final ImageView fbsrIvDocumentWrongSecond;

  @NonNull
  public final ImageView fbsrIvDocumentWrongThird;

  @NonNull
  public final NestedScrollView fbsrNsvScrollContainer;

  @NonNull
  public final MaterialToolbar fbsrToolbar;

  @NonNull
  public final TextView fbsrTvDocumentSecondDescriptionRightStatusDescription;

  @NonNull
  public final TextView fbsrTvDocumentWrongFirstStatusDescription;

  @NonNull
  public final TextView fbsrTvDocumentWrongFourthStatusDescription;

  @NonNull
  public final TextView fbsrTvDocumentWrongSecondStatusDescription;

  @NonNull
  public final TextView fbsrTvDocumentWrongThirdStatusDescription;

  @NonNull
  public final TextView fbsrTvFirstDescription;

  @NonNull
  public final TextView fbsrTvFirstRightStatusDescription;

  @NonNull
  public final TextView fbsrTvFirstTitle;

  @NonNull
  public final TextView fbsrTvSecondDescription;

  @NonNull
  public final TextView fbsrTvSecondTitle;

  @NonNull
  public final TextView formInfoDescription;

  @NonNull
  public final TextView formInfoTitle;

  @NonNull
  public final ConstraintLayout frsbsClContentContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling this constructor.
   */
  private FragmentBiometriaDocumentScanRequirementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView blockInfo, @NonNull AppBarLayout fbsrAbl,
      @NonNull CoordinatorLayout fbsrClRoot, @NonNull ImageView fbsrIvDocumentRight,
      @NonNull ImageView fbsrIvDocumentSecondDescriptionRight,
      @NonNull ImageView fbsrIvDocumentWrongFirst,
      @NonNull ImageView fbsrIvDocumentWrongFourth,
      @NonNull ImageView fbsrIvDocumentWrongSecond, @NonNull ImageView fbsrIvDocumentWrongThird,
      @NonNull NestedScrollView fbsrNsvScrollContainer, @NonNull MaterialToolbar fbsrToolbar,
      @NonNull TextView fbsrTvDocumentSecondDescriptionRightStatusDescription,
      @NonNull TextView fbsrTvDocumentWrongFirstStatusDescription,
      @NonNull TextView fbsrTvDocumentWrongFourthStatusDescription,
      @NonNull TextView fbsrTvDocumentWrongSecondStatusDescription,
      @NonNull TextView fbsrTvDocumentWrongThirdStatusDescription,
      @NonNull TextView fbsrTvFirstDescription, @NonNull TextView fbsrTvFirstRightStatusDescription,
      @NonNull TextView fbsrTvFirstTitle, @NonNull TextView fbsrTvSecondDescription,
      @NonNull TextView fbsrTvSecondTitle, @NonNull TextView formInfoDescription,
      @NonNull TextView formInfoTitle, @NonNull ConstraintLayout frsbsClContentContainer,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.blockInfo = blockInfo;
    this.fbsrAbl = fbsrAbl;
    this.fbsrClRoot = fbsrClRoot;
    this.fbsrIvDocumentRight = fbsrIvDocumentRight;
    this.fbsrIvDocumentSecondDescriptionRight = fbsrIvDocumentSecondDescriptionRight;
    this.fbsrIvDocumentWrongFirst = fbsrIvDocumentWrongFirst;
    this.fbsrIvDocumentWrongFourth = fbsrIvDocumentWrongFourth;
    this.fbsrIvDocumentWrongSecond = fbsrIvDocumentWrongSecond;
    this.fbsrIvDocumentWrongThird = fbsrIvDocumentWrongThird;
    this.fbsrNsvScrollContainer = fbsrNsvScrollContainer;
    this.fbsrToolbar = fbsrToolbar;
    this.fbsrTvDocumentSecondDescriptionRightStatusDescription = fbsrTvDocumentSecondDescriptionRightStatusDescription;
    this.fbsrTvDocumentWrongFirstStatusDescription = fbsrTvDocumentWrongFirstStatusDescription;
    this.fbsrTvDocumentWrongFourthStatusDescription = fbsrTvDocumentWrongFourthStatusDescription;
    this.fbsrTvDocumentWrongSecondStatusDescription = fbsrTvDocumentWrongSecondStatusDescription;
    this.fbsrTvDocumentWrongThirdStatusDescription = fbsrTvDocumentWrongThirdStatusDescription;
    this.fbsrTvFirstDescription = fbsrTvFirstDescription;
    this.fbsrTvFirstRightStatusDescription = fbsrTvFirstRightStatusDescription;
    this.fbsrTvFirstTitle = fbsrTvFirstTitle;
    this.fbsrTvSecondDescription = fbsrTvSecondDescription;
    this.fbsrTvSecondTitle = fbsrTvSecondTitle;
    this.formInfoDescription = formInfoDescription;
    this.formInfoTitle = formInfoTitle;
    this.frsbsClContentContainer = frsbsClContentContainer;
    this.imageView = imageView;
  }

  /**
   * Returns the view to attach or return as the screen's content; releasing this view and the
   * binding together avoids holding the child references past the tree's lifetime.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout
   * attributes are not applied and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentBiometriaDocumentScanRequirementsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root gets LayoutParams from it; attaching is
   * done separately by addView, so attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FragmentBiometriaDocumentScanRequirementsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than the parent,
    // which is the view bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_biometria_document_scan_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view added above stays attached to the parent, because addView has already
    // run.
    return bind(root);
  }

  /**
   * Also usable on a view inflated from this layout by other means; the root must be a
   * CoordinatorLayout, or the casts below throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static FragmentBiometriaDocumentScanRequirementsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported: if both blockInfo and fbsrToolbar were
    // absent, the break happens while id still holds R.id.blockInfo, so only that name appears in
    // the message.
    missingId: {
      id = R.id.blockInfo;
      // The helper searches the root's children and their descendants but not the root itself, and
      // yields null when no view carries the id; a view with the id but of another class fails on
      // the assignment with ClassCastException.
      MaterialCardView blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.fbsrAbl;
      AppBarLayout fbsrAbl = ViewBindings.findChildViewById(rootView, id);
      if (fbsrAbl == null) {
        break missingId;
      }

      // Needs no id assignment or null check, since the root is this view and a cast of a non-null
      // reference cannot produce null.
      CoordinatorLayout fbsrClRoot = (CoordinatorLayout) rootView;

      id = R.id.fbsrIvDocumentRight;
      ImageView fbsrIvDocumentRight = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentRight == null) {
        break missingId;
      }

      id = R.id.fbsrIvDocumentSecondDescriptionRight;
      ImageView fbsrIvDocumentSecondDescriptionRight = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentSecondDescriptionRight == null) {
        break missingId;
      }

      id = R.id.fbsrIvDocumentWrongFirst;
      ImageView fbsrIvDocumentWrongFirst = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentWrongFirst == null) {
        break missingId;
      }

      id = R.id.fbsrIvDocumentWrongFourth;
      ImageView fbsrIvDocumentWrongFourth = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentWrongFourth == null) {
        break missingId;
      }

      id = R.id.fbsrIvDocumentWrongSecond;
      ImageView fbsrIvDocumentWrongSecond = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentWrongSecond == null) {
        break missingId;
      }

      id = R.id.fbsrIvDocumentWrongThird;
      ImageView fbsrIvDocumentWrongThird = ViewBindings.findChildViewById(rootView, id);
      if (fbsrIvDocumentWrongThird == null) {
        break missingId;
      }

      id = R.id.fbsrNsvScrollContainer;
      NestedScrollView fbsrNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fbsrNsvScrollContainer == null) {
        break missingId;
      }

      id = R.id.fbsrToolbar;
      MaterialToolbar fbsrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fbsrToolbar == null) {
        break missingId;
      }

      id = R.id.fbsrTvDocumentSecondDescriptionRightStatusDescription;
      TextView fbsrTvDocumentSecondDescriptionRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvDocumentSecondDescriptionRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvDocumentWrongFirstStatusDescription;
      TextView fbsrTvDocumentWrongFirstStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvDocumentWrongFirstStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvDocumentWrongFourthStatusDescription;
      TextView fbsrTvDocumentWrongFourthStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvDocumentWrongFourthStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvDocumentWrongSecondStatusDescription;
      TextView fbsrTvDocumentWrongSecondStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvDocumentWrongSecondStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvDocumentWrongThirdStatusDescription;
      TextView fbsrTvDocumentWrongThirdStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvDocumentWrongThirdStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvFirstDescription;
      TextView fbsrTvFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvFirstDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvFirstRightStatusDescription;
      TextView fbsrTvFirstRightStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvFirstRightStatusDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvFirstTitle;
      TextView fbsrTvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvFirstTitle == null) {
        break missingId;
      }

      id = R.id.fbsrTvSecondDescription;
      TextView fbsrTvSecondDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvSecondDescription == null) {
        break missingId;
      }

      id = R.id.fbsrTvSecondTitle;
      TextView fbsrTvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbsrTvSecondTitle == null) {
        break missingId;
      }

      // The resource ids are form_info_description and form_info_title while the fields are
      // camelCase; the layout must match the R.id names used here, not the field names.
      id = R.id.form_info_description;
      TextView formInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (formInfoDescription == null) {
        break missingId;
      }

      id = R.id.form_info_title;
      TextView formInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (formInfoTitle == null) {
        break missingId;
      }

      id = R.id.frsbsClContentContainer;
      ConstraintLayout frsbsClContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frsbsClContentContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed twice, once as rootView
      // and once as fbsrClRoot.
      return new FragmentBiometriaDocumentScanRequirementsBinding((CoordinatorLayout) rootView,
          blockInfo, fbsrAbl, fbsrClRoot, fbsrIvDocumentRight, fbsrIvDocumentSecondDescriptionRight,
          fbsrIvDocumentWrongFirst, fbsrIvDocumentWrongFourth, fbsrIvDocumentWrongSecond,
          fbsrIvDocumentWrongThird, fbsrNsvScrollContainer, fbsrToolbar,
          fbsrTvDocumentSecondDescriptionRightStatusDescription,
          fbsrTvDocumentWrongFirstStatusDescription, fbsrTvDocumentWrongFourthStatusDescription,
          fbsrTvDocumentWrongSecondStatusDescription, fbsrTvDocumentWrongThirdStatusDescription,
          fbsrTvFirstDescription, fbsrTvFirstRightStatusDescription, fbsrTvFirstTitle,
          fbsrTvSecondDescription, fbsrTvSecondTitle, formInfoDescription, formInfoTitle,
          frsbsClContentContainer, imageView);
    }
    // Reached only through a break, so id holds the last id assigned, the one whose lookup
    // returned null; getResourceName gives the full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message is the fixed prefix followed by that full
    // name, for example the prefix plus a name ending in id/imageView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
