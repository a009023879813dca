/*
 * Binds view_pin_keypad, a ConstraintLayout root with ten digit buttons, backspace, fingerprint
 * and logout buttons, and an action frame. inflate creates the tree and passes it to bind. bind
 * looks up fourteen children in a fixed order and stops at the first missing one, reporting its
 * resource name in a NullPointerException. vpkGlPincodeContainer is not looked up, because it is
 * the root itself.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;

public final class ViewPinKeypadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The digits are held as ten separate fields, one per digit, each found by its own id; there is
   * no array, so code that handles each digit has to name each field.
   */
  @NonNull
  public final Button vpkBtn0;

  @NonNull
  public final Button vpkBtn1;

  @NonNull
  public final Button vpkBtn2;

  @NonNull
  public final Button vpkBtn3;

  @NonNull
  public final Button vpkBtn4;

  @NonNull
  public final Button vpkBtn5;

  @NonNull
  public final Button vpkBtn6;

  @NonNull
  public final Button vpkBtn7;

  @NonNull
  public final Button vpkBtn8;

  @NonNull
  public final Button vpkBtn9;

  /**
   * Backspace and fingerprint are ImageButtons while logout is a plain Button, so they are read
   * from this binding as different view types.
   */
  @NonNull
  public final ImageButton vpkBtnBackspace;

  @NonNull
  public final ImageButton vpkBtnFingerprint;

  @NonNull
  public final Button vpkBtnLogout;

  @NonNull
  public final FrameLayout vpkFlAction;

  /**
   * Same object as rootView, assigned from the root in bind without a lookup, so it cannot cause a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout vpkGlPincodeContainer;

  /**
   * Private, so instances exist only after bind has found all fourteen children.
   */
  private ViewPinKeypadBinding(@NonNull ConstraintLayout rootView, @NonNull Button vpkBtn0,
      @NonNull Button vpkBtn1, @NonNull Button vpkBtn2, @NonNull Button vpkBtn3,
      @NonNull Button vpkBtn4, @NonNull Button vpkBtn5, @NonNull Button vpkBtn6,
      @NonNull Button vpkBtn7, @NonNull Button vpkBtn8, @NonNull Button vpkBtn9,
      @NonNull ImageButton vpkBtnBackspace, @NonNull ImageButton vpkBtnFingerprint,
      @NonNull Button vpkBtnLogout, @NonNull FrameLayout vpkFlAction,
      @NonNull ConstraintLayout vpkGlPincodeContainer) {
    this.rootView = rootView;
    this.vpkBtn0 = vpkBtn0;
    this.vpkBtn1 = vpkBtn1;
    this.vpkBtn2 = vpkBtn2;
    this.vpkBtn3 = vpkBtn3;
    this.vpkBtn4 = vpkBtn4;
    this.vpkBtn5 = vpkBtn5;
    this.vpkBtn6 = vpkBtn6;
    this.vpkBtn7 = vpkBtn7;
    this.vpkBtn8 = vpkBtn8;
    this.vpkBtn9 = vpkBtn9;
    this.vpkBtnBackspace = vpkBtnBackspace;
    this.vpkBtnFingerprint = vpkBtnFingerprint;
    this.vpkBtnLogout = vpkBtnLogout;
    this.vpkFlAction = vpkFlAction;
    this.vpkGlPincodeContainer = vpkGlPincodeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; when attachToParent is true, addView attaches the root
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_pin_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinKeypadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run digits first, then backspace, fingerprint, logout and the action frame, and the
    // first null jumps past the return, so only that id is reported; e.g. with vpkBtn3 and
    // vpkBtnLogout both absent, the message names vpkBtn3.
    missingId: {
      id = R.id.vpkBtn0;
      Button vpkBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn0 == null) {
        break missingId;
      }

      id = R.id.vpkBtn1;
      Button vpkBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn1 == null) {
        break missingId;
      }

      id = R.id.vpkBtn2;
      Button vpkBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn2 == null) {
        break missingId;
      }

      id = R.id.vpkBtn3;
      Button vpkBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn3 == null) {
        break missingId;
      }

      id = R.id.vpkBtn4;
      Button vpkBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn4 == null) {
        break missingId;
      }

      id = R.id.vpkBtn5;
      Button vpkBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn5 == null) {
        break missingId;
      }

      id = R.id.vpkBtn6;
      Button vpkBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn6 == null) {
        break missingId;
      }

      id = R.id.vpkBtn7;
      Button vpkBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn7 == null) {
        break missingId;
      }

      id = R.id.vpkBtn8;
      Button vpkBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn8 == null) {
        break missingId;
      }

      id = R.id.vpkBtn9;
      Button vpkBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtn9 == null) {
        break missingId;
      }

      id = R.id.vpkBtnBackspace;
      ImageButton vpkBtnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtnBackspace == null) {
        break missingId;
      }

      id = R.id.vpkBtnFingerprint;
      ImageButton vpkBtnFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtnFingerprint == null) {
        break missingId;
      }

      id = R.id.vpkBtnLogout;
      Button vpkBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (vpkBtnLogout == null) {
        break missingId;
      }

      id = R.id.vpkFlAction;
      FrameLayout vpkFlAction = ViewBindings.findChildViewById(rootView, id);
      if (vpkFlAction == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      ConstraintLayout vpkGlPincodeContainer = (ConstraintLayout) rootView;

      return new ViewPinKeypadBinding((ConstraintLayout) rootView, vpkBtn0, vpkBtn1, vpkBtn2,
          vpkBtn3, vpkBtn4, vpkBtn5, vpkBtn6, vpkBtn7, vpkBtn8, vpkBtn9, vpkBtnBackspace,
          vpkBtnFingerprint, vpkBtnLogout, vpkFlAction, vpkGlPincodeContainer);
    }
    // id here always holds the lookup that broke out, because the root assignment above does not
    // change id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
