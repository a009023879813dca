/*
 * Binds view_card_thorobber_without_circle, a FrameLayout root that holds one progress bar. Only
 * that progress bar has to be found. FragmentPinBinding calls bind on its included loading view,
 * so a failure here shows up while the PIN layout is being bound.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;

public final class ViewCardThorobberWithoutCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root without a lookup.
   */
  @NonNull
  public final FrameLayout vctClRoot;

  @NonNull
  public final ProgressBar vctProgressBar;

  private ViewCardThorobberWithoutCircleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vctClRoot, @NonNull ProgressBar vctProgressBar) {
    this.rootView = rootView;
    this.vctClRoot = vctClRoot;
    this.vctProgressBar = vctProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardThorobberWithoutCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardThorobberWithoutCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_thorobber_without_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardThorobberWithoutCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before id is assigned, so a root that is not a FrameLayout throws
      // ClassCastException and never reaches the missing-view message; Java's definite-assignment
      // rule still holds because no break comes before id is set.
      FrameLayout vctClRoot = (FrameLayout) rootView;

      id = R.id.vct_progress_bar;
      ProgressBar vctProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vctProgressBar == null) {
        break missingId;
      }

      // Both the root and vctClRoot receive the same cast view.
      return new ViewCardThorobberWithoutCircleBinding((FrameLayout) rootView, vctClRoot,
          vctProgressBar);
    }
    // Only a missing progress bar leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
