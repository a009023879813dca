/*
 * Binds the widget_elap_item_restricted layout to typed fields. inflate turns the layout resource
 * into a view tree, can add it to a parent, and then hands it to bind. bind looks up each required
 * child by ID and builds the holder. The root view must be a FrameLayout, and it is exposed twice:
 * through getRoot and as weciFlRoot. If any required child is missing, binding stops with a
 * NullPointerException that names that child's resource.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class WidgetElapItemRestrictedBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView editElapButton;

  public final TextView elapItemDate;

  public final TextView elapItemTitle;

  public final ConstraintLayout weciClRootContainer;

  public final FrameLayout weciFlRoot;

  private WidgetElapItemRestrictedBinding(FrameLayout rootView,
      TextView editElapButton, TextView elapItemDate,
      TextView elapItemTitle, ConstraintLayout weciClRootContainer,
      FrameLayout weciFlRoot) {
    this.rootView = rootView;
    this.editElapButton = editElapButton;
    this.elapItemDate = elapItemDate;
    this.elapItemTitle = elapItemTitle;
    this.weciClRootContainer = weciClRootContainer;
    this.weciFlRoot = weciFlRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view stays detached.
   */
  public static WidgetElapItemRestrictedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetElapItemRestrictedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so the parent only supplies
    // layout params and the view is added explicitly below. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.widget_elap_item_restricted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetElapItemRestrictedBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID that was not
    // found. Only a complete set of children reaches the return.
    missingId: {
      id = R.id.editElapButton;
      TextView editElapButton = ViewBindings.findChildViewById(rootView, id);
      if (editElapButton == null) {
        break missingId;
      }

      id = R.id.elapItemDate;
      TextView elapItemDate = ViewBindings.findChildViewById(rootView, id);
      if (elapItemDate == null) {
        break missingId;
      }

      id = R.id.elapItemTitle;
      TextView elapItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (elapItemTitle == null) {
        break missingId;
      }

      id = R.id.weciClRootContainer;
      ConstraintLayout weciClRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (weciClRootContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout weciFlRoot = (FrameLayout) rootView;

      return new WidgetElapItemRestrictedBinding((FrameLayout) rootView, editElapButton,
          elapItemDate, elapItemTitle, weciClRootContainer, weciFlRoot);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
