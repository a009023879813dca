/*
 * Wraps the shimmer placeholder layout, whose root is its only bound view. bind checks for null,
 * casts the root to LinearLayout and stores it twice, once as the root and once as ftbLlRoot. It
 * can be inflated on its own or bound as a nested part of another layout.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.profile.R;

/**
 * View binding for the {@code fragment_forgotten_old_contacts_trusted_bank_shimmer} layout.
 */
public final class FragmentForgottenOldContactsTrustedBankShimmerBinding implements ViewBinding {
  /**
   * Holds the same object as ftbLlRoot, since bind passes the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Корневой LinearLayout
   */
  @NonNull
  public final LinearLayout ftbLlRoot;

  private FragmentForgottenOldContactsTrustedBankShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ftbLlRoot) {
    this.rootView = rootView;
    this.ftbLlRoot = ftbLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgotten_old_contacts_trusted_bank_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only failure modes are a null root, caught here with
    // message "rootView", and a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is another type, for example when an enclosing
    // layout places a different view under the embedded id.
    LinearLayout ftbLlRoot = (LinearLayout) rootView;

    return new FragmentForgottenOldContactsTrustedBankShimmerBinding((LinearLayout) rootView,
        ftbLlRoot);
  }
}
