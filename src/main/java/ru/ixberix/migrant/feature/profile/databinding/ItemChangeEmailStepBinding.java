/*
 * Binds one step row of the email change flow: a LinearLayout root holding a description TextView
 * and an index TextView. inflate builds the row from its layout and passes the root to bind. bind
 * takes the root itself as icesLlRoot, then looks up the two texts by id and throws, naming the
 * first one absent.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;

/**
 * элемент шага в процессе изменения email
 */
public final class ItemChangeEmailStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and rootView hold the same object, because bind sets both from the root view
   * itself.
   */
  @NonNull
  public final LinearLayout icesLlRoot;

  @NonNull
  public final TextView icesTvDescriptionStep;

  @NonNull
  public final TextView icesTvIndexStep;

  private ItemChangeEmailStepBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout icesLlRoot, @NonNull TextView icesTvDescriptionStep,
      @NonNull TextView icesTvIndexStep) {
    this.rootView = rootView;
    this.icesLlRoot = icesLlRoot;
    this.icesTvDescriptionStep = icesTvDescriptionStep;
    this.icesTvIndexStep = icesTvIndexStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeEmailStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeEmailStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent set to true needs a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.item_change_email_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeEmailStepBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks beneath the
      // root and not at it. A root that is not a LinearLayout fails here with ClassCastException
      // before either text lookup runs.
      LinearLayout icesLlRoot = (LinearLayout) rootView;

      id = R.id.icesTvDescriptionStep;
      TextView icesTvDescriptionStep = ViewBindings.findChildViewById(rootView, id);
      if (icesTvDescriptionStep == null) {
        break missingId;
      }

      // Checked after the description, so if both texts are missing the exception names
      // icesTvDescriptionStep.
      id = R.id.icesTvIndexStep;
      TextView icesTvIndexStep = ViewBindings.findChildViewById(rootView, id);
      if (icesTvIndexStep == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as icesLlRoot.
      return new ItemChangeEmailStepBinding((LinearLayout) rootView, icesLlRoot,
          icesTvDescriptionStep, icesTvIndexStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
