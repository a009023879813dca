/*
 * Binds the item_fragment layout, whose root is a FrameLayout that also serves as ifFlStartId, so
 * both fields refer to one view. bind checks only for null and casts; it has no child lookup and
 * no missing-view error path.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.ui_components.R;

public final class ItemFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ifFlStartId;

  private ItemFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ifFlStartId) {
    this.rootView = rootView;
    this.ifFlStartId = ifFlStartId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is only a hint and does not stop a null at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout ifFlStartId = (FrameLayout) rootView;

    return new ItemFragmentBinding((FrameLayout) rootView, ifFlStartId);
  }
}
