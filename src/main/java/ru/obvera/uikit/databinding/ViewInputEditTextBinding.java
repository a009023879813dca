/*
 * Gives typed access to the views of the view_input_edit_text layout: a FocusedEditText, two image
 * views and five text views, with the ConstraintLayout root also exposed as vietClRoot. Callers
 * get a binding from inflate, which creates the layout and forwards its top view, or from bind on
 * an existing view. bind resolves every child and throws on the first one that is missing, so none
 * of the fields can be null afterwards.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.control.textfield.FocusedEditText;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewInputEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusedEditText vietAcetText;

  @NonNull
  public final AppCompatImageView vietAcivIcon;

  /**
   * Same object as rootView, filled from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout vietClRoot;

  @NonNull
  public final AppCompatImageView vietIvDatePicker;

  /**
   * Текст ошибки
   */
  @NonNull
  public final AdaptiveTextView vietTvError;

  /**
   * Хелпер-текст
   */
  @NonNull
  public final AdaptiveTextView vietTvHelper;

  /**
   * Лейбл
   */
  @NonNull
  public final AdaptiveTextView vietTvLabel;

  /**
   * Счётчик текста
   */
  @NonNull
  public final AdaptiveTextView vietTvLengthCounter;

  @NonNull
  public final AdaptiveTextView vietTvLink;

  private ViewInputEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusedEditText vietAcetText, @NonNull AppCompatImageView vietAcivIcon,
      @NonNull ConstraintLayout vietClRoot, @NonNull AppCompatImageView vietIvDatePicker,
      @NonNull AdaptiveTextView vietTvError, @NonNull AdaptiveTextView vietTvHelper,
      @NonNull AdaptiveTextView vietTvLabel, @NonNull AdaptiveTextView vietTvLengthCounter,
      @NonNull AdaptiveTextView vietTvLink) {
    this.rootView = rootView;
    this.vietAcetText = vietAcetText;
    this.vietAcivIcon = vietAcivIcon;
    this.vietClRoot = vietClRoot;
    this.vietIvDatePicker = vietIvDatePicker;
    this.vietTvError = vietTvError;
    this.vietTvHelper = vietTvHelper;
    this.vietTvLabel = vietTvLabel;
    this.vietTvLengthCounter = vietTvLengthCounter;
    this.vietTvLink = vietTvLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the root's layout_* attributes, so the caller must give
   * layout params when adding the view.
   */
  @NonNull
  public static ViewInputEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build layout params for the inflated root; attaching here instead of in
   * the inflater keeps the return value the layout's own top view rather than the parent.
   * attachToParent true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ViewInputEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first absent id; for example, if both the
   * helper and link text views are missing, the message names viet_tv_helper. A view that exists
   * under an id but is of another class fails with ClassCastException on assignment.
   */
  @NonNull
  public static ViewInputEditTextBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.viet_acet_text;
      FocusedEditText vietAcetText = ViewBindings.findChildViewById(rootView, id);
      if (vietAcetText == null) {
        break missingId;
      }

      id = R.id.viet_aciv_icon;
      AppCompatImageView vietAcivIcon = ViewBindings.findChildViewById(rootView, id);
      if (vietAcivIcon == null) {
        break missingId;
      }

      // Taken by cast, not lookup, since findChildViewById looks only below rootView; a root of
      // another type throws ClassCastException before the date picker and text views are checked.
      ConstraintLayout vietClRoot = (ConstraintLayout) rootView;

      id = R.id.viet_iv_date_picker;
      AppCompatImageView vietIvDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (vietIvDatePicker == null) {
        break missingId;
      }

      id = R.id.viet_tv_error;
      AdaptiveTextView vietTvError = ViewBindings.findChildViewById(rootView, id);
      if (vietTvError == null) {
        break missingId;
      }

      id = R.id.viet_tv_helper;
      AdaptiveTextView vietTvHelper = ViewBindings.findChildViewById(rootView, id);
      if (vietTvHelper == null) {
        break missingId;
      }

      id = R.id.viet_tv_label;
      AdaptiveTextView vietTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (vietTvLabel == null) {
        break missingId;
      }

      id = R.id.viet_tv_length_counter;
      AdaptiveTextView vietTvLengthCounter = ViewBindings.findChildViewById(rootView, id);
      if (vietTvLengthCounter == null) {
        break missingId;
      }

      id = R.id.viet_tv_link;
      AdaptiveTextView vietTvLink = ViewBindings.findChildViewById(rootView, id);
      if (vietTvLink == null) {
        break missingId;
      }

      // rootView is passed both as the binding's root and as vietClRoot.
      return new ViewInputEditTextBinding((ConstraintLayout) rootView, vietAcetText, vietAcivIcon,
          vietClRoot, vietIvDatePicker, vietTvError, vietTvHelper, vietTvLabel, vietTvLengthCounter,
          vietTvLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
