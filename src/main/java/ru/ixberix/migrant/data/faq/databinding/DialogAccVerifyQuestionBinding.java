/*
 * Binds the views of the dialog_acc_verify_question layout to typed final fields, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves each required child in a fixed order and takes the root itself as a FrameLayout.
 * It builds an instance only when every view was found; otherwise it throws, naming the first
 * absent id. The object holds no other state, and each field keeps the same view for the object's
 * lifetime.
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

/**
 * The constructor is private, so instances come only from bind, and the checks there are what make
 * every field non-null.
 */
public final class DialogAccVerifyQuestionBinding implements ViewBinding {
  /**
   * The inflated root that getRoot hands out; drqRoot refers to this same object.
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
   * Not looked up by id: bind stores the root view itself here, so this is identical to rootView.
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
  public final TextView faqVerifyInfo;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView tvDescriptionSecond;

  @NonNull
  public final TextView tvPeriodFirst;

  @NonNull
  public final TextView tvPeriodSecond;

  /**
   * Only stores references; all validation has already happened in bind before this runs.
   */
  private DialogAccVerifyQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView dot3, @NonNull FrameLayout drqRoot, @NonNull TextButton dscTbClose,
      @NonNull TextView dscTvFirstTitle, @NonNull TextView dscTvSecondTitle,
      @NonNull TextView dscTvThirdTitle, @NonNull TextView dscTvTitle,
      @NonNull TextView faqVerifyInfo, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView tvDescriptionSecond, @NonNull TextView tvPeriodFirst,
      @NonNull TextView tvPeriodSecond) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvFirstTitle = dscTvFirstTitle;
    this.dscTvSecondTitle = dscTvSecondTitle;
    this.dscTvThirdTitle = dscTvThirdTitle;
    this.dscTvTitle = dscTvTitle;
    this.faqVerifyInfo = faqVerifyInfo;
    this.frameLayout = frameLayout;
    this.tvDescriptionSecond = tvDescriptionSecond;
    this.tvPeriodFirst = tvPeriodFirst;
    this.tvPeriodSecond = tvPeriodSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the inflater cannot build layout params for the root, and nothing is
   * attached, so the caller must place the returned root itself.
   */
  @NonNull
  public static DialogAccVerifyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccVerifyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; attaching is
    // done explicitly below, which keeps the returned binding rooted at the inflated view rather
    // than at the parent.
    View root = inflater.inflate(R.layout.dialog_acc_verify_question, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. Given another layout, it fails either with the
   * missing-id exception or, if an id matches a view of a different class, with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public static DialogAccVerifyQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      // findChildViewById searches only below the root, not the root itself, and its generic
      // result is cast to the declared type when assigned.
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

      // Because the child lookup never matches the root, the root is taken directly; this cast
      // throws ClassCastException if the root is not a FrameLayout.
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

      id = R.id.faqVerifyInfo;
      TextView faqVerifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (faqVerifyInfo == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tvDescriptionSecond;
      TextView tvDescriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSecond == null) {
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

      // Reached only when every lookup above returned a view.
      return new DialogAccVerifyQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, dot1,
          dot2, dot3, drqRoot, dscTbClose, dscTvFirstTitle, dscTvSecondTitle, dscTvThirdTitle,
          dscTvTitle, faqVerifyInfo, frameLayout, tvDescriptionSecond, tvPeriodFirst, tvPeriodSecond
          );
    }
    // Example: if dot2 is absent, id still holds R.id.dot2 from its assignment, so the message
    // names dot2 and not a later view. getResourceName throws Resources.NotFoundException if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
