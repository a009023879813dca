/*
 * Binds the passport list divider row: a FrameLayout root holding one HorizontalDivider. Both
 * inflate variants inflate the row layout and hand it to bind, which requires the divider child
 * and returns a holder exposing it alongside the root.
 */
package ru.ixberix.migrant.feature.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.passport.R;
import ru.obvera.uikit.view.HorizontalDivider;

public final class PassportListDividerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalDivider divider;

  private PassportListDividerItemBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalDivider divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportListDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportListDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so the parent only shapes its layout params;
    // attaching, when asked for, happens separately and then needs a non-null parent.
    View root = inflater.inflate(R.layout.passport_list_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportListDividerItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and falls through to the exception naming the
    // divider id.
    missingId: {
      id = R.id.divider;
      HorizontalDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Only a FrameLayout root passes this cast.
      return new PassportListDividerItemBinding((FrameLayout) rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
