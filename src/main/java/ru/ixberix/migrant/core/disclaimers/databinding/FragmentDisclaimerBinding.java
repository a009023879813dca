/*
 * Binds the fragment_disclaimer layout, holding its confirm and skip buttons, image, title and
 * description alongside the ConstraintLayout root. inflate() builds the view tree and defers to
 * bind(), which can also be called on a tree inflated elsewhere. Either path ends with all five
 * child views found or with a NullPointerException naming the one that is absent.
 */
package ru.ixberix.migrant.core.disclaimers.databinding;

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

import ru.ixberix.migrant.core.disclaimers.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SecondaryButton skipButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton confirmButton, @NonNull ImageView image,
      @NonNull SecondaryButton skipButton, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.image = image;
    this.skipButton = skipButton;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and the explicit
    // addView below runs when attachToParent is true, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, confirmButton first and tvTitle last, and each sets id first;
    // if confirmButton exists but image does not, the break leaves id equal to R.id.image and only
    // that name is reported.
    missingId: {
      id = R.id.confirmButton;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.skipButton;
      SecondaryButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new FragmentDisclaimerBinding((ConstraintLayout) rootView, confirmButton, image,
          skipButton, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
