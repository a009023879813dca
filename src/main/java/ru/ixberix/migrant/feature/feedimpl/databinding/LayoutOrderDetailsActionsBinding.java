/*
 * Binds the action row of the layout_order_details_actions layout: a LinearLayout holding a
 * SecondaryButton and a PrimaryButton found by id. Callers get an instance from inflate, which
 * inflates without attaching and then delegates to bind, or by calling bind on an existing view.
 * bind is the only caller of the private constructor and throws as soon as either button is
 * missing.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class LayoutOrderDetailsActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view with this id is not a SecondaryButton, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SecondaryButton lodaBtnReject;

  @NonNull
  public final PrimaryButton lodaBtnSign;

  @NonNull
  public final LinearLayout lodaLlRoot;

  private LayoutOrderDetailsActionsBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryButton lodaBtnReject, @NonNull PrimaryButton lodaBtnSign,
      @NonNull LinearLayout lodaLlRoot) {
    this.rootView = rootView;
    this.lodaBtnReject = lodaBtnReject;
    this.lodaBtnSign = lodaBtnSign;
    this.lodaLlRoot = lodaLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied with addView after inflation instead of by the inflater, so a true
   * flag with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static LayoutOrderDetailsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_details_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDetailsActionsBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lodaBtnReject;
      SecondaryButton lodaBtnReject = ViewBindings.findChildViewById(rootView, id);
      if (lodaBtnReject == null) {
        break missingId;
      }

      id = R.id.lodaBtnSign;
      PrimaryButton lodaBtnSign = ViewBindings.findChildViewById(rootView, id);
      if (lodaBtnSign == null) {
        break missingId;
      }

      LinearLayout lodaLlRoot = (LinearLayout) rootView;

      return new LayoutOrderDetailsActionsBinding((LinearLayout) rootView, lodaBtnReject, lodaBtnSign,
          lodaLlRoot);
    }
    // Example: if lodaBtnReject is present but lodaBtnSign is missing, id was last set to
    // lodaBtnSign, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
