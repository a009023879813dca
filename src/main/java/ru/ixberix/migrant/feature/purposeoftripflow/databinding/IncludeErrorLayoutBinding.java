/*
 * Gives typed access to an error block that the trip dates and chip screens include. It holds a
 * container, a main image, title and description texts, a close icon, a primary button and a text
 * button. Those screens pass the included view to bind, which looks up each of the seven children
 * by id and throws naming the first one missing. The inflate overloads let the block also be
 * inflated on its own. Its root is a FrameLayout, unlike the ConstraintLayout roots of those
 * screens.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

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

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class IncludeErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout fwcError;

  @NonNull
  public final PrimaryButton fwcErrorButton;

  @NonNull
  public final ImageView fwcErrorCrossClose;

  @NonNull
  public final ImageView fwcErrorIvMain;

  @NonNull
  public final TextButton fwcErrorTvButtonRepeate;

  @NonNull
  public final TextView fwcErrorTvDesc;

  @NonNull
  public final TextView fwcErrorTvTitle;

  private IncludeErrorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fwcError, @NonNull PrimaryButton fwcErrorButton,
      @NonNull ImageView fwcErrorCrossClose, @NonNull ImageView fwcErrorIvMain,
      @NonNull TextButton fwcErrorTvButtonRepeate, @NonNull TextView fwcErrorTvDesc,
      @NonNull TextView fwcErrorTvTitle) {
    this.rootView = rootView;
    this.fwcError = fwcError;
    this.fwcErrorButton = fwcErrorButton;
    this.fwcErrorCrossClose = fwcErrorCrossClose;
    this.fwcErrorIvMain = fwcErrorIvMain;
    this.fwcErrorTvButtonRepeate = fwcErrorTvButtonRepeate;
    this.fwcErrorTvDesc = fwcErrorTvDesc;
    this.fwcErrorTvTitle = fwcErrorTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is left detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.include_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeErrorLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after a break.
    int id;
    // The seven lookups run in a fixed order, and each assigns id before searching, so the message
    // always names the first absent child. For example, a missing fwcErrorTvDesc stops the block
    // before fwcErrorTvTitle is searched.
    missingId: {
      id = R.id.fwcError;
      ConstraintLayout fwcError = ViewBindings.findChildViewById(rootView, id);
      if (fwcError == null) {
        break missingId;
      }

      id = R.id.fwcErrorButton;
      PrimaryButton fwcErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorButton == null) {
        break missingId;
      }

      id = R.id.fwcErrorCrossClose;
      ImageView fwcErrorCrossClose = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorCrossClose == null) {
        break missingId;
      }

      id = R.id.fwcErrorIvMain;
      ImageView fwcErrorIvMain = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorIvMain == null) {
        break missingId;
      }

      id = R.id.fwcErrorTvButtonRepeate;
      TextButton fwcErrorTvButtonRepeate = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvButtonRepeate == null) {
        break missingId;
      }

      id = R.id.fwcErrorTvDesc;
      TextView fwcErrorTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvDesc == null) {
        break missingId;
      }

      id = R.id.fwcErrorTvTitle;
      TextView fwcErrorTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwcErrorTvTitle == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a missing child is reported before
      // a wrong root type could throw ClassCastException.
      return new IncludeErrorLayoutBinding((FrameLayout) rootView, fwcError, fwcErrorButton,
          fwcErrorCrossClose, fwcErrorIvMain, fwcErrorTvButtonRepeate, fwcErrorTvDesc,
          fwcErrorTvTitle);
    }
    // Converts the id held at the break into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
