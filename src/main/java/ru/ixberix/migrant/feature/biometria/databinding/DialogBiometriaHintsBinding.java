/*
 * Binds the views of dialog_biometria_hints to typed fields so callers reach them without repeated
 * lookups. inflate() inflates the layout, attaches it to the parent only if asked, and then
 * delegates to bind(). bind() looks up each required child by ID in a fixed order and builds the
 * binding only when every lookup succeeds. The root must be a FrameLayout, and it also fills the
 * bottomsheet field. When a lookup fails, bind() throws with the resource name of the first ID not
 * found.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class DialogBiometriaHintsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind() puts the same object here and in bottomsheet.
   */
  private final FrameLayout rootView;

  /**
   * Not looked up by ID; bind() casts the root view itself into this field.
   */
  public final FrameLayout bottomsheet;

  public final ImageView bsbcpbaIvDialogLine;

  public final TextButton dscTbClose;

  public final TextView dscTvFirstTitle;

  public final TextView dscTvSecondTitle;

  public final TextView dscTvThirdTitle;

  public final TextView dscTvTitle;

  /**
   * Holds the view found under R.id.frameLayout; its declared type is ConstraintLayout.
   */
  public final ConstraintLayout frameLayout;

  public final LinearLayout llContentForSecondDialog;

  public final TextView tvDescriptionFirst;

  public final TextView tvDescriptionSecond;

  public final TextView tvDescriptionThird;

  public final TextView tvPeriodFirst;

  public final TextView tvPeriodSecond;

  public final TextView tvPeriodThird;

  public final TextView tvSimCard;

  public final TextView tvThreeTypesOfBiometria;

  public final TextView tvWhatBiometriaMeansFirst;

  private DialogBiometriaHintsBinding(FrameLayout rootView,
      FrameLayout bottomsheet, ImageView bsbcpbaIvDialogLine,
      TextButton dscTbClose, TextView dscTvFirstTitle,
      TextView dscTvSecondTitle, TextView dscTvThirdTitle,
      TextView dscTvTitle, ConstraintLayout frameLayout,
      LinearLayout llContentForSecondDialog, TextView tvDescriptionFirst,
      TextView tvDescriptionSecond, TextView tvDescriptionThird,
      TextView tvPeriodFirst, TextView tvPeriodSecond,
      TextView tvPeriodThird, TextView tvSimCard,
      TextView tvThreeTypesOfBiometria, TextView tvWhatBiometriaMeansFirst) {
    this.rootView = rootView;
    this.bottomsheet = bottomsheet;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dscTbClose = dscTbClose;
    this.dscTvFirstTitle = dscTvFirstTitle;
    this.dscTvSecondTitle = dscTvSecondTitle;
    this.dscTvThirdTitle = dscTvThirdTitle;
    this.dscTvTitle = dscTvTitle;
    this.frameLayout = frameLayout;
    this.llContentForSecondDialog = llContentForSecondDialog;
    this.tvDescriptionFirst = tvDescriptionFirst;
    this.tvDescriptionSecond = tvDescriptionSecond;
    this.tvDescriptionThird = tvDescriptionThird;
    this.tvPeriodFirst = tvPeriodFirst;
    this.tvPeriodSecond = tvPeriodSecond;
    this.tvPeriodThird = tvPeriodThird;
    this.tvSimCard = tvSimCard;
    this.tvThreeTypesOfBiometria = tvThreeTypesOfBiometria;
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogBiometriaHintsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  public static DialogBiometriaHintsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams can be built for it, but attaching is done by the
    // explicit addView below. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_biometria_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBiometriaHintsBinding bind(View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here, before any child lookup.
    FrameLayout bottomsheet = (FrameLayout) rootView;
    // id always holds the ID of the lookup in progress, so when a break leaves the block it still
    // names the view that was not found.
    int id;
    // The labeled block is a shared exit: any break skips the return and falls through to the
    // error path below.
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      // findChildViewById searches the root's children and their descendants for the ID; null
      // means nothing with that ID was inflated.
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      id = R.id.dscTbClose;
      TextButton dscTbClose = ViewBindings.findChildViewById(rootView, id);
      if (dscTbClose == null) {
        break missingId;
      }

      id = R.id.dscTvFirstTitle;
      TextView dscTvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (dscTvFirstTitle == null) {
        break missingId;
      }

      id = R.id.dscTvSecondTitle;
      TextView dscTvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (dscTvSecondTitle == null) {
        break missingId;
      }

      id = R.id.dscTvThirdTitle;
      TextView dscTvThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (dscTvThirdTitle == null) {
        break missingId;
      }

      id = R.id.dscTvTitle;
      TextView dscTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dscTvTitle == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.llContentForSecondDialog;
      LinearLayout llContentForSecondDialog = ViewBindings.findChildViewById(rootView, id);
      if (llContentForSecondDialog == null) {
        break missingId;
      }

      id = R.id.tvDescriptionFirst;
      TextView tvDescriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionFirst == null) {
        break missingId;
      }

      id = R.id.tvDescriptionSecond;
      TextView tvDescriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSecond == null) {
        break missingId;
      }

      id = R.id.tvDescriptionThird;
      TextView tvDescriptionThird = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionThird == null) {
        break missingId;
      }

      id = R.id.tvPeriodFirst;
      TextView tvPeriodFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodFirst == null) {
        break missingId;
      }

      id = R.id.tvPeriodSecond;
      TextView tvPeriodSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodSecond == null) {
        break missingId;
      }

      id = R.id.tvPeriodThird;
      TextView tvPeriodThird = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodThird == null) {
        break missingId;
      }

      id = R.id.tvSimCard;
      TextView tvSimCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCard == null) {
        break missingId;
      }

      id = R.id.tvThreeTypesOfBiometria;
      TextView tvThreeTypesOfBiometria = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeTypesOfBiometria == null) {
        break missingId;
      }

      id = R.id.tvWhatBiometriaMeansFirst;
      TextView tvWhatBiometriaMeansFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansFirst == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed, so every field is non-null; rootView and
      // bottomsheet receive the same object.
      return new DialogBiometriaHintsBinding((FrameLayout) rootView, bottomsheet,
          bsbcpbaIvDialogLine, dscTbClose, dscTvFirstTitle, dscTvSecondTitle, dscTvThirdTitle,
          dscTvTitle, frameLayout, llContentForSecondDialog, tvDescriptionFirst,
          tvDescriptionSecond, tvDescriptionThird, tvPeriodFirst, tvPeriodSecond, tvPeriodThird,
          tvSimCard, tvThreeTypesOfBiometria, tvWhatBiometriaMeansFirst);
    }
    // Turns the failed ID back into its full resource name for the message. For example, if
    // dscTbClose is absent, id still equals R.id.dscTbClose and that entry is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
