/*
 * Holds typed references to the views of the phone change layout so callers reach them without
 * repeated id lookups. A caller gets an instance from inflate, which builds the layout and passes
 * its root to bind, or from bind on a root it already has. bind finds each required child by id in
 * a fixed order and fails on the first one that is absent. The instance keeps the root for getRoot
 * and exposes each child as a final field, with the informer view wrapped in its own nested
 * binding.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoView;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;
import ru.obvera.uikit.view.control.textfield.InputEditText;
import ru.obvera.uikit.view.control.textfield.SecuredInputEditText;

public final class FragmentPhoneChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final SecondaryButton saocpnrBtnCancel;

  @NonNull
  public final PrimaryButton saocpnrBtnConfirm;

  @NonNull
  public final InputEditText saocpnrEtCode;

  @NonNull
  public final SecuredInputEditText saocpnrEtPhoneNumber;

  /**
   * This is a nested binding rather than a raw view: bind wraps the informer view it finds in
   * ItemChangeNumberInformerBinding, and that view's children are reached through it.
   */
  @NonNull
  public final ItemChangeNumberInformerBinding saocpnrIncInformer;

  @NonNull
  public final ChangeContactInfoView saocpnrInfo;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null; the
   * arguments must stay in the order bind passes them.
   */
  private FragmentPhoneChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull SecondaryButton saocpnrBtnCancel,
      @NonNull PrimaryButton saocpnrBtnConfirm, @NonNull InputEditText saocpnrEtCode,
      @NonNull SecuredInputEditText saocpnrEtPhoneNumber,
      @NonNull ItemChangeNumberInformerBinding saocpnrIncInformer,
      @NonNull ChangeContactInfoView saocpnrInfo) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.saocpnrBtnCancel = saocpnrBtnCancel;
    this.saocpnrBtnConfirm = saocpnrBtnConfirm;
    this.saocpnrEtCode = saocpnrEtCode;
    this.saocpnrEtPhoneNumber = saocpnrEtPhoneNumber;
    this.saocpnrIncInformer = saocpnrIncInformer;
    this.saocpnrInfo = saocpnrInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // addView below does the attaching; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. Lookups run top
    // to bottom: if both saocpnrEtCode and saocpnrInfo were absent, the message would name
    // saocpnrEtCode.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.saocpnrBtnCancel;
      SecondaryButton saocpnrBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrBtnCancel == null) {
        break missingId;
      }

      id = R.id.saocpnrBtnConfirm;
      PrimaryButton saocpnrBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrBtnConfirm == null) {
        break missingId;
      }

      id = R.id.saocpnrEtCode;
      InputEditText saocpnrEtCode = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrEtCode == null) {
        break missingId;
      }

      id = R.id.saocpnrEtPhoneNumber;
      SecuredInputEditText saocpnrEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.saocpnrIncInformer;
      View saocpnrIncInformer = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrIncInformer == null) {
        break missingId;
      }
      // The informer is bound only after its view is found; any failure while binding its children
      // comes from this nested bind call.
      ItemChangeNumberInformerBinding binding_saocpnrIncInformer = ItemChangeNumberInformerBinding.bind(saocpnrIncInformer);

      id = R.id.saocpnrInfo;
      ChangeContactInfoView saocpnrInfo = ViewBindings.findChildViewById(rootView, id);
      if (saocpnrInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException, after all the child lookups have passed.
      return new FragmentPhoneChangeBinding((ConstraintLayout) rootView, appbar, saocpnrBtnCancel,
          saocpnrBtnConfirm, saocpnrEtCode, saocpnrEtPhoneNumber, binding_saocpnrIncInformer,
          saocpnrInfo);
    }
    // Reached only through a break; the int id is turned into its resource name so the error
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
