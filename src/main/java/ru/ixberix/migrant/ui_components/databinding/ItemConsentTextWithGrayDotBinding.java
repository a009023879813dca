/*
 * Binds the item_consent_text_with_gray_dot layout, a LinearLayout root with one TextView child,
 * to the field ictwgdTvTitle. inflate inflates the layout and may attach the root, then bind looks
 * up the TextView and either builds the binding or throws with the missing view's resource name.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class ItemConsentTextWithGrayDotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ictwgdTvTitle;

  private ItemConsentTextWithGrayDotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ictwgdTvTitle) {
    this.rootView = rootView;
    this.ictwgdTvTitle = ictwgdTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsentTextWithGrayDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsentTextWithGrayDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit that
    // parent; the optional addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_consent_text_with_gray_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsentTextWithGrayDotBinding bind(@NonNull View rootView) {
    // On a missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      id = R.id.ictwgdTvTitle;
      TextView ictwgdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ictwgdTvTitle == null) {
        break missingId;
      }

      // Reached only when the TextView was found; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new ItemConsentTextWithGrayDotBinding((LinearLayout) rootView, ictwgdTvTitle);
    }
    // getResourceName converts the numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
