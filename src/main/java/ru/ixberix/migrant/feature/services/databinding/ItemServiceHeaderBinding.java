/*
 * Wraps item_service_header, a layout made of a single TextView that is exposed both as the root
 * and as a named field. Binding checks for null and casts, with no child lookups.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.feature.services.R;

public final class ItemServiceHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as the root TextView.
   */
  @NonNull
  public final TextView ishTvHeader;

  private ItemServiceHeaderBinding(@NonNull TextView rootView, @NonNull TextView ishTvHeader) {
    this.rootView = rootView;
    this.ishTvHeader = ishTvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_service_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHeaderBinding bind(@NonNull View rootView) {
    // Rejects null at run time with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    TextView ishTvHeader = (TextView) rootView;

    return new ItemServiceHeaderBinding((TextView) rootView, ishTvHeader);
  }
}
