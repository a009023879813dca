/*
 * Gives typed access to the views of the dialog_electronic_auth_question layout. Callers do not
 * look up ids themselves. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up sixteen children by id, throws at the first one it cannot find, and otherwise hands all
 * of them to the private constructor. Every field is final and is set exactly once, so a returned
 * instance never holds a null view. The layout's root must be a FrameLayout, because bind casts it
 * twice.
 */
package ru.ixberix.migrant.data.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.faq.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class DialogElectronicAuthQuestionBinding implements ViewBinding {
  /**
   * Holds the same object as drqRoot, because bind passes rootView for both constructor arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  @NonNull
  public final TextView dot4;

  @NonNull
  public final TextView dot5;

  @NonNull
  public final TextView dot6;

  @NonNull
  public final TextView dot7;

  /**
   * This view is not found by id. bind fills it from the root view itself, so it and getRoot()
   * always refer to the same FrameLayout.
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
  public final TextView dscTvTitle;

  /**
   * Typed as ConstraintLayout. If the view with this id is some other class, the generic lookup in
   * bind fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView tvPeriodSecond;

  @NonNull
  public final TextView tvWhatBiometriaMeansFirst;

  @NonNull
  public final TextView tvWhatBiometriaMeansSecond;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has already
   * been checked for null.
   */
  private DialogElectronicAuthQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView dot3, @NonNull TextView dot4, @NonNull TextView dot5,
      @NonNull TextView dot6, @NonNull TextView dot7, @NonNull FrameLayout drqRoot,
      @NonNull TextButton dscTbClose, @NonNull TextView dscTvFirstTitle,
      @NonNull TextView dscTvSecondTitle, @NonNull TextView dscTvTitle,
      @NonNull ConstraintLayout frameLayout, @NonNull TextView tvPeriodSecond,
      @NonNull TextView tvWhatBiometriaMeansFirst, @NonNull TextView tvWhatBiometriaMeansSecond) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.dot7 = dot7;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvFirstTitle = dscTvFirstTitle;
    this.dscTvSecondTitle = dscTvSecondTitle;
    this.dscTvTitle = dscTvTitle;
    this.frameLayout = frameLayout;
    this.tvPeriodSecond = tvPeriodSecond;
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
    this.tvWhatBiometriaMeansSecond = tvWhatBiometriaMeansSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElectronicAuthQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElectronicAuthQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root is returned rather than parent, while parent
    // still supplies layout parameters. Attaching is done by hand below. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_electronic_auth_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElectronicAuthQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this fixed order, so only the first absent id is reported. For example,
    // if dot3 and dot5 are both missing, id still holds R.id.dot3 when the block is left.
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      TextView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      TextView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      TextView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.dot7;
      TextView dot7 = ViewBindings.findChildViewById(rootView, id);
      if (dot7 == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and skips rootView itself, so the root is
      // taken by cast instead of by id. A root of any other class throws a ClassCastException
      // here.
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

      id = R.id.tvPeriodSecond;
      TextView tvPeriodSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodSecond == null) {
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

      return new DialogElectronicAuthQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine,
          dot1, dot2, dot3, dot4, dot5, dot6, dot7, drqRoot, dscTbClose, dscTvFirstTitle,
          dscTvSecondTitle, dscTvTitle, frameLayout, tvPeriodSecond, tvWhatBiometriaMeansFirst,
          tvWhatBiometriaMeansSecond);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string, so a missing dot3 yields a message ending in id/dot3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
