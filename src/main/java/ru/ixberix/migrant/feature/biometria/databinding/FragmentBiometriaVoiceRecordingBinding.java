/*
 * Binds the views of the fragment_biometria_voice_recording layout to typed fields so callers need
 * no findViewById calls. Either inflate method creates the hierarchy and passes its root to bind.
 * bind looks up each required child by id and wraps the two included layouts in their own binding
 * classes. It then hands everything to the private constructor, so an instance only ever exists
 * when every view was found. The fields are final and set once, so each binding refers to the
 * views of exactly one hierarchy, and getRoot returns that hierarchy's root.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentBiometriaVoiceRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossClose;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout fbvrClRoot;

  @NonNull
  public final ImageView fbvrOk1;

  @NonNull
  public final ImageView fbvrOk2;

  @NonNull
  public final ImageView fbvrOk3;

  @NonNull
  public final PrimaryButton fbvrPbStartOrSendRecord;

  @NonNull
  public final FragmentContainerView fhlFbsrErrorWidget;

  @NonNull
  public final ConstraintLayout fsiClRoot;

  /**
   * Not a view but the binding of the included error layout; reach its views through this object,
   * since its root was looked up by the fsrClError id.
   */
  @NonNull
  public final FragmentBiometriaErrorBinding fsrClError;

  /**
   * Binding of the included loading overlay, built from the view found under the loading id; its
   * own root is a FrameLayout.
   */
  @NonNull
  public final ViewBlockingLoadingOverlayDialogBinding loading;

  @NonNull
  public final LottieAnimationView numbersAnimation;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView tvDescription;

  /**
   * The first indicator has no numeric suffix while the matching texts and steps run 1 to 3; keep
   * the names as they stand when editing the layout ids.
   */
  @NonNull
  public final CircularProgressIndicator vsiProgressIndicator;

  @NonNull
  public final CircularProgressIndicator vsiProgressIndicator2;

  @NonNull
  public final CircularProgressIndicator vsiProgressIndicator3;

  @NonNull
  public final TextView vsiProgressText1;

  @NonNull
  public final TextView vsiProgressText2;

  @NonNull
  public final TextView vsiProgressText3;

  @NonNull
  public final FrameLayout vsiStep1;

  @NonNull
  public final FrameLayout vsiStep2;

  @NonNull
  public final FrameLayout vsiStep3;

  /**
   * Private so that bind is the only way in, which keeps the promise that every field is non-null.
   */
  private FragmentBiometriaVoiceRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossClose, @NonNull View divider1, @NonNull View divider2,
      @NonNull LinearLayout fbvrClRoot, @NonNull ImageView fbvrOk1, @NonNull ImageView fbvrOk2,
      @NonNull ImageView fbvrOk3, @NonNull PrimaryButton fbvrPbStartOrSendRecord,
      @NonNull FragmentContainerView fhlFbsrErrorWidget, @NonNull ConstraintLayout fsiClRoot,
      @NonNull FragmentBiometriaErrorBinding fsrClError,
      @NonNull ViewBlockingLoadingOverlayDialogBinding loading,
      @NonNull LottieAnimationView numbersAnimation, @NonNull ImageView playBtn,
      @NonNull TextView tvDescription, @NonNull CircularProgressIndicator vsiProgressIndicator,
      @NonNull CircularProgressIndicator vsiProgressIndicator2,
      @NonNull CircularProgressIndicator vsiProgressIndicator3,
      @NonNull TextView vsiProgressText1, @NonNull TextView vsiProgressText2,
      @NonNull TextView vsiProgressText3, @NonNull FrameLayout vsiStep1,
      @NonNull FrameLayout vsiStep2, @NonNull FrameLayout vsiStep3) {
    this.rootView = rootView;
    this.crossClose = crossClose;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.fbvrClRoot = fbvrClRoot;
    this.fbvrOk1 = fbvrOk1;
    this.fbvrOk2 = fbvrOk2;
    this.fbvrOk3 = fbvrOk3;
    this.fbvrPbStartOrSendRecord = fbvrPbStartOrSendRecord;
    this.fhlFbsrErrorWidget = fhlFbsrErrorWidget;
    this.fsiClRoot = fsiClRoot;
    this.fsrClError = fsrClError;
    this.loading = loading;
    this.numbersAnimation = numbersAnimation;
    this.playBtn = playBtn;
    this.tvDescription = tvDescription;
    this.vsiProgressIndicator = vsiProgressIndicator;
    this.vsiProgressIndicator2 = vsiProgressIndicator2;
    this.vsiProgressIndicator3 = vsiProgressIndicator3;
    this.vsiProgressText1 = vsiProgressText1;
    this.vsiProgressText2 = vsiProgressText2;
    this.vsiProgressText3 = vsiProgressText3;
    this.vsiStep1 = vsiStep1;
    this.vsiStep2 = vsiStep2;
    this.vsiStep3 = vsiStep3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometriaVoiceRecordingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometriaVoiceRecordingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below; a non-null parent still supplies the
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_biometria_voice_recording, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here,
      // before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometriaVoiceRecordingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    // Each break skips the return at the end of the block and lands on the throw, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.crossClose;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.fbvrClRoot;
      LinearLayout fbvrClRoot = ViewBindings.findChildViewById(rootView, id);
      if (fbvrClRoot == null) {
        break missingId;
      }

      id = R.id.fbvrOk1;
      ImageView fbvrOk1 = ViewBindings.findChildViewById(rootView, id);
      if (fbvrOk1 == null) {
        break missingId;
      }

      id = R.id.fbvrOk2;
      ImageView fbvrOk2 = ViewBindings.findChildViewById(rootView, id);
      if (fbvrOk2 == null) {
        break missingId;
      }

      id = R.id.fbvrOk3;
      ImageView fbvrOk3 = ViewBindings.findChildViewById(rootView, id);
      if (fbvrOk3 == null) {
        break missingId;
      }

      id = R.id.fbvrPbStartOrSendRecord;
      PrimaryButton fbvrPbStartOrSendRecord = ViewBindings.findChildViewById(rootView, id);
      if (fbvrPbStartOrSendRecord == null) {
        break missingId;
      }

      id = R.id.fhlFbsrErrorWidget;
      FragmentContainerView fhlFbsrErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFbsrErrorWidget == null) {
        break missingId;
      }

      id = R.id.fsiClRoot;
      ConstraintLayout fsiClRoot = ViewBindings.findChildViewById(rootView, id);
      if (fsiClRoot == null) {
        break missingId;
      }

      id = R.id.fsrClError;
      // An include is fetched as a plain View by the id set on the include tag, because its
      // concrete type belongs to the nested layout.
      View fsrClError = ViewBindings.findChildViewById(rootView, id);
      if (fsrClError == null) {
        break missingId;
      }
      // The nested bind does its own checks, so a view missing inside the error layout throws from
      // there and names that inner id, not fsrClError.
      FragmentBiometriaErrorBinding binding_fsrClError = FragmentBiometriaErrorBinding.bind(fsrClError);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Same pattern as the error include; the nested bind also casts the overlay's root to
      // FrameLayout, so a differently typed root fails there with ClassCastException.
      ViewBlockingLoadingOverlayDialogBinding binding_loading = ViewBlockingLoadingOverlayDialogBinding.bind(loading);

      id = R.id.numbersAnimation;
      LottieAnimationView numbersAnimation = ViewBindings.findChildViewById(rootView, id);
      if (numbersAnimation == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.vsiProgressIndicator;
      CircularProgressIndicator vsiProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressIndicator == null) {
        break missingId;
      }

      id = R.id.vsiProgressIndicator2;
      CircularProgressIndicator vsiProgressIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressIndicator2 == null) {
        break missingId;
      }

      id = R.id.vsiProgressIndicator3;
      CircularProgressIndicator vsiProgressIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressIndicator3 == null) {
        break missingId;
      }

      id = R.id.vsiProgressText1;
      TextView vsiProgressText1 = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressText1 == null) {
        break missingId;
      }

      id = R.id.vsiProgressText2;
      TextView vsiProgressText2 = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressText2 == null) {
        break missingId;
      }

      id = R.id.vsiProgressText3;
      TextView vsiProgressText3 = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressText3 == null) {
        break missingId;
      }

      id = R.id.vsiStep1;
      FrameLayout vsiStep1 = ViewBindings.findChildViewById(rootView, id);
      if (vsiStep1 == null) {
        break missingId;
      }

      id = R.id.vsiStep2;
      FrameLayout vsiStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vsiStep2 == null) {
        break missingId;
      }

      id = R.id.vsiStep3;
      FrameLayout vsiStep3 = ViewBindings.findChildViewById(rootView, id);
      if (vsiStep3 == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast means a root that is not a
      // ConstraintLayout throws ClassCastException, and it does so only after every child was
      // found.
      return new FragmentBiometriaVoiceRecordingBinding((ConstraintLayout) rootView, crossClose,
          divider1, divider2, fbvrClRoot, fbvrOk1, fbvrOk2, fbvrOk3, fbvrPbStartOrSendRecord,
          fhlFbsrErrorWidget, fsiClRoot, binding_fsrClError, binding_loading, numbersAnimation,
          playBtn, tvDescription, vsiProgressIndicator, vsiProgressIndicator2, vsiProgressIndicator3,
          vsiProgressText1, vsiProgressText2, vsiProgressText3, vsiStep1, vsiStep2, vsiStep3);
    }
    // Turns the numeric id into its package:type/entry resource name so the message identifies the
    // view in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
