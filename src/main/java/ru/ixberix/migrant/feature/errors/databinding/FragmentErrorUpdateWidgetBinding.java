/*
 * Holds typed references to the views of the error/update widget layout, so callers need no id
 * lookups of their own. inflate builds the view tree from the layout resource and passes it to
 * bind. bind looks up each child by id in a fixed order and either returns a filled binding or
 * throws, naming the first id it could not find. Each field is final and set once in the private
 * constructor, so a binding can only be obtained through inflate or bind.
 */
package ru.ixberix.migrant.feature.errors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.errors.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentErrorUpdateWidgetBinding implements ViewBinding {
  /**
   * This is the object getRoot returns, and bind also stores it in fpewLlBody.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fpewIvErrorIcon;

  /**
   * bind does not look this one up by id: it stores the root view itself here, so it always equals
   * rootView.
   */
  @NonNull
  public final ConstraintLayout fpewLlBody;

  @NonNull
  public final TextView fpewTvErrorBody;

  @NonNull
  public final TextView fpewTvErrorTitle;

  @NonNull
  public final PrimaryButton fpewTvToMain;

  @NonNull
  public final PrimaryButton fpewTvUpdate;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivBackCross;

  private FragmentErrorUpdateWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fpewIvErrorIcon, @NonNull ConstraintLayout fpewLlBody,
      @NonNull TextView fpewTvErrorBody, @NonNull TextView fpewTvErrorTitle,
      @NonNull PrimaryButton fpewTvToMain, @NonNull PrimaryButton fpewTvUpdate,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivBackCross) {
    this.rootView = rootView;
    this.fpewIvErrorIcon = fpewIvErrorIcon;
    this.fpewLlBody = fpewLlBody;
    this.fpewTvErrorBody = fpewTvErrorBody;
    this.fpewTvErrorTitle = fpewTvErrorTitle;
    this.fpewTvToMain = fpewTvToMain;
    this.fpewTvUpdate = fpewTvUpdate;
    this.ivBackArrow = ivBackArrow;
    this.ivBackCross = ivBackCross;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorUpdateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorUpdateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so root is the layout's own top view
    // and not the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_error_update_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorUpdateWidgetBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // When a lookup fails, the code breaks out of this labeled block with id still holding the
    // missing view's id, skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.fpewIvErrorIcon;
      ImageView fpewIvErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpewIvErrorIcon == null) {
        break missingId;
      }

      // This cast uses no lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout fpewLlBody = (ConstraintLayout) rootView;

      id = R.id.fpewTvErrorBody;
      TextView fpewTvErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvErrorBody == null) {
        break missingId;
      }

      id = R.id.fpewTvErrorTitle;
      TextView fpewTvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvErrorTitle == null) {
        break missingId;
      }

      id = R.id.fpewTvToMain;
      PrimaryButton fpewTvToMain = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvToMain == null) {
        break missingId;
      }

      id = R.id.fpewTvUpdate;
      PrimaryButton fpewTvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvUpdate == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_back_cross;
      ImageView ivBackCross = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCross == null) {
        break missingId;
      }

      return new FragmentErrorUpdateWidgetBinding((ConstraintLayout) rootView, fpewIvErrorIcon,
          fpewLlBody, fpewTvErrorBody, fpewTvErrorTitle, fpewTvToMain, fpewTvUpdate, ivBackArrow,
          ivBackCross);
    }
    // Turns the numeric id into its full resource name for the message; for example, a missing
    // fpewTvUpdate gives a message ending in ":id/fpewTvUpdate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
