/*
 * Binds the view_zdrav_disclaimer layout, a LinearLayout root with a description text and a
 * button, to typed fields, so callers fill the disclaimer without searching by id. inflate builds
 * the tree and passes it to bind. bind casts the root, resolves both children in order and throws
 * NullPointerException with the resource name of the first one absent.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Класс для доступа к вью
 */
public final class ViewZdravDisclaimerBinding implements ViewBinding {
  /**
   * Top view of the layout and the same object as vzdLlZdradDisclaimerRoot. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vzdLlZdradDisclaimerRoot;

  @NonNull
  public final TextButton vzdTbZdradDisclaimerButton;

  @NonNull
  public final TextView vzdTvZdradDisclaimerDesc;

  private ViewZdravDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vzdLlZdradDisclaimerRoot,
      @NonNull TextButton vzdTbZdradDisclaimerButton,
      @NonNull TextView vzdTvZdradDisclaimerDesc) {
    this.rootView = rootView;
    this.vzdLlZdradDisclaimerRoot = vzdLlZdradDisclaimerRoot;
    this.vzdTbZdradDisclaimerButton = vzdTbZdradDisclaimerButton;
    this.vzdTvZdradDisclaimerDesc = vzdTvZdradDisclaimerDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZdravDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZdravDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate addView call, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_zdrav_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZdravDisclaimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, and a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout vzdLlZdradDisclaimerRoot = (LinearLayout) rootView;

      id = R.id.vzdTbZdradDisclaimerButton;
      TextButton vzdTbZdradDisclaimerButton = ViewBindings.findChildViewById(rootView, id);
      if (vzdTbZdradDisclaimerButton == null) {
        break missingId;
      }

      // Checked only after the button was found, so when both are missing the exception names the
      // button.
      id = R.id.vzdTvZdradDisclaimerDesc;
      TextView vzdTvZdradDisclaimerDesc = ViewBindings.findChildViewById(rootView, id);
      if (vzdTvZdradDisclaimerDesc == null) {
        break missingId;
      }

      return new ViewZdravDisclaimerBinding((LinearLayout) rootView, vzdLlZdradDisclaimerRoot,
          vzdTbZdradDisclaimerButton, vzdTvZdradDisclaimerDesc);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // turns that int into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
