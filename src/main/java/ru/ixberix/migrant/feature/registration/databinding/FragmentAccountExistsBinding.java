/*
 * Holds typed references to the views of the fragment_account_exists layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind finds each required child by id in a fixed order, throws on the first one missing,
 * and otherwise calls the private constructor. The resulting object's fields are final, and
 * getRoot returns the same ConstraintLayout that frameLayout points to.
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

import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentAccountExistsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as frameLayout, because bind casts the one root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton buttonChange;

  @NonNull
  public final PrimaryButton buttonEnter;

  @NonNull
  public final SecondaryButton buttonNotMe;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  private FragmentAccountExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton buttonChange, @NonNull PrimaryButton buttonEnter,
      @NonNull SecondaryButton buttonNotMe, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView img, @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.buttonEnter = buttonEnter;
    this.buttonNotMe = buttonNotMe;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAccountExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attachToRoot
    // stays false. Attaching, when asked, is done by the explicit addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_exists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountExistsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw after this block, so that code runs only when
    // a lookup returned null.
    missingId: {
      id = R.id.button_change;
      TextButton buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.button_enter;
      PrimaryButton buttonEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.button_not_me;
      SecondaryButton buttonNotMe = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotMe == null) {
        break missingId;
      }

      // The root itself serves as frameLayout. This cast and the one in the return throw
      // ClassCastException if the layout's root is not a ConstraintLayout.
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

      return new FragmentAccountExistsBinding((ConstraintLayout) rootView, buttonChange,
          buttonEnter, buttonNotMe, frameLayout, img, tvDescription, tvHeader);
    }
    // Example: if button_change and button_enter are found but button_not_me is not, id still
    // holds R.id.button_not_me. The message then ends with its full resource name in the form
    // package:id/button_not_me, and the later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
