/*
 * Binds the snackbar item layout, whose root is a LinearLayout, to typed references for seven
 * child views: an icon, an action control, a close control, a progress frame with its indicator
 * and text, and a message text. Callers either inflate the layout through one of the inflate
 * methods, which both end in bind, or pass an existing view straight to bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent, so a constructed binding
 * holds all seven views.
 */
package ru.ixberix.migrant.core.ui_messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.ixberix.migrant.core.ui_messages.R;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewSnackbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vsiIcon;

  @NonNull
  public final AdaptiveTextView vsiIvActionBtn;

  @NonNull
  public final ImageView vsiIvCloseBtn;

  @NonNull
  public final FrameLayout vsiProgress;

  @NonNull
  public final CircularProgressIndicator vsiProgressIndicator;

  @NonNull
  public final AdaptiveTextView vsiProgressText;

  @NonNull
  public final AdaptiveTextView vsiTvMessage;

  /**
   * Private, so instances come only from bind, and only after every child lookup has succeeded.
   */
  private ViewSnackbarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView vsiIcon,
      @NonNull AdaptiveTextView vsiIvActionBtn, @NonNull ImageView vsiIvCloseBtn,
      @NonNull FrameLayout vsiProgress, @NonNull CircularProgressIndicator vsiProgressIndicator,
      @NonNull AdaptiveTextView vsiProgressText, @NonNull AdaptiveTextView vsiTvMessage) {
    this.rootView = rootView;
    this.vsiIcon = vsiIcon;
    this.vsiIvActionBtn = vsiIvActionBtn;
    this.vsiIvCloseBtn = vsiIvCloseBtn;
    this.vsiProgress = vsiProgress;
    this.vsiProgressIndicator = vsiProgressIndicator;
    this.vsiProgressText = vsiProgressText;
    this.vsiTvMessage = vsiTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewSnackbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the parent only supplies layout params; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.view_snackbar_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, and the code after the block reports that id.
    missingId: {
      id = R.id.vsiIcon;
      ImageView vsiIcon = ViewBindings.findChildViewById(rootView, id);
      if (vsiIcon == null) {
        break missingId;
      }

      id = R.id.vsiIvActionBtn;
      AdaptiveTextView vsiIvActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (vsiIvActionBtn == null) {
        break missingId;
      }

      id = R.id.vsiIvCloseBtn;
      ImageView vsiIvCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (vsiIvCloseBtn == null) {
        break missingId;
      }

      id = R.id.vsiProgress;
      FrameLayout vsiProgress = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgress == null) {
        break missingId;
      }

      id = R.id.vsiProgressIndicator;
      CircularProgressIndicator vsiProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressIndicator == null) {
        break missingId;
      }

      id = R.id.vsiProgressText;
      AdaptiveTextView vsiProgressText = ViewBindings.findChildViewById(rootView, id);
      if (vsiProgressText == null) {
        break missingId;
      }

      id = R.id.vsiTvMessage;
      AdaptiveTextView vsiTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (vsiTvMessage == null) {
        break missingId;
      }

      // The cast expects the layout's LinearLayout root; a view of another type throws
      // ClassCastException.
      return new ViewSnackbarItemBinding((LinearLayout) rootView, vsiIcon, vsiIvActionBtn,
          vsiIvCloseBtn, vsiProgress, vsiProgressIndicator, vsiProgressText, vsiTvMessage);
    }
    // Reached only through a break; getResourceName turns the missing numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
