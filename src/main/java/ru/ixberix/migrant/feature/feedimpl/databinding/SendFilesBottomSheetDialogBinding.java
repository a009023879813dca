/*
 * Binds the send_files_bottom_sheet_dialog layout, whose root is a CoordinatorLayout that contains
 * an inner LinearLayout, buttons, an input field, a card and several text and image views. inflate
 * builds the view tree without attaching and passes it to bind. bind finds twelve children by id,
 * takes the thirteenth public field from the root itself, and is the only caller of the private
 * constructor. Every field is final, so a returned binding keeps the exact views found at bind
 * time.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class SendFilesBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the uikit TextButton; if the view with this id has another class, bind throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public final TextButton sfbsdBtnOrganizations;

  @NonNull
  public final PrimaryButton sfbsdBtnSend;

  /**
   * Found by id among the root's descendants, unlike sfbsdClRoot, so the layout must declare this
   * ConstraintLayout inside the root.
   */
  @NonNull
  public final ConstraintLayout sfbsdClOrganizationContent;

  /**
   * Not looked up: bind casts the root view into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout sfbsdClRoot;

  @NonNull
  public final SecuredInputEditText sfbsdEtEmail;

  @NonNull
  public final ImageView sfbsdIvDelete;

  @NonNull
  public final ImageView sfbsdIvLine;

  /**
   * Although its name ends in Root, this LinearLayout is looked up by id like the other children;
   * only sfbsdClRoot comes from the root cast.
   */
  @NonNull
  public final LinearLayout sfbsdLlRoot;

  /**
   * Required like every other child, even though its inner content container is checked and stored
   * as a separate field.
   */
  @NonNull
  public final MaterialCardView sfbsdMcvOrganization;

  @NonNull
  public final TextView sfbsdTvDescription;

  @NonNull
  public final SecuredTextView sfbsdTvOrganizationOgrn;

  @NonNull
  public final SecuredTextView sfbsdTvOrganizationTitle;

  @NonNull
  public final TextView sfbsdTvTitle;

  private SendFilesBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextButton sfbsdBtnOrganizations, @NonNull PrimaryButton sfbsdBtnSend,
      @NonNull ConstraintLayout sfbsdClOrganizationContent,
      @NonNull CoordinatorLayout sfbsdClRoot, @NonNull SecuredInputEditText sfbsdEtEmail,
      @NonNull ImageView sfbsdIvDelete, @NonNull ImageView sfbsdIvLine,
      @NonNull LinearLayout sfbsdLlRoot, @NonNull MaterialCardView sfbsdMcvOrganization,
      @NonNull TextView sfbsdTvDescription, @NonNull SecuredTextView sfbsdTvOrganizationOgrn,
      @NonNull SecuredTextView sfbsdTvOrganizationTitle, @NonNull TextView sfbsdTvTitle) {
    this.rootView = rootView;
    this.sfbsdBtnOrganizations = sfbsdBtnOrganizations;
    this.sfbsdBtnSend = sfbsdBtnSend;
    this.sfbsdClOrganizationContent = sfbsdClOrganizationContent;
    this.sfbsdClRoot = sfbsdClRoot;
    this.sfbsdEtEmail = sfbsdEtEmail;
    this.sfbsdIvDelete = sfbsdIvDelete;
    this.sfbsdIvLine = sfbsdIvLine;
    this.sfbsdLlRoot = sfbsdLlRoot;
    this.sfbsdMcvOrganization = sfbsdMcvOrganization;
    this.sfbsdTvDescription = sfbsdTvDescription;
    this.sfbsdTvOrganizationOgrn = sfbsdTvOrganizationOgrn;
    this.sfbsdTvOrganizationTitle = sfbsdTvOrganizationTitle;
    this.sfbsdTvTitle = sfbsdTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendFilesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build layout parameters for the CoordinatorLayout root. Attaching is
   * a separate addView step that needs a non-null parent.
   */
  @NonNull
  public static SendFilesBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.send_files_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendFilesBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.sfbsdBtnOrganizations;
      TextButton sfbsdBtnOrganizations = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdBtnOrganizations == null) {
        break missingId;
      }

      id = R.id.sfbsdBtnSend;
      PrimaryButton sfbsdBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdBtnSend == null) {
        break missingId;
      }

      id = R.id.sfbsdClOrganizationContent;
      ConstraintLayout sfbsdClOrganizationContent = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdClOrganizationContent == null) {
        break missingId;
      }

      // The cast sits between lookups. The three views before it are checked first, so their
      // absence is reported even when the root is not a CoordinatorLayout.
      CoordinatorLayout sfbsdClRoot = (CoordinatorLayout) rootView;

      id = R.id.sfbsdEtEmail;
      SecuredInputEditText sfbsdEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdEtEmail == null) {
        break missingId;
      }

      id = R.id.sfbsdIvDelete;
      ImageView sfbsdIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdIvDelete == null) {
        break missingId;
      }

      id = R.id.sfbsdIvLine;
      ImageView sfbsdIvLine = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdIvLine == null) {
        break missingId;
      }

      id = R.id.sfbsdLlRoot;
      LinearLayout sfbsdLlRoot = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdLlRoot == null) {
        break missingId;
      }

      id = R.id.sfbsdMcvOrganization;
      MaterialCardView sfbsdMcvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdMcvOrganization == null) {
        break missingId;
      }

      id = R.id.sfbsdTvDescription;
      TextView sfbsdTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdTvDescription == null) {
        break missingId;
      }

      id = R.id.sfbsdTvOrganizationOgrn;
      SecuredTextView sfbsdTvOrganizationOgrn = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdTvOrganizationOgrn == null) {
        break missingId;
      }

      id = R.id.sfbsdTvOrganizationTitle;
      SecuredTextView sfbsdTvOrganizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdTvOrganizationTitle == null) {
        break missingId;
      }

      id = R.id.sfbsdTvTitle;
      TextView sfbsdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (sfbsdTvTitle == null) {
        break missingId;
      }

      // sfbsdClRoot is passed next to the cast rootView, so the constructor receives the root
      // twice: once as the private value that getRoot returns and once as a public field.
      return new SendFilesBottomSheetDialogBinding((CoordinatorLayout) rootView,
          sfbsdBtnOrganizations, sfbsdBtnSend, sfbsdClOrganizationContent, sfbsdClRoot, sfbsdEtEmail,
          sfbsdIvDelete, sfbsdIvLine, sfbsdLlRoot, sfbsdMcvOrganization, sfbsdTvDescription,
          sfbsdTvOrganizationOgrn, sfbsdTvOrganizationTitle, sfbsdTvTitle);
    }
    // Example: if only sfbsdTvOrganizationOgrn is missing, the nine lookups before it succeed and
    // id still holds sfbsdTvOrganizationOgrn when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
