/*
 * Ties the personal-info intro layout, with its app bar, image, header, description, progress bar
 * and continue button, to typed non-null references. The inflate methods create the layout and
 * delegate to bind. bind checks each required child by id in order and throws NullPointerException
 * naming the first one it cannot find; otherwise it builds the binding through the private
 * constructor.
 */
package ru.ixberix.migrant.feature.registration.databinding;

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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentPersonalInfoIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton buttonContinue;

  /**
   * Refers to the root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  /**
   * Assigns the arguments unchanged; bind is its only caller and has already rejected nulls.
   */
  private FragmentPersonalInfoIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull PrimaryButton buttonContinue,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView img,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull TextView tvDescription,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContinue = buttonContinue;
    this.frameLayout = frameLayout;
    this.img = img;
    this.pbCompletion = pbCompletion;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, with no container from which to take layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params; attaching is done below so the returned
    // view is always this layout's root.
    View root = inflater.inflate(R.layout.fragment_personal_info_intro, parent, false);
    // Requesting an attach without a parent throws NullPointerException when addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoIntroBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookup order is appbar, button_continue, img, pb_completion, tvDescription, tvHeader;
    // when several are absent, the earliest in that order is the one reported.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // Casts the root without searching, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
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

      return new FragmentPersonalInfoIntroBinding((ConstraintLayout) rootView, appbar,
          buttonContinue, frameLayout, img, pbCompletion, tvDescription, tvHeader);
    }
    // id still holds the last id assigned before the break, for example R.id.img when the image is
    // absent, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
