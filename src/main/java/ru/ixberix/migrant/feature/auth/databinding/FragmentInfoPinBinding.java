/*
 * Gives typed access to the views of the fragment_info_pin layout: a toolbar, an image, header and
 * description text, and a continue button. The inflate overloads create the tree, and bind returns
 * an instance only after every required child has been found. Otherwise bind throws, naming the
 * first id that is missing. The root ConstraintLayout is exposed both by getRoot and as
 * frameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.auth.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentInfoPinBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as frameLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton btnContinue;

  @NonNull
  public final TopAppBarView fmToolbar;

  /**
   * The root ConstraintLayout itself, obtained in bind by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private constructor; bind is the only caller and passes views already checked non-null.
   */
  private FragmentInfoPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton btnContinue, @NonNull TopAppBarView fmToolbar,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView img,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.fmToolbar = fmToolbar;
    this.frameLayout = frameLayout;
    this.img = img;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters for it, while attachment waits for
    // the check below.
    View root = inflater.inflate(R.layout.fragment_info_pin, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoPinBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id set to the id just tried, so the throw below
    // names that view.
    missingId: {
      id = R.id.btnContinue;
      PrimaryButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.fmToolbar;
      TopAppBarView fmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fmToolbar == null) {
        break missingId;
      }

      // The root's own id cannot be found by findChildViewById, which searches only children, so
      // the root is cast. The cast comes after two lookups, so a missing btnContinue or fmToolbar
      // is reported before any ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new FragmentInfoPinBinding((ConstraintLayout) rootView, btnContinue, fmToolbar,
          frameLayout, img, tvDescription, tvHeader);
    }
    // For example, if tvHeader is missing, id is R.id.tvHeader and the message ends with that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
