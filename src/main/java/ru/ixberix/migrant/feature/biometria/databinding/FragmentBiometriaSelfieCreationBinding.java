/*
 * Inflates the selfie capture layout and exposes the camera PreviewView, the SelfieFrameView, the
 * close, rotate and take icons, and a description text as public final fields. Both inflate paths
 * end in bind, which looks up the children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The binding only holds references; it
 * neither starts nor configures any camera.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.ixberix.migrant.feature.biometria.ui.selfie.SelfieFrameView;

public final class FragmentBiometriaSelfieCreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the module's own SelfieFrameView, so the layout element with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final SelfieFrameView fbdscSfvFrame;

  @NonNull
  public final ConstraintLayout fcsClRoot;

  @NonNull
  public final ImageView fcsIvClose;

  @NonNull
  public final ImageView fcsIvRotate;

  @NonNull
  public final ImageView fcsIvTake;

  /**
   * A CameraX PreviewView; it shows frames only once a camera preview use case is connected to it,
   * which the binding does not do.
   */
  @NonNull
  public final PreviewView fcsPvPreview;

  @NonNull
  public final TextView fcsTvDescription;

  private FragmentBiometriaSelfieCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelfieFrameView fbdscSfvFrame, @NonNull ConstraintLayout fcsClRoot,
      @NonNull ImageView fcsIvClose, @NonNull ImageView fcsIvRotate, @NonNull ImageView fcsIvTake,
      @NonNull PreviewView fcsPvPreview, @NonNull TextView fcsTvDescription) {
    this.rootView = rootView;
    this.fbdscSfvFrame = fbdscSfvFrame;
    this.fcsClRoot = fcsClRoot;
    this.fcsIvClose = fcsIvClose;
    this.fcsIvRotate = fcsIvRotate;
    this.fcsIvTake = fcsIvTake;
    this.fcsPvPreview = fcsPvPreview;
    this.fcsTvDescription = fcsTvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometriaSelfieCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since the binding itself calls
   * addView.
   */
  @NonNull
  public static FragmentBiometriaSelfieCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_biometria_selfie_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; lookups start at fbdscSfvFrame, so if it is absent its id
   * is the one reported even when other views are missing too.
   */
  @NonNull
  public static FragmentBiometriaSelfieCreationBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fbdscSfvFrame;
      SelfieFrameView fbdscSfvFrame = ViewBindings.findChildViewById(rootView, id);
      if (fbdscSfvFrame == null) {
        break missingId;
      }

      // Taken by casting the root, so no id or null check applies; fcsClRoot and rootView end up
      // as the same object.
      ConstraintLayout fcsClRoot = (ConstraintLayout) rootView;

      id = R.id.fcsIvClose;
      ImageView fcsIvClose = ViewBindings.findChildViewById(rootView, id);
      if (fcsIvClose == null) {
        break missingId;
      }

      id = R.id.fcsIvRotate;
      ImageView fcsIvRotate = ViewBindings.findChildViewById(rootView, id);
      if (fcsIvRotate == null) {
        break missingId;
      }

      id = R.id.fcsIvTake;
      ImageView fcsIvTake = ViewBindings.findChildViewById(rootView, id);
      if (fcsIvTake == null) {
        break missingId;
      }

      id = R.id.fcsPvPreview;
      PreviewView fcsPvPreview = ViewBindings.findChildViewById(rootView, id);
      if (fcsPvPreview == null) {
        break missingId;
      }

      id = R.id.fcsTvDescription;
      TextView fcsTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fcsTvDescription == null) {
        break missingId;
      }

      return new FragmentBiometriaSelfieCreationBinding((ConstraintLayout) rootView, fbdscSfvFrame,
          fcsClRoot, fcsIvClose, fcsIvRotate, fcsIvTake, fcsPvPreview, fcsTvDescription);
    }
    // Reached only by a break; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
