/*
 * Gives typed access to the views of the second email-change step, which holds the new-address and
 * code inputs, the resend block, and the buttons. Either inflate overload inflates the layout and
 * passes its root to bind, and bind can also wrap an existing root. bind checks each required
 * child in a fixed order and throws, naming the first missing id, so a returned binding never
 * holds a null view. All fields are final and set once through the private constructor. Unlike the
 * sibling bindings, no field aliases the root; only getRoot exposes it.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoView;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;
import ru.obvera.uikit.view.control.textfield.InputEditText;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

/**
 * View binding for the {@code fragment_email_change_second_stage} layout.
 */
public final class FragmentEmailChangeSecondStageBinding implements ViewBinding {
  /**
   * Set from the root passed to bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Верхнее меню
   */
  @NonNull
  public final TopAppBarView appbar;

  /**
   * Вернуть контакт
   */
  @NonNull
  public final SecondaryButton fessBtnCancel;

  /**
   * Продолжить
   */
  @NonNull
  public final PrimaryButton fessBtnContinue;

  /**
   * Отправить код повторно
   */
  @NonNull
  public final TextView fessBtnResend;

  /**
   * Информация об изменении контакта
   */
  @NonNull
  public final ChangeContactInfoView fessCcivInfo;

  /**
   * Кнопки
   */
  @NonNull
  public final ConstraintLayout fessClButtonBlock;

  /**
   * Код из письма
   */
  @NonNull
  public final InputEditText fessGuetCode;

  /**
   * Новый адрес электронной почты
   */
  @NonNull
  public final SecuredInputEditText fessGuetNewEmail;

  /**
   * Основной скроллблок
   */
  @NonNull
  public final NestedScrollView fessNsvMain;

  /**
   * Прогресс бар
   */
  @NonNull
  public final ProgressBar fessPbReloading;

  /**
   * Блок повторной отправки кода
   */
  @NonNull
  public final RelativeLayout fessRlResendBlock;

  /**
   * Required like every other child: bind throws if the layout lacks a view with this id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so an instance exists only after bind has found all twelve children.
   */
  private FragmentEmailChangeSecondStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull SecondaryButton fessBtnCancel,
      @NonNull PrimaryButton fessBtnContinue, @NonNull TextView fessBtnResend,
      @NonNull ChangeContactInfoView fessCcivInfo, @NonNull ConstraintLayout fessClButtonBlock,
      @NonNull InputEditText fessGuetCode, @NonNull SecuredInputEditText fessGuetNewEmail,
      @NonNull NestedScrollView fessNsvMain, @NonNull ProgressBar fessPbReloading,
      @NonNull RelativeLayout fessRlResendBlock, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fessBtnCancel = fessBtnCancel;
    this.fessBtnContinue = fessBtnContinue;
    this.fessBtnResend = fessBtnResend;
    this.fessCcivInfo = fessCcivInfo;
    this.fessClButtonBlock = fessClButtonBlock;
    this.fessGuetCode = fessGuetCode;
    this.fessGuetNewEmail = fessGuetNewEmail;
    this.fessNsvMain = fessNsvMain;
    this.fessPbReloading = fessPbReloading;
    this.fessRlResendBlock = fessRlResendBlock;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailChangeSecondStageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailChangeSecondStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so any attaching happens in one place, the next line, and the
    // parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_email_change_second_stage, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; passing true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailChangeSecondStageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // The id is written before each search, so after a break it names the view that was not found.
    // Lookups run top to bottom and stop at the first gap. If fessGuetCode is missing, the
    // new-email input, scroll view and later views are never checked.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fessBtnCancel;
      SecondaryButton fessBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (fessBtnCancel == null) {
        break missingId;
      }

      id = R.id.fessBtnContinue;
      PrimaryButton fessBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (fessBtnContinue == null) {
        break missingId;
      }

      id = R.id.fessBtnResend;
      // The declared type is enforced by an implicit cast on assignment, so a view with this id
      // that is not a TextView throws ClassCastException rather than breaking out.
      TextView fessBtnResend = ViewBindings.findChildViewById(rootView, id);
      if (fessBtnResend == null) {
        break missingId;
      }

      id = R.id.fessCcivInfo;
      ChangeContactInfoView fessCcivInfo = ViewBindings.findChildViewById(rootView, id);
      if (fessCcivInfo == null) {
        break missingId;
      }

      id = R.id.fessClButtonBlock;
      ConstraintLayout fessClButtonBlock = ViewBindings.findChildViewById(rootView, id);
      if (fessClButtonBlock == null) {
        break missingId;
      }

      id = R.id.fessGuetCode;
      InputEditText fessGuetCode = ViewBindings.findChildViewById(rootView, id);
      if (fessGuetCode == null) {
        break missingId;
      }

      id = R.id.fessGuetNewEmail;
      SecuredInputEditText fessGuetNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (fessGuetNewEmail == null) {
        break missingId;
      }

      id = R.id.fessNsvMain;
      NestedScrollView fessNsvMain = ViewBindings.findChildViewById(rootView, id);
      if (fessNsvMain == null) {
        break missingId;
      }

      id = R.id.fessPbReloading;
      ProgressBar fessPbReloading = ViewBindings.findChildViewById(rootView, id);
      if (fessPbReloading == null) {
        break missingId;
      }

      id = R.id.fessRlResendBlock;
      RelativeLayout fessRlResendBlock = ViewBindings.findChildViewById(rootView, id);
      if (fessRlResendBlock == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root that is not a ConstraintLayout.
      return new FragmentEmailChangeSecondStageBinding((ConstraintLayout) rootView, appbar,
          fessBtnCancel, fessBtnContinue, fessBtnResend, fessCcivInfo, fessClButtonBlock,
          fessGuetCode, fessGuetNewEmail, fessNsvMain, fessPbReloading, fessRlResendBlock,
          linearLayout);
    }
    // Reached only through a break. For a missing fessRlResendBlock, getResourceName gives the
    // full name ending in id/fessRlResendBlock, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
