/*
 * Holds typed references to the views of the error_screen layout. inflate builds the layout and
 * hands it to bind, which looks up each required child by id. bind either returns a binding or
 * throws, naming the first id it could not find.
 */
package ru.ixberix.migrant.feature.region.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.region.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class ErrorScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout esClContainer;

  @NonNull
  public final TextView esTvDescription;

  @NonNull
  public final TextButton esTvDetectAuto;

  private ErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout esClContainer, @NonNull TextView esTvDescription,
      @NonNull TextButton esTvDetectAuto) {
    this.rootView = rootView;
    this.esClContainer = esClContainer;
    this.esTvDescription = esTvDescription;
    this.esTvDetectAuto = esTvDetectAuto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done here instead, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a failed lookup leaves the block with id holding
    // the id that was not found, for the error path below.
    missingId: {
      // The container is the root itself, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout esClContainer = (ConstraintLayout) rootView;

      id = R.id.esTvDescription;
      TextView esTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (esTvDescription == null) {
        break missingId;
      }

      id = R.id.esTvDetectAuto;
      TextButton esTvDetectAuto = ViewBindings.findChildViewById(rootView, id);
      if (esTvDetectAuto == null) {
        break missingId;
      }

      return new ErrorScreenBinding((ConstraintLayout) rootView, esClContainer, esTvDescription,
          esTvDetectAuto);
    }
    // Example: if esTvDetectAuto is absent, id still equals R.id.esTvDetectAuto and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
