/*
 * Binds the views of the dialog_biometria_question layout to typed final fields. Both inflate
 * methods inflate the layout and delegate to bind, and bind can also be given a root that was
 * inflated elsewhere. bind looks up each required child below the root in a fixed order. It uses
 * the root itself, cast to FrameLayout, for drqRoot, and constructs the binding only once every
 * lookup has succeeded. The first failed lookup stops the sequence and turns into an exception
 * naming that id. Apart from these view references the object keeps no state.
 */
package ru.ixberix.migrant.data.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.faq.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Instances come only from bind, because the constructor is private, so each view field has
 * already been checked for null.
 */
public final class DialogBiometriaQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind stores in drqRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

  /**
   * Holds the root view itself rather than a child found by id, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvFirstTitle;

  @NonNull
  public final TextView dscTvSecondTitle;

  @NonNull
  public final TextView dscTvThirdTitle;

  @NonNull
  public final TextView dscTvTitle;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Typed as LinearLayout, so a view with this id of any other class makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llContentForSecondDialog;

  /**
   * The First, Second and Third views of the description, period and what-biometria-means groups
   * are separate fields. bind resolves all three of one group before moving on to the next group.
   */
  @NonNull
  public final TextView tvDescriptionFirst;

  @NonNull
  public final TextView tvDescriptionSecond;

  @NonNull
  public final TextView tvDescriptionThird;

  @NonNull
  public final TextView tvPeriodFirst;

  @NonNull
  public final TextView tvPeriodSecond;

  @NonNull
  public final TextView tvPeriodThird;

  @NonNull
  public final TextView tvWhatBiometriaMeansFirst;

  @NonNull
  public final TextView tvWhatBiometriaMeansSecond;

  @NonNull
  public final TextView tvWhatBiometriaMeansThird;

  /**
   * Plain assignment of already validated views; the argument order must match the call at the end
   * of bind.
   */
  private DialogBiometriaQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull FrameLayout drqRoot,
      @NonNull TextButton dscTbClose, @NonNull TextView dscTvFirstTitle,
      @NonNull TextView dscTvSecondTitle, @NonNull TextView dscTvThirdTitle,
      @NonNull TextView dscTvTitle, @NonNull ConstraintLayout frameLayout,
      @NonNull LinearLayout llContentForSecondDialog, @NonNull TextView tvDescriptionFirst,
      @NonNull TextView tvDescriptionSecond, @NonNull TextView tvDescriptionThird,
      @NonNull TextView tvPeriodFirst, @NonNull TextView tvPeriodSecond,
      @NonNull TextView tvPeriodThird, @NonNull TextView tvWhatBiometriaMeansFirst,
      @NonNull TextView tvWhatBiometriaMeansSecond, @NonNull TextView tvWhatBiometriaMeansThird) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.drqRoot = drqRoot;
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
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
    this.tvWhatBiometriaMeansSecond = tvWhatBiometriaMeansSecond;
    this.tvWhatBiometriaMeansThird = tvWhatBiometriaMeansThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container, and the caller decides where the view goes.
   */
  @NonNull
  public static DialogBiometriaQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometriaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually means the inflated root, not the parent,
    // is what bind receives and what getRoot later returns.
    View root = inflater.inflate(R.layout.dialog_biometria_question, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works with any root inflated from this layout. The labeled block is left as soon as a lookup
   * returns null, so lookups after the first missing view are not attempted.
   */
  @NonNull
  public static DialogBiometriaQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      // findChildViewById searches the root's descendants but not the root, and its generic result
      // is cast to the variable's type on assignment.
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      // The root cannot be found by the child lookup, so it is used directly; a root that is not a
      // FrameLayout fails this cast.
      FrameLayout drqRoot = (FrameLayout) rootView;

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

      id = R.id.tvWhatBiometriaMeansFirst;
      TextView tvWhatBiometriaMeansFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansFirst == null) {
        break missingId;
      }

      id = R.id.tvWhatBiometriaMeansSecond;
      TextView tvWhatBiometriaMeansSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansSecond == null) {
        break missingId;
      }

      id = R.id.tvWhatBiometriaMeansThird;
      TextView tvWhatBiometriaMeansThird = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansThird == null) {
        break missingId;
      }

      // Reached only if none of the lookups above broke out of the block.
      return new DialogBiometriaQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, drqRoot,
          dscTbClose, dscTvFirstTitle, dscTvSecondTitle, dscTvThirdTitle, dscTvTitle, frameLayout,
          llContentForSecondDialog, tvDescriptionFirst, tvDescriptionSecond, tvDescriptionThird,
          tvPeriodFirst, tvPeriodSecond, tvPeriodThird, tvWhatBiometriaMeansFirst,
          tvWhatBiometriaMeansSecond, tvWhatBiometriaMeansThird);
    }
    // Example: if tvPeriodThird is absent, id was last set to R.id.tvPeriodThird, so the message
    // names that view. getResourceName throws Resources.NotFoundException for an id the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
