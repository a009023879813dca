/*
 * Binds the views of fragment_biometria_document_scan_info: a close image, a NestedScrollView, a
 * PrimaryButton, and the view under rootBiometriaInfo, which is wrapped in its own
 * FragmentBiometriaStepLayoutBinding. bind() checks each ID in order and casts the root into
 * fsiClRoot. It then binds the nested view before constructing this object, and throws with the
 * name of the first ID not found.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentBiometriaDocumentScanInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView crossClose;

  public final NestedScrollView ffpnNsvScrollContainer;

  public final ConstraintLayout fsiClRoot;

  public final PrimaryButton fsiPbTakeSelfie;

  /**
   * Nested binding, so views inside rootBiometriaInfo are reached through this field rather than
   * as direct fields here.
   */
  public final FragmentBiometriaStepLayoutBinding rootBiometriaInfo;

  private FragmentBiometriaDocumentScanInfoBinding(ConstraintLayout rootView,
      ImageView crossClose, NestedScrollView ffpnNsvScrollContainer,
      ConstraintLayout fsiClRoot, PrimaryButton fsiPbTakeSelfie,
      FragmentBiometriaStepLayoutBinding rootBiometriaInfo) {
    this.rootView = rootView;
    this.crossClose = crossClose;
    this.ffpnNsvScrollContainer = ffpnNsvScrollContainer;
    this.fsiClRoot = fsiClRoot;
    this.fsiPbTakeSelfie = fsiPbTakeSelfie;
    this.rootBiometriaInfo = rootBiometriaInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBiometriaDocumentScanInfoBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBiometriaDocumentScanInfoBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_biometria_document_scan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBiometriaDocumentScanInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.crossClose;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.ffpnNsvScrollContainer;
      NestedScrollView ffpnNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffpnNsvScrollContainer == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a missing crossClose or scroll container is
      // reported before a wrong root type would surface.
      ConstraintLayout fsiClRoot = (ConstraintLayout) rootView;

      id = R.id.fsiPbTakeSelfie;
      PrimaryButton fsiPbTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (fsiPbTakeSelfie == null) {
        break missingId;
      }

      id = R.id.rootBiometriaInfo;
      // Looked up as a plain View, because this class keeps it only as input to the nested bind
      // call.
      View rootBiometriaInfo = ViewBindings.findChildViewById(rootView, id);
      if (rootBiometriaInfo == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here; it propagates directly instead of
      // going through the missingId path below.
      FragmentBiometriaStepLayoutBinding binding_rootBiometriaInfo = FragmentBiometriaStepLayoutBinding.bind(rootBiometriaInfo);

      return new FragmentBiometriaDocumentScanInfoBinding((ConstraintLayout) rootView, crossClose,
          ffpnNsvScrollContainer, fsiClRoot, fsiPbTakeSelfie, binding_rootBiometriaInfo);
    }
    // id holds the ID whose lookup returned null, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
