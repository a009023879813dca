/*
 * Binds the dialog_rate_app layout to typed fields for its root, two buttons, two images and two
 * text views. inflate builds the view tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up each required child by ID and either returns a binding holding them all or throws
 * an exception naming the first ID it could not find.
 */
package ru.ixberix.migrant.feature.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.rating.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class DialogRateAppBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SecondaryButton draBtnDislike;

  public final PrimaryButton draBtnLike;

  public final ConstraintLayout draClRoot;

  public final ImageView draIvRobot;

  public final ImageView draIvShatter;

  public final TextView draIvTitle;

  public final TextView draTvDescription;

  private DialogRateAppBinding(ConstraintLayout rootView,
      SecondaryButton draBtnDislike, PrimaryButton draBtnLike,
      ConstraintLayout draClRoot, ImageView draIvRobot,
      ImageView draIvShatter, TextView draIvTitle,
      TextView draTvDescription) {
    this.rootView = rootView;
    this.draBtnDislike = draBtnDislike;
    this.draBtnLike = draBtnLike;
    this.draClRoot = draClRoot;
    this.draIvRobot = draIvRobot;
    this.draIvShatter = draIvShatter;
    this.draIvTitle = draIvTitle;
    this.draTvDescription = draTvDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogRateAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateAppBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, so it only supplies layout params and
    // attaching happens below. If attachToParent is true, the parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRateAppBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.draBtnDislike;
      SecondaryButton draBtnDislike = ViewBindings.findChildViewById(rootView, id);
      if (draBtnDislike == null) {
        break missingId;
      }

      id = R.id.draBtnLike;
      PrimaryButton draBtnLike = ViewBindings.findChildViewById(rootView, id);
      if (draBtnLike == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast directly, so the layout's top view must be a
      // ConstraintLayout or a ClassCastException is thrown.
      ConstraintLayout draClRoot = (ConstraintLayout) rootView;

      id = R.id.draIvRobot;
      ImageView draIvRobot = ViewBindings.findChildViewById(rootView, id);
      if (draIvRobot == null) {
        break missingId;
      }

      id = R.id.draIvShatter;
      ImageView draIvShatter = ViewBindings.findChildViewById(rootView, id);
      if (draIvShatter == null) {
        break missingId;
      }

      id = R.id.draIvTitle;
      TextView draIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (draIvTitle == null) {
        break missingId;
      }

      id = R.id.draTvDescription;
      TextView draTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (draTvDescription == null) {
        break missingId;
      }

      return new DialogRateAppBinding((ConstraintLayout) rootView, draBtnDislike, draBtnLike,
          draClRoot, draIvRobot, draIvShatter, draIvTitle, draTvDescription);
    }
    // This is reached only through a break. The exception message carries the resource name for
    // id, so a missing title view would be reported by its draIvTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
