/*
 * Binds the view_param layout to typed final fields: a LinearLayout root, a TextView and a
 * SecuredTextView. bind is reached through inflate or called on an existing tree. It casts the
 * root, which doubles as vppRootContainer, then finds both children or throws, naming the one that
 * is missing.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.SecuredTextView;

/**
 * View binding класс для ViewParam
 */
public final class ViewParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vppRootContainer;

  @NonNull
  public final TextView vppTvTitle;

  @NonNull
  public final SecuredTextView vppTvValue;

  private ViewParamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vppRootContainer, @NonNull TextView vppTvTitle,
      @NonNull SecuredTextView vppTvValue) {
    this.rootView = rootView;
    this.vppRootContainer = vppRootContainer;
    this.vppTvTitle = vppTvTitle;
    this.vppTvValue = vppTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, so parent supplies layout parameters and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any ID is assigned. A wrong root type therefore fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout vppRootContainer = (LinearLayout) rootView;

      id = R.id.vppTvTitle;
      TextView vppTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vppTvTitle == null) {
        break missingId;
      }

      id = R.id.vppTvValue;
      // The view under vppTvValue must be a SecuredTextView. Assigning the generic lookup result
      // inserts a cast that throws ClassCastException otherwise.
      SecuredTextView vppTvValue = ViewBindings.findChildViewById(rootView, id);
      if (vppTvValue == null) {
        break missingId;
      }

      return new ViewParamBinding((LinearLayout) rootView, vppRootContainer, vppTvTitle,
          vppTvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
