/*
 * View binding for the button_show_more layout. inflate() expands the layout and hands the root to
 * bind(), which looks up the arrow image, container and text views by id and stores them, with the
 * root, as final fields. The lookups run in a fixed order and stop at the first absent view,
 * raising a NullPointerException that names that view's resource.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ButtonShowMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bsmCcRoot;

  @NonNull
  public final ImageView bsmIvArrow;

  @NonNull
  public final LinearLayout bsmLlContainer;

  @NonNull
  public final TextView bsmTvShowQuestions;

  private ButtonShowMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bsmCcRoot, @NonNull ImageView bsmIvArrow,
      @NonNull LinearLayout bsmLlContainer, @NonNull TextView bsmTvShowQuestions) {
    this.rootView = rootView;
    this.bsmCcRoot = bsmCcRoot;
    this.bsmIvArrow = bsmIvArrow;
    this.bsmLlContainer = bsmLlContainer;
    this.bsmTvShowQuestions = bsmTvShowQuestions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params; attachment is done by
    // addView under the flag, and with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.button_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonShowMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    missingId: {
      // The root view itself serves as bsmCcRoot, so no lookup is done for it; a root that is not
      // a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout bsmCcRoot = (ConstraintLayout) rootView;

      id = R.id.bsmIvArrow;
      ImageView bsmIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (bsmIvArrow == null) {
        break missingId;
      }

      id = R.id.bsmLlContainer;
      LinearLayout bsmLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (bsmLlContainer == null) {
        break missingId;
      }

      id = R.id.bsmTvShowQuestions;
      TextView bsmTvShowQuestions = ViewBindings.findChildViewById(rootView, id);
      if (bsmTvShowQuestions == null) {
        break missingId;
      }

      return new ButtonShowMoreBinding((ConstraintLayout) rootView, bsmCcRoot, bsmIvArrow,
          bsmLlContainer, bsmTvShowQuestions);
    }
    // This is reached only by break, so id names the view not found; for example, bsmLlContainer
    // if the arrow was found but the container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
