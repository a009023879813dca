/*
 * Binds the view_input_common_error layout, a ConstraintLayout root with one error text view, to
 * typed fields. The root is exposed both through getRoot and as viceClRoot, and bind throws when
 * the error text view is not found.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewInputCommonErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viceClRoot;

  @NonNull
  public final AdaptiveTextView viceTvError;

  private ViewInputCommonErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viceClRoot, @NonNull AdaptiveTextView viceTvError) {
    this.rootView = rootView;
    this.viceClRoot = viceClRoot;
    this.viceTvError = viceTvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputCommonErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root gets its layout params from parent, while attaching stays here;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ViewInputCommonErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_common_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputCommonErrorBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress to the error path.
    int id;
    missingId: {
      // Taken by cast because the lookup only looks below rootView; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout viceClRoot = (ConstraintLayout) rootView;

      // The resource id is vice_tv_error while the field is viceTvError, the id in camel case.
      id = R.id.vice_tv_error;
      AdaptiveTextView viceTvError = ViewBindings.findChildViewById(rootView, id);
      if (viceTvError == null) {
        break missingId;
      }

      return new ViewInputCommonErrorBinding((ConstraintLayout) rootView, viceClRoot, viceTvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
