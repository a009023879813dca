/*
 * Binds the dialog_time_for_migration_accounting layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by ID and stores it. The
 * outer FrameLayout serves as both getRoot and drqRoot. Binding stops at the first absent child
 * with a NullPointerException that names it, so a built instance holds every view.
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

public final class DialogTimeForMigrationAccountingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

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

  /**
   * Private, so instances come only from bind after every view has passed its null check.
   */
  private DialogTimeForMigrationAccountingBinding(@NonNull FrameLayout rootView,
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
  public static DialogTimeForMigrationAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeForMigrationAccountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. Attaching
    // happens by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time_for_migration_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeForMigrationAccountingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last tried, so a break from this block reports the first missing
    // view. If elap2 is absent, the lookups through elap1 pass, id stays R.id.elap2, and the
    // message ends in a name of the form package:id/elap2.
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }
      // drqRoot is the root itself, taken by cast rather than lookup; a root that is not a
      // FrameLayout throws ClassCastException here.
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

      return new DialogTimeForMigrationAccountingBinding((FrameLayout) rootView, bsbcpbaIvDialogLine,
          drqRoot, dscTbClose, dscTvTitle, elap1, elap2, elap3, frameLayout);
    }
    // getResourceName turns the numeric ID into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
