/*
 * Wraps the views of the fragment_save_elap_error layout: a PrimaryButton, a SecondaryButton,
 * three ImageViews and two TextViews, plus the root ConstraintLayout. The inflate overloads
 * inflate the layout detached, attach it to the parent only on request, and hand the root to bind.
 * bind requires all seven child ids to be found in the listed order and throws a
 * NullPointerException naming the first missing one. Otherwise it stores the root under both
 * getRoot and frameLayout.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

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

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentSaveElapErrorBinding implements ViewBinding {
  /**
   * Shared with frameLayout, since both come from the same cast root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton btnFirst;

  @NonNull
  public final SecondaryButton btnSecond;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView ivBackArrow;

  /**
   * ivCross and ivCrossMain are separate ImageViews, looked up by two distinct ids.
   */
  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivCrossMain;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentSaveElapErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton btnFirst, @NonNull SecondaryButton btnSecond,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivCross, @NonNull ImageView ivCrossMain,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.frameLayout = frameLayout;
    this.ivBackArrow = ivBackArrow;
    this.ivCross = ivCross;
    this.ivCrossMain = ivCrossMain;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveElapErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveElapErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_save_elap_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveElapErrorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Leaving this labeled block by break means a lookup failed, and id then still holds the id of
    // that lookup.
    missingId: {
      id = R.id.btnFirst;
      PrimaryButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btnSecond;
      SecondaryButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so it needs no id check, but it must be a
      // ConstraintLayout or a ClassCastException follows.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.ivCrossMain;
      ImageView ivCrossMain = ViewBindings.findChildViewById(rootView, id);
      if (ivCrossMain == null) {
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

      return new FragmentSaveElapErrorBinding((ConstraintLayout) rootView, btnFirst, btnSecond,
          frameLayout, ivBackArrow, ivCross, ivCrossMain, tvDescription, tvTitle);
    }
    // For example, with ivCrossMain missing, btnFirst through ivCross have been found and id holds
    // R.id.ivCrossMain, whose resource name ends up in the message; tvDescription and tvTitle are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
