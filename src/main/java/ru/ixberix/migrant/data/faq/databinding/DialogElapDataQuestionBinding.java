/*
 * Binds the views of the dialog_elap_data_question layout to typed final fields. The inflate
 * methods inflate the layout and pass the root to bind. bind looks up each required child in
 * order, uses the root itself as drqRoot, and either builds the binding or throws, naming the
 * first id it could not find.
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
 * Private construction through bind means every field was checked before the object exists.
 */
public final class DialogElapDataQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

  /**
   * Not found by id; bind stores the root view here, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvTitle;

  @NonNull
  public final TextView elap1;

  @NonNull
  public final TextView elap2;

  @NonNull
  public final TextView elap3;

  @NonNull
  public final ConstraintLayout frameLayout;

  private DialogElapDataQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull FrameLayout drqRoot,
      @NonNull TextButton dscTbClose, @NonNull TextView dscTvTitle, @NonNull TextView elap1,
      @NonNull TextView elap2, @NonNull TextView elap3, @NonNull ConstraintLayout frameLayout) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvTitle = dscTvTitle;
    this.elap1 = elap1;
    this.elap2 = elap2;
    this.elap3 = elap3;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElapDataQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only provides layout params.
   * parent.addView is then called only on request, and it needs a non-null parent.
   */
  @NonNull
  public static DialogElapDataQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_elap_data_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of the wrong class under a matching id fails with a ClassCastException rather than the
   * missing-id exception.
   */
  @NonNull
  public static DialogElapDataQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is cast directly; this throws
      // ClassCastException if it is not a FrameLayout.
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

      id = R.id.elap1;
      TextView elap1 = ViewBindings.findChildViewById(rootView, id);
      if (elap1 == null) {
        break missingId;
      }

      id = R.id.elap2;
      TextView elap2 = ViewBindings.findChildViewById(rootView, id);
      if (elap2 == null) {
        break missingId;
      }

      id = R.id.elap3;
      TextView elap3 = ViewBindings.findChildViewById(rootView, id);
      if (elap3 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new DialogElapDataQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, drqRoot,
          dscTbClose, dscTvTitle, elap1, elap2, elap3, frameLayout);
    }
    // Example: if elap2 is absent, id holds R.id.elap2 when the block is left, and elap3 and
    // frameLayout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
