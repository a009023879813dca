/*
 * Binds the view_message_field_layout layout to typed final fields: a RelativeLayout root, a
 * Button, an ImageView and a LinearLayout. bind is reached through inflate or called on an
 * existing tree. It searches the three children in order, then casts the root, which also fills
 * vmflRlRoot. Any missing child makes it throw with that child's ID.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

/**
 * View binding класс для ViewMessageFieldLayout
 */
public final class ViewMessageFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button vmflBtnSend;

  @NonNull
  public final ImageView vmflIconAttach;

  @NonNull
  public final LinearLayout vmflLlMessage;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout vmflRlRoot;

  private ViewMessageFieldLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button vmflBtnSend, @NonNull ImageView vmflIconAttach,
      @NonNull LinearLayout vmflLlMessage, @NonNull RelativeLayout vmflRlRoot) {
    this.rootView = rootView;
    this.vmflBtnSend = vmflBtnSend;
    this.vmflIconAttach = vmflIconAttach;
    this.vmflLlMessage = vmflLlMessage;
    this.vmflRlRoot = vmflRlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_message_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageFieldLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ID is set before each search, so a break carries the first missing ID out. For example,
    // if vmflBtnSend is found and vmflIconAttach is absent, the message reports vmflIconAttach and
    // vmflLlMessage is never searched.
    missingId: {
      id = R.id.vmflBtnSend;
      Button vmflBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (vmflBtnSend == null) {
        break missingId;
      }

      id = R.id.vmflIconAttach;
      ImageView vmflIconAttach = ViewBindings.findChildViewById(rootView, id);
      if (vmflIconAttach == null) {
        break missingId;
      }

      id = R.id.vmflLlMessage;
      LinearLayout vmflLlMessage = ViewBindings.findChildViewById(rootView, id);
      if (vmflLlMessage == null) {
        break missingId;
      }

      // The cast runs after all three searches. A missing child is therefore reported ahead of a
      // ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout vmflRlRoot = (RelativeLayout) rootView;

      return new ViewMessageFieldLayoutBinding((RelativeLayout) rootView, vmflBtnSend,
          vmflIconAttach, vmflLlMessage, vmflRlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
