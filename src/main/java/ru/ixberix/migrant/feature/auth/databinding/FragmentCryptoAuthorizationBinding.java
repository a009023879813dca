/*
 * Gives typed access to the views of the fragment_crypto_authorization layout. The inflate
 * overloads create the tree from that layout, and bind either returns an instance whose fields are
 * all non-null or throws for the first required id it cannot find. bind casts the root to
 * ConstraintLayout before any lookup, so a root of the wrong class fails at once with
 * ClassCastException. After that the checks run in the order the fields are declared. getRoot
 * returns the same object that is exposed as fcaCl.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.feature.auth.R;

public final class FragmentCryptoAuthorizationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same instance as fcaCl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fcaCl;

  @NonNull
  public final ImageView fcaIvAppLogo;

  @NonNull
  public final LinearLayout fcaLlEsiaAuth;

  /**
   * A Material linear progress indicator; it is looked up like the other children, so it must be
   * present in the layout even if it is only shown at times.
   */
  @NonNull
  public final LinearProgressIndicator fcaLpiProgress;

  @NonNull
  public final MaterialToolbar fcaToolbar;

  /**
   * Group whose visibility is passed on to all the views it references, letting those views be
   * toggled as one.
   */
  @NonNull
  public final Group flGroupDebug;

  @NonNull
  public final ImageView flIvContourLogo;

  @NonNull
  public final TextView flTvContourText;

  @NonNull
  public final TextView flTvVersionText;

  /**
   * Reached only through bind, which runs the null checks before constructing.
   */
  private FragmentCryptoAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fcaCl, @NonNull ImageView fcaIvAppLogo,
      @NonNull LinearLayout fcaLlEsiaAuth, @NonNull LinearProgressIndicator fcaLpiProgress,
      @NonNull MaterialToolbar fcaToolbar, @NonNull Group flGroupDebug,
      @NonNull ImageView flIvContourLogo, @NonNull TextView flTvContourText,
      @NonNull TextView flTvVersionText) {
    this.rootView = rootView;
    this.fcaCl = fcaCl;
    this.fcaIvAppLogo = fcaIvAppLogo;
    this.fcaLlEsiaAuth = fcaLlEsiaAuth;
    this.fcaLpiProgress = fcaLpiProgress;
    this.fcaToolbar = fcaToolbar;
    this.flGroupDebug = flGroupDebug;
    this.flIvContourLogo = flIvContourLogo;
    this.flTvContourText = flTvContourText;
    this.flTvVersionText = flTvVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCryptoAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout parameters for the root from a parent; use
    // the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCryptoAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crypto_authorization, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater, so that bind receives the layout root
      // itself and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCryptoAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of searched because findChildViewById skips the view it starts
      // from and would never match the root's own id.
      ConstraintLayout fcaCl = (ConstraintLayout) rootView;

      id = R.id.fcaIvAppLogo;
      // Each lookup first stores its id in id, so if the result is null the break leaves the right
      // id for the error message.
      ImageView fcaIvAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (fcaIvAppLogo == null) {
        break missingId;
      }

      id = R.id.fcaLlEsiaAuth;
      LinearLayout fcaLlEsiaAuth = ViewBindings.findChildViewById(rootView, id);
      if (fcaLlEsiaAuth == null) {
        break missingId;
      }

      id = R.id.fcaLpiProgress;
      LinearProgressIndicator fcaLpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (fcaLpiProgress == null) {
        break missingId;
      }

      id = R.id.fcaToolbar;
      MaterialToolbar fcaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcaToolbar == null) {
        break missingId;
      }

      id = R.id.flGroupDebug;
      Group flGroupDebug = ViewBindings.findChildViewById(rootView, id);
      if (flGroupDebug == null) {
        break missingId;
      }

      id = R.id.flIvContourLogo;
      ImageView flIvContourLogo = ViewBindings.findChildViewById(rootView, id);
      if (flIvContourLogo == null) {
        break missingId;
      }

      id = R.id.flTvContourText;
      TextView flTvContourText = ViewBindings.findChildViewById(rootView, id);
      if (flTvContourText == null) {
        break missingId;
      }

      id = R.id.flTvVersionText;
      TextView flTvVersionText = ViewBindings.findChildViewById(rootView, id);
      if (flTvVersionText == null) {
        break missingId;
      }

      // The root is cast again to fill the private rootView, so rootView and fcaCl refer to one
      // object.
      return new FragmentCryptoAuthorizationBinding((ConstraintLayout) rootView, fcaCl,
          fcaIvAppLogo, fcaLlEsiaAuth, fcaLpiProgress, fcaToolbar, flGroupDebug, flIvContourLogo,
          flTvContourText, flTvVersionText);
    }
    // Reached only by a break; for example, if fcaToolbar is absent, id equals R.id.fcaToolbar and
    // the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
