/*
 * Binds the widget_elap_completed layout to typed fields over a FrameLayout root: an edit
 * TextView, date and title TextViews, a LinearLayout, and weciClRootContainer, which is the root
 * itself. Its field names, types and lookup order match WidgetElapBorderCrossedBinding, and only
 * the inflated layout differs. Both inflate methods feed bind. bind requires all four children and
 * throws with the resource name of the first one it cannot find.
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

public final class WidgetElapCompletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView editElapButton;

  @NonNull
  public final TextView elapItemDate;

  @NonNull
  public final TextView elapItemTitle;

  @NonNull
  public final LinearLayout elapItemView;

  /**
   * Not a separate child: bind stores the root here, so this is the same reference that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout weciClRootContainer;

  /**
   * Private so that only bind creates instances, after its null checks.
   */
  private WidgetElapCompletedBinding(@NonNull FrameLayout rootView,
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
  public static WidgetElapCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetElapCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and is attached afterwards by addView only when asked;
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_elap_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetElapCompletedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress; if elapItemView is the only child missing,
    // three lookups succeed and the message ends with the resource name for elapItemView.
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

      // No lookup is done: the root itself fills this field, so the root must be a FrameLayout or
      // the cast throws.
      FrameLayout weciClRootContainer = (FrameLayout) rootView;

      return new WidgetElapCompletedBinding((FrameLayout) rootView, editElapButton, elapItemDate,
          elapItemTitle, elapItemView, weciClRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
