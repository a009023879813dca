/*
 * Binds the info widget layout, three MaterialCardView cards with titles and many ParamView rows,
 * to typed fields. inflate expands widget_info and passes its root to bind, which resolves
 * nineteen child views by id in a fixed order, reuses the root itself as fsrClRoot, and binds the
 * last child, the shimmer placeholder, through WidgetInfoShimmerBinding. A missing child stops the
 * lookup there and raises NullPointerException naming it, so bind never returns a partly filled
 * binding. Every field is final and keeps the view it was given.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.data.digitalprofile.R;
import ru.ixberix.migrant.ui_components.common.view.ParamView;

public final class WidgetInfoBinding implements ViewBinding {
  /**
   * Same object as fsrClRoot; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final ParamView birthDateField;

  public final ParamView birthPlaceField;

  public final ParamView citizenshipField;

  public final ParamView dateOfIssueField;

  public final MaterialCardView dulInfoCard;

  public final TextView dulTitle;

  public final ParamView fioInfoField;

  public final ConstraintLayout fsrClRoot;

  public final ParamView genderField;

  public final ParamView issuedByField;

  public final LinearLayout mainInfo;

  public final ParamView periodOfStayField;

  public final MaterialCardView personalInfoCard;

  public final TextView personalTitle;

  public final ParamView purposeField;

  public final ParamView serialAndNumberField;

  public final MaterialCardView tripInfoCard;

  public final TextView tripTitle;

  public final ParamView validUntilField;

  /**
   * A nested binding rather than a view, built from the widgetInfoShimmer child.
   */
  public final WidgetInfoShimmerBinding widgetInfoShimmer;

  /**
   * Private, so instances only come from bind, which has checked every looked-up view for null
   * before calling it.
   */
  private WidgetInfoBinding(ConstraintLayout rootView,
      ParamView birthDateField, ParamView birthPlaceField,
      ParamView citizenshipField, ParamView dateOfIssueField,
      MaterialCardView dulInfoCard, TextView dulTitle,
      ParamView fioInfoField, ConstraintLayout fsrClRoot,
      ParamView genderField, ParamView issuedByField,
      LinearLayout mainInfo, ParamView periodOfStayField,
      MaterialCardView personalInfoCard, TextView personalTitle,
      ParamView purposeField, ParamView serialAndNumberField,
      MaterialCardView tripInfoCard, TextView tripTitle,
      ParamView validUntilField, WidgetInfoShimmerBinding widgetInfoShimmer) {
    this.rootView = rootView;
    this.birthDateField = birthDateField;
    this.birthPlaceField = birthPlaceField;
    this.citizenshipField = citizenshipField;
    this.dateOfIssueField = dateOfIssueField;
    this.dulInfoCard = dulInfoCard;
    this.dulTitle = dulTitle;
    this.fioInfoField = fioInfoField;
    this.fsrClRoot = fsrClRoot;
    this.genderField = genderField;
    this.issuedByField = issuedByField;
    this.mainInfo = mainInfo;
    this.periodOfStayField = periodOfStayField;
    this.personalInfoCard = personalInfoCard;
    this.personalTitle = personalTitle;
    this.purposeField = purposeField;
    this.serialAndNumberField = serialAndNumberField;
    this.tripInfoCard = tripInfoCard;
    this.tripTitle = tripTitle;
    this.validUntilField = validUntilField;
    this.widgetInfoShimmer = widgetInfoShimmer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetInfoBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  public static WidgetInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, because attaching through inflate would return the
    // parent instead of the widget_info root that bind needs.
    View root = inflater.inflate(R.layout.widget_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetInfoBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in constructor-parameter order, so when several views are missing only the first
    // in this order is reported.
    missingId: {
      id = R.id.birthDateField;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment rather than reaching the null check.
      ParamView birthDateField = ViewBindings.findChildViewById(rootView, id);
      if (birthDateField == null) {
        break missingId;
      }

      id = R.id.birthPlaceField;
      ParamView birthPlaceField = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceField == null) {
        break missingId;
      }

      id = R.id.citizenshipField;
      ParamView citizenshipField = ViewBindings.findChildViewById(rootView, id);
      if (citizenshipField == null) {
        break missingId;
      }

      id = R.id.dateOfIssueField;
      ParamView dateOfIssueField = ViewBindings.findChildViewById(rootView, id);
      if (dateOfIssueField == null) {
        break missingId;
      }

      id = R.id.dulInfoCard;
      MaterialCardView dulInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (dulInfoCard == null) {
        break missingId;
      }

      id = R.id.dulTitle;
      TextView dulTitle = ViewBindings.findChildViewById(rootView, id);
      if (dulTitle == null) {
        break missingId;
      }

      id = R.id.fioInfoField;
      ParamView fioInfoField = ViewBindings.findChildViewById(rootView, id);
      if (fioInfoField == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it can never be the id reported as missing.
      ConstraintLayout fsrClRoot = (ConstraintLayout) rootView;

      id = R.id.genderField;
      ParamView genderField = ViewBindings.findChildViewById(rootView, id);
      if (genderField == null) {
        break missingId;
      }

      id = R.id.issuedByField;
      ParamView issuedByField = ViewBindings.findChildViewById(rootView, id);
      if (issuedByField == null) {
        break missingId;
      }

      id = R.id.mainInfo;
      LinearLayout mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = R.id.periodOfStayField;
      ParamView periodOfStayField = ViewBindings.findChildViewById(rootView, id);
      if (periodOfStayField == null) {
        break missingId;
      }

      id = R.id.personalInfoCard;
      MaterialCardView personalInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoCard == null) {
        break missingId;
      }

      id = R.id.personalTitle;
      TextView personalTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalTitle == null) {
        break missingId;
      }

      id = R.id.purposeField;
      ParamView purposeField = ViewBindings.findChildViewById(rootView, id);
      if (purposeField == null) {
        break missingId;
      }

      id = R.id.serialAndNumberField;
      ParamView serialAndNumberField = ViewBindings.findChildViewById(rootView, id);
      if (serialAndNumberField == null) {
        break missingId;
      }

      id = R.id.tripInfoCard;
      MaterialCardView tripInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoCard == null) {
        break missingId;
      }

      id = R.id.tripTitle;
      TextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }

      id = R.id.validUntilField;
      ParamView validUntilField = ViewBindings.findChildViewById(rootView, id);
      if (validUntilField == null) {
        break missingId;
      }

      id = R.id.widgetInfoShimmer;
      // Looked up as a plain View because its typed fields are held by WidgetInfoShimmerBinding,
      // not by this class.
      View widgetInfoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoShimmer == null) {
        break missingId;
      }
      // Any exception thrown while binding the shimmer propagates out of this bind unchanged, and
      // its message names the failure inside that child, not an id checked here.
      WidgetInfoShimmerBinding binding_widgetInfoShimmer = WidgetInfoShimmerBinding.bind(widgetInfoShimmer);

      // rootView is cast again for the private root field; both casts give the same object as
      // fsrClRoot.
      return new WidgetInfoBinding((ConstraintLayout) rootView, birthDateField, birthPlaceField,
          citizenshipField, dateOfIssueField, dulInfoCard, dulTitle, fioInfoField, fsrClRoot,
          genderField, issuedByField, mainInfo, periodOfStayField, personalInfoCard, personalTitle,
          purposeField, serialAndNumberField, tripInfoCard, tripTitle, validUntilField,
          binding_widgetInfoShimmer);
    }
    // Example: if tripTitle and validUntilField are both missing, the break happens at tripTitle,
    // so id is R.id.tripTitle and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
