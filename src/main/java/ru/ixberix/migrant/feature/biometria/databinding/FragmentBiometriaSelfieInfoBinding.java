/*
 * Inflates or binds the selfie-info layout and holds its views in final fields, all resolved once
 * when the binding is built. Both inflate overloads end in bind. bind looks up each required child
 * in a fixed order and wraps an included sub-layout in its own binding. Only then does it call the
 * private constructor, so a built instance never holds a null view. A missing view stops binding
 * with a NullPointerException that names that view's resource.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentBiometriaSelfieInfoBinding implements ViewBinding {
  /**
   * Refers to the same object as fsiClRoot, because bind passes the root view for both and getRoot
   * returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossClose;

  /**
   * A separate ConstraintLayout found among the children, not the root itself.
   */
  @NonNull
  public final ConstraintLayout fbsiClRoot;

  @NonNull
  public final NestedScrollView ffpnNsvScrollContainer;

  @NonNull
  public final FragmentContainerView fhlFbsrErrorWidget;

  @NonNull
  public final ConstraintLayout fsiClRoot;

  @NonNull
  public final PrimaryButton fsiPbTakeSelfie;

  /**
   * Holds the nested binding built from the included step layout, not the included View found by
   * bind.
   */
  @NonNull
  public final FragmentBiometriaStepLayoutBinding rootBiometriaInfo;

  private FragmentBiometriaSelfieInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossClose, @NonNull ConstraintLayout fbsiClRoot,
      @NonNull NestedScrollView ffpnNsvScrollContainer,
      @NonNull FragmentContainerView fhlFbsrErrorWidget, @NonNull ConstraintLayout fsiClRoot,
      @NonNull PrimaryButton fsiPbTakeSelfie,
      @NonNull FragmentBiometriaStepLayoutBinding rootBiometriaInfo) {
    this.rootView = rootView;
    this.crossClose = crossClose;
    this.fbsiClRoot = fbsiClRoot;
    this.ffpnNsvScrollContainer = ffpnNsvScrollContainer;
    this.fhlFbsrErrorWidget = fhlFbsrErrorWidget;
    this.fsiClRoot = fsiClRoot;
    this.fsiPbTakeSelfie = fsiPbTakeSelfie;
    this.rootBiometriaInfo = rootBiometriaInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometriaSelfieInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller has to add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometriaSelfieInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the layout's own root and not the
    // parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_biometria_selfie_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometriaSelfieInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in declaration order and the block is left at the first null, so a single call
    // reports one view. For example, if both fhlFbsrErrorWidget and fsiPbTakeSelfie are absent,
    // the message names fhlFbsrErrorWidget.
    missingId: {
      id = R.id.crossClose;
      // A view with this id but another type gets past the null check; the generic result's cast
      // at the assignment throws ClassCastException instead.
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.fbsiClRoot;
      ConstraintLayout fbsiClRoot = ViewBindings.findChildViewById(rootView, id);
      if (fbsiClRoot == null) {
        break missingId;
      }

      id = R.id.ffpnNsvScrollContainer;
      NestedScrollView ffpnNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffpnNsvScrollContainer == null) {
        break missingId;
      }

      id = R.id.fhlFbsrErrorWidget;
      FragmentContainerView fhlFbsrErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFbsrErrorWidget == null) {
        break missingId;
      }

      // The root itself, cast with no lookup, so id keeps the previous value. A root that is not a
      // ConstraintLayout throws ClassCastException here, after four lookups succeeded.
      ConstraintLayout fsiClRoot = (ConstraintLayout) rootView;

      id = R.id.fsiPbTakeSelfie;
      PrimaryButton fsiPbTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (fsiPbTakeSelfie == null) {
        break missingId;
      }

      id = R.id.rootBiometriaInfo;
      // Found as a plain View because it is only handed to the nested binding's bind, whose result
      // is stored instead.
      View rootBiometriaInfo = ViewBindings.findChildViewById(rootView, id);
      if (rootBiometriaInfo == null) {
        break missingId;
      }
      FragmentBiometriaStepLayoutBinding binding_rootBiometriaInfo = FragmentBiometriaStepLayoutBinding.bind(rootBiometriaInfo);

      return new FragmentBiometriaSelfieInfoBinding((ConstraintLayout) rootView, crossClose,
          fbsiClRoot, ffpnNsvScrollContainer, fhlFbsrErrorWidget, fsiClRoot, fsiPbTakeSelfie,
          binding_rootBiometriaInfo);
    }
    // id still holds the id of the lookup that returned null. getResourceName turns it into a full
    // name such as <package>:id/crossClose.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so both inflate overloads pass it on after the layout was inflated and,
    // when attachToParent is true, already added to the parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
