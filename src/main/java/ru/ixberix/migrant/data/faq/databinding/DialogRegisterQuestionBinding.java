/*
 * Gives typed access to the views of the dialog_register_question layout. Both inflate overloads
 * create the layout and pass its root to bind. bind finds eleven children by id in a fixed order
 * and throws at the first missing one; otherwise it passes them to the private constructor. Fields
 * are final and assigned once, so a returned instance never holds a null view. The root of the
 * layout has to be a FrameLayout.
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

public final class DialogRegisterQuestionBinding implements ViewBinding {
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

  /**
   * bind fills this with the root view itself, so it is always the same object that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvTitle;

  /**
   * If the view with this id is not a ConstraintLayout, bind fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView last1;

  @NonNull
  public final TextView last2;

  @NonNull
  public final TextView tvWhatBiometriaMeansFirst;

  /**
   * Only bind calls this, after confirming every view exists.
   */
  private DialogRegisterQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView dot3, @NonNull TextView dot4, @NonNull FrameLayout drqRoot,
      @NonNull TextButton dscTbClose, @NonNull TextView dscTvTitle,
      @NonNull ConstraintLayout frameLayout, @NonNull TextView last1, @NonNull TextView last2,
      @NonNull TextView tvWhatBiometriaMeansFirst) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvTitle = dscTvTitle;
    this.frameLayout = frameLayout;
    this.last1 = last1;
    this.last2 = last2;
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters while the
    // root itself is returned. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_register_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks stop at the first null. If last1 is absent, id holds R.id.last1 on exit, and last2
    // and tvWhatBiometriaMeansFirst are never looked up.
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

      // The root is cast rather than searched for, because findChildViewById looks only at
      // descendants of rootView. A non-FrameLayout root throws a ClassCastException at this point.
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

      id = R.id.tvWhatBiometriaMeansFirst;
      TextView tvWhatBiometriaMeansFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansFirst == null) {
        break missingId;
      }

      return new DialogRegisterQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, dot1,
          dot2, dot3, dot4, drqRoot, dscTbClose, dscTvTitle, frameLayout, last1, last2,
          tvWhatBiometriaMeansFirst);
    }
    // Only a break reaches here. The numeric id becomes a package:type/name string, for example
    // one ending in id/last1, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
