/*
 * Gives typed access to the views of the dialog_snils_question layout. The two inflate overloads
 * build the layout and pass its root to bind, which looks up seventeen children by id in a fixed
 * order. The first missing child ends the lookups with an exception naming its id; if none is
 * missing, the views go to the private constructor. Every field is final and set once, so an
 * instance never holds a null view. The layout root must be a FrameLayout.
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

public final class DialogSnilsQuestionBinding implements ViewBinding {
  /**
   * Holds the same object as drqRoot, because bind passes rootView in both positions.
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

  /**
   * Not looked up by id: bind takes it from the root view directly.
   */
  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvTitle;

  /**
   * Typed as ConstraintLayout. A view of another class under this id makes bind throw a
   * ClassCastException instead of returning.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView howGet;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView last1;

  @NonNull
  public final TextView last2;

  @NonNull
  public final TextView mfc;

  @NonNull
  public final TextView sfr;

  @NonNull
  public final TextView siteSfr;

  @NonNull
  public final TextView tvWhatBiometriaMeansFirst;

  @NonNull
  public final TextView tvWhatBiometriaMeansSecond;

  @NonNull
  public final TextView whereSnils;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private DialogSnilsQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView dot3, @NonNull FrameLayout drqRoot, @NonNull TextButton dscTbClose,
      @NonNull TextView dscTvTitle, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView howGet, @NonNull TextView last, @NonNull TextView last1,
      @NonNull TextView last2, @NonNull TextView mfc, @NonNull TextView sfr,
      @NonNull TextView siteSfr, @NonNull TextView tvWhatBiometriaMeansFirst,
      @NonNull TextView tvWhatBiometriaMeansSecond, @NonNull TextView whereSnils) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvTitle = dscTvTitle;
    this.frameLayout = frameLayout;
    this.howGet = howGet;
    this.last = last;
    this.last1 = last1;
    this.last2 = last2;
    this.mfc = mfc;
    this.sfr = sfr;
    this.siteSfr = siteSfr;
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
    this.tvWhatBiometriaMeansSecond = tvWhatBiometriaMeansSecond;
    this.whereSnils = whereSnils;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSnilsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSnilsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout parameters from parent but returns the
    // root rather than parent. The manual addView that follows does the attaching and throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_snils_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSnilsQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null, so only one missing id is reported per call. If mfc and
    // whereSnils are both absent, the message names mfc, because it is checked earlier.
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

      // findChildViewById does not match rootView itself, so the root is obtained by cast. A root
      // of another class throws a ClassCastException here, before any later lookup.
      FrameLayout drqRoot = (FrameLayout) rootView;

      id = R.id.dscTbClose;
      TextButton dscTbClose = ViewBindings.findChildViewById(rootView, id);
      if (dscTbClose == null) {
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

      id = R.id.howGet;
      TextView howGet = ViewBindings.findChildViewById(rootView, id);
      if (howGet == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      id = R.id.last1;
      TextView last1 = ViewBindings.findChildViewById(rootView, id);
      if (last1 == null) {
        break missingId;
      }

      id = R.id.last2;
      TextView last2 = ViewBindings.findChildViewById(rootView, id);
      if (last2 == null) {
        break missingId;
      }

      id = R.id.mfc;
      TextView mfc = ViewBindings.findChildViewById(rootView, id);
      if (mfc == null) {
        break missingId;
      }

      id = R.id.sfr;
      TextView sfr = ViewBindings.findChildViewById(rootView, id);
      if (sfr == null) {
        break missingId;
      }

      id = R.id.siteSfr;
      TextView siteSfr = ViewBindings.findChildViewById(rootView, id);
      if (siteSfr == null) {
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

      id = R.id.whereSnils;
      TextView whereSnils = ViewBindings.findChildViewById(rootView, id);
      if (whereSnils == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the root field, giving
      // the same object as drqRoot.
      return new DialogSnilsQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, dot1, dot2,
          dot3, drqRoot, dscTbClose, dscTvTitle, frameLayout, howGet, last, last1, last2, mfc, sfr,
          siteSfr, tvWhatBiometriaMeansFirst, tvWhatBiometriaMeansSecond, whereSnils);
    }
    // Runs only after a break. getResourceName converts the id into a package:type/name string,
    // for example one ending in id/mfc, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
