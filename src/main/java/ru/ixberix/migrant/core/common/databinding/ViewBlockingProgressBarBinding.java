/*
 * Binds the blocking progress bar layout, whose root LinearLayout doubles as loadingLayout.
 * inflate builds R.layout.view_blocking_progress_bar and passes the root to bind. bind needs only
 * one child lookup, for loadingTransparentView, and casts the root for both loadingLayout and
 * rootView.
 */
package ru.ixberix.migrant.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.R;

public final class ViewBlockingProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final View loadingTransparentView;

  private ViewBlockingProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull View loadingTransparentView) {
    this.rootView = rootView;
    // Same object as rootView, since bind passes the cast root for both.
    this.loadingLayout = loadingLayout;
    this.loadingTransparentView = loadingTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blocking_progress_bar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because it is dereferenced here despite
      // being @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingProgressBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    LinearLayout loadingLayout = (LinearLayout) rootView;

    // Only loadingTransparentView is looked up; a miss leaves id holding
    // R.id.loadingTransparentView and falls through to the throw.
    int id;
    missingId: {
      id = R.id.loadingTransparentView;
      View loadingTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTransparentView == null) {
        break missingId;
      }

      return new ViewBlockingProgressBarBinding((LinearLayout) rootView, loadingLayout,
          loadingTransparentView);
    }
    // Reached only when the lookup fails; the NullPointerException carries the resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
