/*
 * Gives typed access to the views of the view_active_appointment layout: its root ConstraintLayout
 * and five children found by id. Both inflate overloads end in bind. bind can also run on a tree
 * inflated elsewhere. bind looks each child up once, in a fixed order, and throws on the first one
 * that is absent, so any binding it returns holds every child.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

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

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.HorizontalDivider;

/**
 * Класс для доступа к вью
 */
public final class ViewActiveAppointmentBinding implements ViewBinding {
  /**
   * Top view of the layout and the same object as vaaClRoot. getRoot returns it so callers can
   * attach it or set it as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout vaaClRoot;

  @NonNull
  public final ConstraintLayout vaaClTutorial;

  @NonNull
  public final ImageView vaaIvArrow;

  @NonNull
  public final TextView vaaTvDate;

  @NonNull
  public final TextView vaaTvTitle;

  @NonNull
  public final HorizontalDivider vaaViewDivider;

  private ViewActiveAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout vaaClRoot, @NonNull ConstraintLayout vaaClTutorial,
      @NonNull ImageView vaaIvArrow, @NonNull TextView vaaTvDate, @NonNull TextView vaaTvTitle,
      @NonNull HorizontalDivider vaaViewDivider) {
    this.rootView = rootView;
    this.vaaClRoot = vaaClRoot;
    this.vaaClTutorial = vaaClTutorial;
    this.vaaIvArrow = vaaIvArrow;
    this.vaaTvDate = vaaTvDate;
    this.vaaTvTitle = vaaTvTitle;
    this.vaaViewDivider = vaaViewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is built without parent-derived layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_active_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveAppointmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is itself vaaClRoot, so it is cast rather than looked up. A root of another type
      // fails here with ClassCastException before any id is checked.
      ConstraintLayout vaaClRoot = (ConstraintLayout) rootView;

      id = R.id.vaaClTutorial;
      ConstraintLayout vaaClTutorial = ViewBindings.findChildViewById(rootView, id);
      if (vaaClTutorial == null) {
        break missingId;
      }

      id = R.id.vaaIvArrow;
      ImageView vaaIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (vaaIvArrow == null) {
        break missingId;
      }

      id = R.id.vaaTvDate;
      TextView vaaTvDate = ViewBindings.findChildViewById(rootView, id);
      if (vaaTvDate == null) {
        break missingId;
      }

      id = R.id.vaaTvTitle;
      TextView vaaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vaaTvTitle == null) {
        break missingId;
      }

      id = R.id.vaaViewDivider;
      HorizontalDivider vaaViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vaaViewDivider == null) {
        break missingId;
      }

      return new ViewActiveAppointmentBinding((ConstraintLayout) rootView, vaaClRoot, vaaClTutorial,
          vaaIvArrow, vaaTvDate, vaaTvTitle, vaaViewDivider);
    }
    // Reached only through a break, with id left at the lookup that returned null. For example, if
    // vaaClTutorial is found and vaaIvArrow is missing, the message carries the resource name of
    // vaaIvArrow rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
