/*
 * Gives typed access to the views of the fragment_authorization layout so callers need no repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required child by id and either returns a fully populated instance or throws, naming the
 * first id it could not find. The root ConstraintLayout is held privately for getRoot and again
 * publicly as faCl, because the root carries that id itself.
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

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.auth.R;
import ru.ixberix.migrant.ui_components.common.view.GuWebView;

public final class FragmentAuthorizationBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns, so it is what a fragment installs as
   * its view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final ConstraintLayout faCl;

  @NonNull
  public final ImageView faIvAppLogo;

  @NonNull
  public final GuWebView faWv;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views are shown or hidden together.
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
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull ConstraintLayout faCl,
      @NonNull ImageView faIvAppLogo, @NonNull GuWebView faWv, @NonNull Group flGroupDebug,
      @NonNull ImageView flIvContourLogo, @NonNull TextView flTvContourText,
      @NonNull TextView flTvVersionText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.faCl = faCl;
    this.faIvAppLogo = faIvAppLogo;
    this.faWv = faWv;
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
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToParent is held false, so the inflater can build the
    // root's layout parameters for that parent without adding the root yet.
    View root = inflater.inflate(R.layout.fragment_authorization, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried, so
    // the message below names exactly that view; the lookup order decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root, which carries
      // this id, is taken by a cast; a root of another class throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout faCl = (ConstraintLayout) rootView;

      id = R.id.faIvAppLogo;
      ImageView faIvAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (faIvAppLogo == null) {
        break missingId;
      }

      id = R.id.faWv;
      GuWebView faWv = ViewBindings.findChildViewById(rootView, id);
      if (faWv == null) {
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

      return new FragmentAuthorizationBinding((ConstraintLayout) rootView, appbar, faCl,
          faIvAppLogo, faWv, flGroupDebug, flIvContourLogo, flTvContourText, flTvVersionText);
    }
    // getResourceName turns the integer into a package:type/entry name, so a missing web view is
    // reported by a name ending in id/faWv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
