/*
 * Binds a card-shaped form made of a header TextView, a HorizontalDivider, a LinearLayout
 * container and seven SecuredInputEditText inputs. inflate builds the tree and hands the root to
 * bind, which resolves all ten children in a fixed order. bind stops at the first absent child and
 * reports its resource name; otherwise it stores the children in public final fields, so callers
 * reach the inputs directly. The CardView returned by getRoot is what gets placed on a screen.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class LayoutDocumentFieldsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalDivider divider;

  @NonNull
  public final SecuredInputEditText fdiSietBirthPlace;

  @NonNull
  public final SecuredInputEditText fdiSietCitizenship;

  @NonNull
  public final SecuredInputEditText fdiSietDateOfIssue;

  @NonNull
  public final SecuredInputEditText fdiSietIssuedByWho;

  @NonNull
  public final SecuredInputEditText fdiSietNumber;

  @NonNull
  public final SecuredInputEditText fdiSietSerial;

  @NonNull
  public final SecuredInputEditText fdiSietValidUntil;

  @NonNull
  public final TextView formHeader;

  @NonNull
  public final LinearLayout lLDocFields;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private LayoutDocumentFieldsBinding(@NonNull CardView rootView,
      @NonNull HorizontalDivider divider, @NonNull SecuredInputEditText fdiSietBirthPlace,
      @NonNull SecuredInputEditText fdiSietCitizenship,
      @NonNull SecuredInputEditText fdiSietDateOfIssue,
      @NonNull SecuredInputEditText fdiSietIssuedByWho,
      @NonNull SecuredInputEditText fdiSietNumber, @NonNull SecuredInputEditText fdiSietSerial,
      @NonNull SecuredInputEditText fdiSietValidUntil, @NonNull TextView formHeader,
      @NonNull LinearLayout lLDocFields) {
    this.rootView = rootView;
    this.divider = divider;
    this.fdiSietBirthPlace = fdiSietBirthPlace;
    this.fdiSietCitizenship = fdiSietCitizenship;
    this.fdiSietDateOfIssue = fdiSietDateOfIssue;
    this.fdiSietIssuedByWho = fdiSietIssuedByWho;
    this.fdiSietNumber = fdiSietNumber;
    this.fdiSietSerial = fdiSietSerial;
    this.fdiSietValidUntil = fdiSietValidUntil;
    this.formHeader = formHeader;
    this.lLDocFields = lLDocFields;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent's layout params; the caller adds getRoot() to a
   * container itself.
   */
  @NonNull
  public static LayoutDocumentFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is appended as the last child of parent, which must then be
   * non-null; with false the caller owns placing it.
   */
  @NonNull
  public static LayoutDocumentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is always the card itself rather
    // than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.layout_document_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in declaration order; for example, if both fdiSietNumber and
   * form_header are absent, the block exits at fdiSietNumber and only that id appears in the
   * message.
   */
  @NonNull
  public static LayoutDocumentFieldsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw.
    missingId: {
      id = R.id.divider;
      HorizontalDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fdiSietBirthPlace;
      SecuredInputEditText fdiSietBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietBirthPlace == null) {
        break missingId;
      }

      id = R.id.fdiSietCitizenship;
      SecuredInputEditText fdiSietCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietCitizenship == null) {
        break missingId;
      }

      id = R.id.fdiSietDateOfIssue;
      SecuredInputEditText fdiSietDateOfIssue = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietDateOfIssue == null) {
        break missingId;
      }

      id = R.id.fdiSietIssuedByWho;
      SecuredInputEditText fdiSietIssuedByWho = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietIssuedByWho == null) {
        break missingId;
      }

      id = R.id.fdiSietNumber;
      SecuredInputEditText fdiSietNumber = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietNumber == null) {
        break missingId;
      }

      id = R.id.fdiSietSerial;
      SecuredInputEditText fdiSietSerial = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietSerial == null) {
        break missingId;
      }

      id = R.id.fdiSietValidUntil;
      SecuredInputEditText fdiSietValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (fdiSietValidUntil == null) {
        break missingId;
      }

      // The field name formHeader differs from the layout id form_header; the lookup goes by the
      // id.
      id = R.id.form_header;
      TextView formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      id = R.id.lLDocFields;
      LinearLayout lLDocFields = ViewBindings.findChildViewById(rootView, id);
      if (lLDocFields == null) {
        break missingId;
      }

      // rootView must be a CardView or this cast throws ClassCastException.
      return new LayoutDocumentFieldsBinding((CardView) rootView, divider, fdiSietBirthPlace,
          fdiSietCitizenship, fdiSietDateOfIssue, fdiSietIssuedByWho, fdiSietNumber, fdiSietSerial,
          fdiSietValidUntil, formHeader, lLDocFields);
    }
    // getResourceName turns the int id into the package:type/entry form, e.g. a name ending in
    // id/divider when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
