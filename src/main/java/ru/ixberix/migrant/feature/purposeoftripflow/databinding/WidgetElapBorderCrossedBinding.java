/*
 * Binds the widget_elap_border_crossed layout, whose root is a FrameLayout, to typed fields. These
 * are an edit TextView, date and title TextViews, a LinearLayout, and weciClRootContainer, which
 * is the root frame again. Every inflate goes through bind. bind looks up four children by id,
 * reuses the root for the fifth field, and throws with the name of the first missing id.
 * WidgetElapCompletedBinding has the same field set, but the two classes share no type beyond
 * ViewBinding.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class WidgetElapBorderCrossedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the view with this id must be a TextView or a subclass of it for the
   * lookup to succeed.
   */
  @NonNull
  public final TextView editElapButton;

  @NonNull
  public final TextView elapItemDate;

  @NonNull
  public final TextView elapItemTitle;

  @NonNull
  public final LinearLayout elapItemView;

  /**
   * The same object as rootView; bind passes the root for both, so no child with this id is
   * searched for.
   */
  @NonNull
  public final FrameLayout weciClRootContainer;

  private WidgetElapBorderCrossedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView editElapButton, @NonNull TextView elapItemDate,
      @NonNull TextView elapItemTitle, @NonNull LinearLayout elapItemView,
      @NonNull FrameLayout weciClRootContainer) {
    this.rootView = rootView;
    this.editElapButton = editElapButton;
    this.elapItemDate = elapItemDate;
    this.elapItemTitle = elapItemTitle;
    this.elapItemView = elapItemView;
    this.weciClRootContainer = weciClRootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetElapBorderCrossedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetElapBorderCrossedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the root is added to parent only through the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_elap_border_crossed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetElapBorderCrossedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run editElapButton, elapItemDate, elapItemTitle, elapItemView; if the date view is
    // missing, id is R.id.elapItemDate at the break and the two later lookups never run.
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

      id = R.id.elapItemView;
      LinearLayout elapItemView = ViewBindings.findChildViewById(rootView, id);
      if (elapItemView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; weciClRootContainer can never cause the missing-view
      // error because it is not looked up.
      FrameLayout weciClRootContainer = (FrameLayout) rootView;

      return new WidgetElapBorderCrossedBinding((FrameLayout) rootView, editElapButton, elapItemDate,
          elapItemTitle, elapItemView, weciClRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
