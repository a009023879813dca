/*
 * Binds the view_common_input_error_text layout, whose ConstraintLayout root contains one error
 * text view. The vcierClRoot field is the root itself, so bind performs a single lookup and throws
 * if the error view is absent.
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

public final class ViewCommonInputErrorTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout vcierClRoot;

  @NonNull
  public final AdaptiveTextView vcierTvError;

  private ViewCommonInputErrorTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vcierClRoot, @NonNull AdaptiveTextView vcierTvError) {
    this.rootView = rootView;
    this.vcierClRoot = vcierClRoot;
    this.vcierTvError = vcierTvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonInputErrorTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; passing true with a null parent makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static ViewCommonInputErrorTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_input_error_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonInputErrorTextBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the error path can report which id was absent.
    int id;
    missingId: {
      // Cast first, with no lookup, because findChildViewById only searches below rootView; a root
      // of another type throws ClassCastException here.
      ConstraintLayout vcierClRoot = (ConstraintLayout) rootView;

      id = R.id.vcierTvError;
      AdaptiveTextView vcierTvError = ViewBindings.findChildViewById(rootView, id);
      if (vcierTvError == null) {
        break missingId;
      }

      // rootView and vcierClRoot are the same object, so getRoot() and vcierClRoot refer to one
      // view.
      return new ViewCommonInputErrorTextBinding((ConstraintLayout) rootView, vcierClRoot,
          vcierTvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
