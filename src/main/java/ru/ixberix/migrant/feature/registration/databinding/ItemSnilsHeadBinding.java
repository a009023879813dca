/*
 * Wraps the item_snils_head layout, whose root is a single TextView, so tvSnilsTitle and the root
 * are the same view. inflate creates it without attaching and passes it to bind, which checks only
 * that the root is non-null and is a TextView.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.registration.R;

public final class ItemSnilsHeadBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSnilsTitle;

  private ItemSnilsHeadBinding(@NonNull TextView rootView, @NonNull TextView tvSnilsTitle) {
    this.rootView = rootView;
    this.tvSnilsTitle = tvSnilsTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnilsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnilsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_snils_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnilsHeadBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a plain message
    // instead of failing at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the title is the root; a root of any other type throws
    // ClassCastException here.
    TextView tvSnilsTitle = (TextView) rootView;

    return new ItemSnilsHeadBinding((TextView) rootView, tvSnilsTitle);
  }
}
