/*
 * Inflates the error screen layout and exposes its views, including the close icon, the two action
 * buttons and the text views, as public final fields, with getRoot returning the root
 * ConstraintLayout. Inflation always goes through bind, which looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first missing id. fsiClRoot is the root
 * itself, taken by a cast rather than found by a search.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentBiometriaErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossClose;

  @NonNull
  public final NestedScrollView ffpnNsvScrollContainer;

  @NonNull
  public final LinearLayout fsiClContent;

  /**
   * Same object as rootView; bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout fsiClRoot;

  @NonNull
  public final ImageView fsiLavCartoon;

  @NonNull
  public final PrimaryButton fsiPbRetakeSelfie;

  @NonNull
  public final SecondaryButton fsiSbToMain;

  @NonNull
  public final TextView fsiTvDescription;

  @NonNull
  public final TextView fsiTvTakeSelfie;

  private FragmentBiometriaErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossClose, @NonNull NestedScrollView ffpnNsvScrollContainer,
      @NonNull LinearLayout fsiClContent, @NonNull ConstraintLayout fsiClRoot,
      @NonNull ImageView fsiLavCartoon, @NonNull PrimaryButton fsiPbRetakeSelfie,
      @NonNull SecondaryButton fsiSbToMain, @NonNull TextView fsiTvDescription,
      @NonNull TextView fsiTvTakeSelfie) {
    this.rootView = rootView;
    this.crossClose = crossClose;
    this.ffpnNsvScrollContainer = ffpnNsvScrollContainer;
    this.fsiClContent = fsiClContent;
    this.fsiClRoot = fsiClRoot;
    this.fsiLavCartoon = fsiLavCartoon;
    this.fsiPbRetakeSelfie = fsiPbRetakeSelfie;
    this.fsiSbToMain = fsiSbToMain;
    this.fsiTvDescription = fsiTvDescription;
    this.fsiTvTakeSelfie = fsiTvTakeSelfie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometriaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because attaching is done by addView
   * after inflation.
   */
  @NonNull
  public static FragmentBiometriaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; attaching to the
    // parent happens only through the addView call.
    View root = inflater.inflate(R.layout.fragment_biometria_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; children must exist below it with matching ids and
   * classes.
   */
  @NonNull
  public static FragmentBiometriaErrorBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error message.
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

      id = R.id.fsiClContent;
      LinearLayout fsiClContent = ViewBindings.findChildViewById(rootView, id);
      if (fsiClContent == null) {
        break missingId;
      }

      // The root needs no lookup or null check; a root of another class throws ClassCastException
      // here.
      ConstraintLayout fsiClRoot = (ConstraintLayout) rootView;

      id = R.id.fsiLavCartoon;
      ImageView fsiLavCartoon = ViewBindings.findChildViewById(rootView, id);
      if (fsiLavCartoon == null) {
        break missingId;
      }

      id = R.id.fsiPbRetakeSelfie;
      // The view with this id must be a PrimaryButton or a subclass; any other class throws
      // ClassCastException on assignment rather than the missing-view error.
      PrimaryButton fsiPbRetakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (fsiPbRetakeSelfie == null) {
        break missingId;
      }

      id = R.id.fsiSbToMain;
      SecondaryButton fsiSbToMain = ViewBindings.findChildViewById(rootView, id);
      if (fsiSbToMain == null) {
        break missingId;
      }

      id = R.id.fsiTvDescription;
      TextView fsiTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsiTvDescription == null) {
        break missingId;
      }

      id = R.id.fsiTvTakeSelfie;
      TextView fsiTvTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (fsiTvTakeSelfie == null) {
        break missingId;
      }

      return new FragmentBiometriaErrorBinding((ConstraintLayout) rootView, crossClose,
          ffpnNsvScrollContainer, fsiClContent, fsiClRoot, fsiLavCartoon, fsiPbRetakeSelfie,
          fsiSbToMain, fsiTvDescription, fsiTvTakeSelfie);
    }
    // Reached only by a break, with id left at the first lookup that failed in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
