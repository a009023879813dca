/*
 * Gives typed access to the views of the fragment_login layout: a login button, the app and
 * contour logos, contour and version text, and a Group covering some of them. The inflate
 * overloads create the tree from that layout, and bind checks each required child in declaration
 * order. bind then returns a fully populated instance or throws, naming the first missing id. The
 * root ConstraintLayout has no public field and is reached only through getRoot.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot is the only way to reach it, because no public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton flBtnLogin;

  /**
   * A ConstraintLayout Group: its visibility is applied to every view it references, so those
   * views change together.
   */
  @NonNull
  public final Group flGroupDebug;

  @NonNull
  public final ImageView flIvAppLogo;

  @NonNull
  public final ImageView flIvContourLogo;

  @NonNull
  public final TextView flTvContourText;

  @NonNull
  public final TextView flTvVersionText;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton flBtnLogin, @NonNull Group flGroupDebug,
      @NonNull ImageView flIvAppLogo, @NonNull ImageView flIvContourLogo,
      @NonNull TextView flTvContourText, @NonNull TextView flTvVersionText) {
    this.rootView = rootView;
    this.flBtnLogin = flBtnLogin;
    this.flGroupDebug = flGroupDebug;
    this.flIvAppLogo = flIvAppLogo;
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
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false for the inflater, so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true; otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits this block by break with id holding the failing id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.flBtnLogin;
      PrimaryButton flBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (flBtnLogin == null) {
        break missingId;
      }

      id = R.id.flGroupDebug;
      Group flGroupDebug = ViewBindings.findChildViewById(rootView, id);
      if (flGroupDebug == null) {
        break missingId;
      }

      id = R.id.flIvAppLogo;
      ImageView flIvAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (flIvAppLogo == null) {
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

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root of the wrong class would raise ClassCastException.
      return new FragmentLoginBinding((ConstraintLayout) rootView, flBtnLogin, flGroupDebug,
          flIvAppLogo, flIvContourLogo, flTvContourText, flTvVersionText);
    }
    // Converts the integer id to its resource name, for example one ending in id/flBtnLogin when
    // the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
