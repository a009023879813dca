/*
 * Inflates the fragment_change_password layout and exposes its views as final fields. Eight are
 * found by id: a top app bar, a PrimaryButton, three InputEditText fields, a LinearLayout, a
 * RecyclerView and a NestedScrollView. The ConstraintLayout root is also held, and fcpFlWrapper
 * refers to that same root. Both inflate overloads delegate to bind, which is the only caller of
 * the private constructor, so every field is non-null once an instance exists. bind checks the ids
 * in a fixed order and throws a NullPointerException naming the first one that is absent.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.InputEditText;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton fcpBtnPasswordEditBtn;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fcpFlWrapper;

  @NonNull
  public final InputEditText fcpGuetAgainPassword;

  @NonNull
  public final InputEditText fcpGuetInputNewPassword;

  @NonNull
  public final InputEditText fcpGuetInputOldPassword;

  @NonNull
  public final LinearLayout fcpLlNestedContent;

  @NonNull
  public final RecyclerView fcpRvPasswordTips;

  @NonNull
  public final NestedScrollView fpNsvContainer;

  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull PrimaryButton fcpBtnPasswordEditBtn,
      @NonNull ConstraintLayout fcpFlWrapper, @NonNull InputEditText fcpGuetAgainPassword,
      @NonNull InputEditText fcpGuetInputNewPassword, @NonNull InputEditText fcpGuetInputOldPassword,
      @NonNull LinearLayout fcpLlNestedContent, @NonNull RecyclerView fcpRvPasswordTips,
      @NonNull NestedScrollView fpNsvContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fcpBtnPasswordEditBtn = fcpBtnPasswordEditBtn;
    this.fcpFlWrapper = fcpFlWrapper;
    this.fcpGuetAgainPassword = fcpGuetAgainPassword;
    this.fcpGuetInputNewPassword = fcpGuetInputNewPassword;
    this.fcpGuetInputOldPassword = fcpGuetInputOldPassword;
    this.fcpLlNestedContent = fcpLlNestedContent;
    this.fcpRvPasswordTips = fcpRvPasswordTips;
    this.fpNsvContainer = fpNsvContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build the root's layout params from; a
    // caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned even when parent is given;
    // parent only shapes its layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, so callers that
      // attach must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById is generic, so its result is cast to TopAppBarView at this call. A view
      // of another class under this id throws ClassCastException rather than taking the null path.
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fcpBtnPasswordEditBtn;
      PrimaryButton fcpBtnPasswordEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (fcpBtnPasswordEditBtn == null) {
        break missingId;
      }

      // No id is assigned for this step because the root is reused instead of searched. id still
      // holds the button's id until the next assignment, and no break sits in between.
      ConstraintLayout fcpFlWrapper = (ConstraintLayout) rootView;

      id = R.id.fcpGuetAgainPassword;
      InputEditText fcpGuetAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (fcpGuetAgainPassword == null) {
        break missingId;
      }

      id = R.id.fcpGuetInputNewPassword;
      InputEditText fcpGuetInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (fcpGuetInputNewPassword == null) {
        break missingId;
      }

      id = R.id.fcpGuetInputOldPassword;
      InputEditText fcpGuetInputOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fcpGuetInputOldPassword == null) {
        break missingId;
      }

      id = R.id.fcpLlNestedContent;
      LinearLayout fcpLlNestedContent = ViewBindings.findChildViewById(rootView, id);
      if (fcpLlNestedContent == null) {
        break missingId;
      }

      id = R.id.fcpRvPasswordTips;
      RecyclerView fcpRvPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (fcpRvPasswordTips == null) {
        break missingId;
      }

      id = R.id.fpNsvContainer;
      NestedScrollView fpNsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpNsvContainer == null) {
        break missingId;
      }

      // The cast of rootView happens only after every lookup has passed; a non-ConstraintLayout
      // root throws ClassCastException at this point.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, appbar,
          fcpBtnPasswordEditBtn, fcpFlWrapper, fcpGuetAgainPassword, fcpGuetInputNewPassword,
          fcpGuetInputOldPassword, fcpLlNestedContent, fcpRvPasswordTips, fpNsvContainer);
    }
    // Example: if both the new and the old password fields are absent, the new one is checked
    // first, so the message names only id/fcpGuetInputNewPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
