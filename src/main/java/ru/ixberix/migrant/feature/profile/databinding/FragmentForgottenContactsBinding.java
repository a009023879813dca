/*
 * Gives typed access to the views of the screen for changing forgotten contacts. It holds the
 * phone and email sections, two lists, an error block with a retry button, and an embedded shimmer
 * placeholder. Either inflate overload inflates the layout and passes its root to bind, and bind
 * can also wrap an existing root. bind searches for each required child in a fixed order and
 * throws on the first absent id. The embedded placeholder is passed to its own binding class, so
 * this binding holds that nested binding rather than the raw view. All fields are final and
 * assigned once in the private constructor.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * View binding for the {@code fragment_forgotten_contacts} layout.
 */
public final class FragmentForgottenContactsBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind passes the same object that is stored in ffocLlRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Верхнее меню
   */
  @NonNull
  public final TopAppBarView appbar;

  /**
   * Заглушка
   */
  @NonNull
  public final FragmentForgottenOldContactsTrustedBankShimmerBinding ffocIncTrustedBankShimmer;

  /**
   * Корневой ConstraintLayout
   */
  @NonNull
  public final ConstraintLayout ffocLlRoot;

  /**
   * Блок с ошибкой добавления доверительного банка
   */
  @NonNull
  public final LinearLayout ffocLlTrustedBankError;

  /**
   * Базовая scroll-вьюшка
   */
  @NonNull
  public final NestedScrollView ffocNsvScrollContainer;

  /**
   * Внутр скрол вьюха
   */
  @NonNull
  public final LinearLayout ffocNsvScrollContent;

  /**
   * Перечисление банков
   */
  @NonNull
  public final RecyclerView ffocRvBanks;

  /**
   * Перечисление шагов смены почты
   */
  @NonNull
  public final RecyclerView ffocRvEmailSteps;

  /**
   * Заголовок про почту
   */
  @NonNull
  public final TextView ffocTvChangeEmailTitle;

  /**
   * Заголовок про телефон
   */
  @NonNull
  public final TextView ffocTvChangePhoneTitle;

  /**
   * Описание смены телефона через банк
   */
  @NonNull
  public final TextView ffocTvChangePhoneWithBankDescription;

  /**
   * Заголовок смены телефона через банк
   */
  @NonNull
  public final TextView ffocTvChangePhoneWithBankTitle;

  /**
   * Описание смены телефона через ФНС
   */
  @NonNull
  public final TextView ffocTvChangePhoneWithFnsDescription;

  /**
   * Заголовок смены телефона через ФНС
   */
  @NonNull
  public final TextView ffocTvChangePhoneWithFnsTitle;

  /**
   * Нужна помощь
   */
  @NonNull
  public final TextView ffocTvHelp;

  /**
   * Сообщение ошибки добавления доверительного банка
   */
  @NonNull
  public final TextView ffocTvTruestedBankErrorMessage;

  /**
   * Кнопка Повторить загрузку с ошибкой при загрузке доверительного банка
   */
  @NonNull
  public final TextButton ffocTvTruestedBankErrorUpdateBtn;

  /**
   * Private, so instances come only from bind, which supplies a nested binding for the shimmer
   * placeholder instead of a plain view.
   */
  private FragmentForgottenContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar,
      @NonNull FragmentForgottenOldContactsTrustedBankShimmerBinding ffocIncTrustedBankShimmer,
      @NonNull ConstraintLayout ffocLlRoot, @NonNull LinearLayout ffocLlTrustedBankError,
      @NonNull NestedScrollView ffocNsvScrollContainer, @NonNull LinearLayout ffocNsvScrollContent,
      @NonNull RecyclerView ffocRvBanks, @NonNull RecyclerView ffocRvEmailSteps,
      @NonNull TextView ffocTvChangeEmailTitle, @NonNull TextView ffocTvChangePhoneTitle,
      @NonNull TextView ffocTvChangePhoneWithBankDescription,
      @NonNull TextView ffocTvChangePhoneWithBankTitle,
      @NonNull TextView ffocTvChangePhoneWithFnsDescription,
      @NonNull TextView ffocTvChangePhoneWithFnsTitle, @NonNull TextView ffocTvHelp,
      @NonNull TextView ffocTvTruestedBankErrorMessage,
      @NonNull TextButton ffocTvTruestedBankErrorUpdateBtn) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ffocIncTrustedBankShimmer = ffocIncTrustedBankShimmer;
    this.ffocLlRoot = ffocLlRoot;
    this.ffocLlTrustedBankError = ffocLlTrustedBankError;
    this.ffocNsvScrollContainer = ffocNsvScrollContainer;
    this.ffocNsvScrollContent = ffocNsvScrollContent;
    this.ffocRvBanks = ffocRvBanks;
    this.ffocRvEmailSteps = ffocRvEmailSteps;
    this.ffocTvChangeEmailTitle = ffocTvChangeEmailTitle;
    this.ffocTvChangePhoneTitle = ffocTvChangePhoneTitle;
    this.ffocTvChangePhoneWithBankDescription = ffocTvChangePhoneWithBankDescription;
    this.ffocTvChangePhoneWithBankTitle = ffocTvChangePhoneWithBankTitle;
    this.ffocTvChangePhoneWithFnsDescription = ffocTvChangePhoneWithFnsDescription;
    this.ffocTvChangePhoneWithFnsTitle = ffocTvChangePhoneWithFnsTitle;
    this.ffocTvHelp = ffocTvHelp;
    this.ffocTvTruestedBankErrorMessage = ffocTvTruestedBankErrorMessage;
    this.ffocTvTruestedBankErrorUpdateBtn = ffocTvTruestedBankErrorUpdateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgottenContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgottenContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; the parent only informs the layout params, and attaching
    // is left to the next line.
    View root = inflater.inflate(R.layout.fragment_forgotten_contacts, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgottenContactsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    // Before each search the id is stored, so a break exits with id naming the missing view, and
    // all later lookups are skipped. If ffocRvBanks is absent, the search stops there and
    // ffocRvEmailSteps and the text views are never checked. Only the first gap is ever reported.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ffocIncTrustedBankShimmer;
      // Fetched as a plain View, because the next step wraps it in its own binding rather than
      // using it directly.
      View ffocIncTrustedBankShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ffocIncTrustedBankShimmer == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout, so an embedded root of another type
      // throws ClassCastException here, before the remaining lookups run.
      FragmentForgottenOldContactsTrustedBankShimmerBinding ffocIncTrustedBankShimmerBinding = FragmentForgottenOldContactsTrustedBankShimmerBinding.bind(ffocIncTrustedBankShimmer);

      // Not found by id: the root itself is cast, so a root that is not a ConstraintLayout fails
      // here after the first two lookups, and ffocLlRoot and getRoot() refer to the same view.
      ConstraintLayout ffocLlRoot = (ConstraintLayout) rootView;

      id = R.id.ffocLlTrustedBankError;
      LinearLayout ffocLlTrustedBankError = ViewBindings.findChildViewById(rootView, id);
      if (ffocLlTrustedBankError == null) {
        break missingId;
      }

      id = R.id.ffocNsvScrollContainer;
      NestedScrollView ffocNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffocNsvScrollContainer == null) {
        break missingId;
      }

      id = R.id.ffocNsvScrollContent;
      LinearLayout ffocNsvScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (ffocNsvScrollContent == null) {
        break missingId;
      }

      id = R.id.ffocRvBanks;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment instead of breaking out, so only absence gives the missing-view message.
      RecyclerView ffocRvBanks = ViewBindings.findChildViewById(rootView, id);
      if (ffocRvBanks == null) {
        break missingId;
      }

      id = R.id.ffocRvEmailSteps;
      RecyclerView ffocRvEmailSteps = ViewBindings.findChildViewById(rootView, id);
      if (ffocRvEmailSteps == null) {
        break missingId;
      }

      id = R.id.ffocTvChangeEmailTitle;
      TextView ffocTvChangeEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangeEmailTitle == null) {
        break missingId;
      }

      id = R.id.ffocTvChangePhoneTitle;
      TextView ffocTvChangePhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangePhoneTitle == null) {
        break missingId;
      }

      id = R.id.ffocTvChangePhoneWithBankDescription;
      TextView ffocTvChangePhoneWithBankDescription = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangePhoneWithBankDescription == null) {
        break missingId;
      }

      id = R.id.ffocTvChangePhoneWithBankTitle;
      TextView ffocTvChangePhoneWithBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangePhoneWithBankTitle == null) {
        break missingId;
      }

      id = R.id.ffocTvChangePhoneWithFnsDescription;
      TextView ffocTvChangePhoneWithFnsDescription = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangePhoneWithFnsDescription == null) {
        break missingId;
      }

      id = R.id.ffocTvChangePhoneWithFnsTitle;
      TextView ffocTvChangePhoneWithFnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvChangePhoneWithFnsTitle == null) {
        break missingId;
      }

      id = R.id.ffocTvHelp;
      TextView ffocTvHelp = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvHelp == null) {
        break missingId;
      }

      id = R.id.ffocTvTruestedBankErrorMessage;
      TextView ffocTvTruestedBankErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvTruestedBankErrorMessage == null) {
        break missingId;
      }

      id = R.id.ffocTvTruestedBankErrorUpdateBtn;
      TextButton ffocTvTruestedBankErrorUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (ffocTvTruestedBankErrorUpdateBtn == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw placeholder view, so callers reach the placeholder
      // root through ffocIncTrustedBankShimmer.getRoot().
      return new FragmentForgottenContactsBinding((ConstraintLayout) rootView, appbar,
          ffocIncTrustedBankShimmerBinding, ffocLlRoot, ffocLlTrustedBankError, ffocNsvScrollContainer,
          ffocNsvScrollContent, ffocRvBanks, ffocRvEmailSteps, ffocTvChangeEmailTitle,
          ffocTvChangePhoneTitle, ffocTvChangePhoneWithBankDescription,
          ffocTvChangePhoneWithBankTitle, ffocTvChangePhoneWithFnsDescription,
          ffocTvChangePhoneWithFnsTitle, ffocTvHelp, ffocTvTruestedBankErrorMessage,
          ffocTvTruestedBankErrorUpdateBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full resource
    // name, so a missing help text gives a message ending in id/ffocTvHelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
