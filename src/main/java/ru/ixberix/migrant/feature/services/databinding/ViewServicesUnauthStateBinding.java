/*
 * Inflates or wraps the layout shown to an unauthenticated user of the services feature, and keeps
 * typed references to its views: two text buttons, an image, a title and a description. Both
 * inflate overloads build the layout without attaching it, add the root to the parent only when
 * asked, and then hand off to bind. bind looks up each child by id and stops at the first one that
 * is absent. Callers reach the child views through the public final fields and the layout root
 * through getRoot.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.services.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ViewServicesUnauthStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton vsusBtnEnter;

  @NonNull
  public final TextButton vsusBtnRegistration;

  @NonNull
  public final ConstraintLayout vsusClContainer;

  @NonNull
  public final ImageView vsusIv;

  @NonNull
  public final TextView vsusTvDescription;

  @NonNull
  public final TextView vsusTvTitle;

  private ViewServicesUnauthStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton vsusBtnEnter, @NonNull TextButton vsusBtnRegistration,
      @NonNull ConstraintLayout vsusClContainer, @NonNull ImageView vsusIv,
      @NonNull TextView vsusTvDescription, @NonNull TextView vsusTvTitle) {
    this.rootView = rootView;
    this.vsusBtnEnter = vsusBtnEnter;
    this.vsusBtnRegistration = vsusBtnRegistration;
    this.vsusClContainer = vsusClContainer;
    this.vsusIv = vsusIv;
    this.vsusTvDescription = vsusTvDescription;
    this.vsusTvTitle = vsusTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServicesUnauthStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServicesUnauthStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so the returned root
    // is always the inflated layout and never the parent. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_services_unauth_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServicesUnauthStateBinding bind(@NonNull View rootView) {
    // Falls through to the exception with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vsusBtnEnter;
      TextButton vsusBtnEnter = (TextButton) ViewBindings.findChildViewById(rootView, id);
      if (vsusBtnEnter == null) {
        break missingId;
      }

      id = R.id.vsusBtnRegistration;
      TextButton vsusBtnRegistration = (TextButton) ViewBindings.findChildViewById(rootView, id);
      if (vsusBtnRegistration == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself. This cast throws
      // ClassCastException if the root is not a ConstraintLayout, even after both buttons were
      // found.
      ConstraintLayout vsusClContainer = (ConstraintLayout) rootView;

      id = R.id.vsusIv;
      ImageView vsusIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vsusIv == null) {
        break missingId;
      }

      id = R.id.vsusTvDescription;
      TextView vsusTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vsusTvDescription == null) {
        break missingId;
      }

      id = R.id.vsusTvTitle;
      TextView vsusTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vsusTvTitle == null) {
        break missingId;
      }

      return new ViewServicesUnauthStateBinding((ConstraintLayout) rootView, vsusBtnEnter,
          vsusBtnRegistration, vsusClContainer, vsusIv, vsusTvDescription, vsusTvTitle);
    }
    // id still holds the last id assigned before the break. For example, if only the title lookup
    // returns null, id is R.id.vsusTvTitle and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
