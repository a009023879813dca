/*
 * Wraps the layout of one shimmer placeholder item, a frame root holding a shimmer layout. Either
 * inflate overload inflates the layout and passes its root to bind, which casts the root to
 * FrameLayout and finds the shimmer child by id. A missing child throws NullPointerException with
 * the child's resource name, so a returned binding has no null fields. Fields are final and set
 * once in the private constructor.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.ixberix.migrant.feature.profile.R;

/**
 * View binding for the {@code fragment_forgotten_old_contacts_trusted_bank_shimmer_item} layout.
 */
public final class FragmentForgottenOldContactsTrustedBankShimmerItemBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind passes the same object that is stored in ftbLlRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Корневой FrameLayout
   */
  @NonNull
  public final FrameLayout ftbLlRoot;

  /**
   * Базовая scroll-вьюшка шиммера
   */
  @NonNull
  public final ShimmerFrameLayout ftbNsvScrollContent;

  private FragmentForgottenOldContactsTrustedBankShimmerItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ftbLlRoot, @NonNull ShimmerFrameLayout ftbNsvScrollContent) {
    this.rootView = rootView;
    this.ftbLlRoot = ftbLlRoot;
    this.ftbNsvScrollContent = ftbNsvScrollContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgotten_old_contacts_trusted_bank_shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgottenOldContactsTrustedBankShimmerItemBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The cast comes first in the block, so a root that is not a FrameLayout throws
      // ClassCastException before the shimmer child is looked up.
      FrameLayout ftbLlRoot = (FrameLayout) rootView;

      id = R.id.ftbNsvScrollContent;
      // The only lookup: if it is absent, id still holds this id when the block is left. A view
      // with this id that is not a ShimmerFrameLayout throws ClassCastException at assignment
      // instead.
      ShimmerFrameLayout ftbNsvScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (ftbNsvScrollContent == null) {
        break missingId;
      }

      return new FragmentForgottenOldContactsTrustedBankShimmerItemBinding((FrameLayout) rootView,
          ftbLlRoot, ftbNsvScrollContent);
    }
    // Only a missing ftbNsvScrollContent can reach this point, so the message always ends in
    // id/ftbNsvScrollContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
