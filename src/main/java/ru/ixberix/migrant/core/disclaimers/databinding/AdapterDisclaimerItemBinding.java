/*
 * Binds the views of the adapter_disclaimer_item layout: inflate() creates the view tree and
 * passes it to bind(), which looks up the close button, status icon and message text by ID and
 * wraps them with the root in one object. Callers reach the views through the public fields and
 * the whole tree through getRoot().
 */
package ru.ixberix.migrant.core.disclaimers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.disclaimers.R;

public final class AdapterDisclaimerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adiIvCloseBtn;

  @NonNull
  public final ImageView adiIvStatusIcon;

  @NonNull
  public final LinearLayout adiLlRoot;

  @NonNull
  public final TextView adiTvMessage;

  private AdapterDisclaimerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adiIvCloseBtn, @NonNull ImageView adiIvStatusIcon,
      @NonNull LinearLayout adiLlRoot, @NonNull TextView adiTvMessage) {
    this.rootView = rootView;
    this.adiIvCloseBtn = adiIvCloseBtn;
    this.adiIvStatusIcon = adiIvStatusIcon;
    this.adiLlRoot = adiLlRoot;
    this.adiTvMessage = adiTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDisclaimerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDisclaimerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by the addView below, so it happens once and only when asked.
    View root = inflater.inflate(R.layout.adapter_disclaimer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDisclaimerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result, so breaking out of this block
    // leaves id naming the first missing view, which the error message below reports.
    missingId: {
      id = R.id.adiIvCloseBtn;
      ImageView adiIvCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (adiIvCloseBtn == null) {
        break missingId;
      }

      id = R.id.adiIvStatusIcon;
      ImageView adiIvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (adiIvStatusIcon == null) {
        break missingId;
      }

      // The root itself serves as adiLlRoot; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout adiLlRoot = (LinearLayout) rootView;

      id = R.id.adiTvMessage;
      TextView adiTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (adiTvMessage == null) {
        break missingId;
      }

      return new AdapterDisclaimerItemBinding((LinearLayout) rootView, adiIvCloseBtn,
          adiIvStatusIcon, adiLlRoot, adiTvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
