/*
 * Gives typed access to the views of the email-change info screen, so callers need no lookups of
 * their own. An instance comes from either inflate overload, which inflates the layout and passes
 * its root to bind, or from calling bind on an existing root. bind finds each required child by id
 * in a fixed order and throws on the first one that is absent, so a returned binding holds no null
 * view. All fields are final and set once in the private constructor, and the class keeps no other
 * state.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.SecondaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * View binding for the {@code fragment_email_change_info} layout.
 */
public final class FragmentEmailChangeInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object that it also stores in fceisRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Верхнее меню
   */
  @NonNull
  public final TopAppBarView appbar;

  /**
   * Иконка
   */
  @NonNull
  public final ImageView fceisIvState;

  /**
   * Контент
   */
  @NonNull
  public final ConstraintLayout fceisLlContent;

  /**
   * Прогресс бар
   */
  @NonNull
  public final ProgressBar fceisPbReloading;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout fceisRoot;

  /**
   * В Настройки
   */
  @NonNull
  public final SecondaryButton fceisSbToSettings;

  /**
   * Поменять почту
   */
  @NonNull
  public final TextButton fceisTbCancelMail;

  /**
   * Отправить повторно
   */
  @NonNull
  public final TextButton fceisTbSendMail;

  /**
   * Описание
   */
  @NonNull
  public final SecuredTextView fceisTvDescription;

  /**
   * Заголовок
   */
  @NonNull
  public final TextView fceisTvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentEmailChangeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull ImageView fceisIvState,
      @NonNull ConstraintLayout fceisLlContent, @NonNull ProgressBar fceisPbReloading,
      @NonNull ConstraintLayout fceisRoot, @NonNull SecondaryButton fceisSbToSettings,
      @NonNull TextButton fceisTbCancelMail, @NonNull TextButton fceisTbSendMail,
      @NonNull SecuredTextView fceisTvDescription, @NonNull TextView fceisTvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fceisIvState = fceisIvState;
    this.fceisLlContent = fceisLlContent;
    this.fceisPbReloading = fceisPbReloading;
    this.fceisRoot = fceisRoot;
    this.fceisSbToSettings = fceisSbToSettings;
    this.fceisTbCancelMail = fceisTbCancelMail;
    this.fceisTbSendMail = fceisTbSendMail;
    this.fceisTvDescription = fceisTvDescription;
    this.fceisTvTitle = fceisTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailChangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailChangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting layout params, but attach is always
    // false here; attaching, if requested, is done on the next line.
    View root = inflater.inflate(R.layout.fragment_email_change_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailChangeInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the missing view
    // and skips all later lookups. If fceisTbCancelMail is absent, the search stops there,
    // fceisTbSendMail is never checked, and only the first gap is reported.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fceisIvState;
      ImageView fceisIvState = ViewBindings.findChildViewById(rootView, id);
      if (fceisIvState == null) {
        break missingId;
      }

      id = R.id.fceisLlContent;
      ConstraintLayout fceisLlContent = ViewBindings.findChildViewById(rootView, id);
      if (fceisLlContent == null) {
        break missingId;
      }

      id = R.id.fceisPbReloading;
      ProgressBar fceisPbReloading = ViewBindings.findChildViewById(rootView, id);
      if (fceisPbReloading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; since it follows four
      // lookups, a missing appbar is reported before a wrong root type.
      ConstraintLayout fceisRoot = (ConstraintLayout) rootView;

      id = R.id.fceisSbToSettings;
      SecondaryButton fceisSbToSettings = ViewBindings.findChildViewById(rootView, id);
      if (fceisSbToSettings == null) {
        break missingId;
      }

      id = R.id.fceisTbCancelMail;
      TextButton fceisTbCancelMail = ViewBindings.findChildViewById(rootView, id);
      if (fceisTbCancelMail == null) {
        break missingId;
      }

      id = R.id.fceisTbSendMail;
      TextButton fceisTbSendMail = ViewBindings.findChildViewById(rootView, id);
      if (fceisTbSendMail == null) {
        break missingId;
      }

      id = R.id.fceisTvDescription;
      SecuredTextView fceisTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fceisTvDescription == null) {
        break missingId;
      }

      id = R.id.fceisTvTitle;
      TextView fceisTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fceisTvTitle == null) {
        break missingId;
      }

      return new FragmentEmailChangeInfoBinding((ConstraintLayout) rootView, appbar, fceisIvState,
          fceisLlContent, fceisPbReloading, fceisRoot, fceisSbToSettings, fceisTbCancelMail,
          fceisTbSendMail, fceisTvDescription, fceisTvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so a missing title yields a message ending in id/fceisTvTitle instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
