/*
 * View binding for the chip_view_layout layout, whose LinearLayout root holds a single required
 * RecyclerView. inflate() expands the layout and defers to bind(), which finds the RecyclerView by
 * id and throws a NullPointerException naming it when it is absent.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ChipViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cvlRvContainer;

  private ChipViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cvlRvContainer) {
    this.rootView = rootView;
    this.cvlRvContainer = cvlRvContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, yet parent still supplies layout params; the root
    // is added afterwards only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.chip_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    missingId: {
      id = R.id.cvlRvContainer;
      RecyclerView cvlRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvlRvContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ChipViewLayoutBinding((LinearLayout) rootView, cvlRvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
