/*
 * Binds the view_permission_blocking layout: a ConstraintLayout root holding two ImageViews, a
 * PrimaryButton and three TextViews, each exposed as a public final field. inflate creates the
 * tree and hands it to bind. bind looks up every child by id and either returns a fully filled
 * binding or throws, naming the first id it could not find. The root itself doubles as vpbRlRoot,
 * so that field and getRoot refer to the same ConstraintLayout.
 */
package ru.ixberix.migrant.core.permissions.databinding;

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

import ru.ixberix.migrant.core.permissions.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class ViewPermissionBlockingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vpbIvClose;

  @NonNull
  public final ImageView vpbIvPermissionImage;

  @NonNull
  public final ConstraintLayout vpbRlRoot;

  @NonNull
  public final PrimaryButton vpbTvPermissionAllowButton;

  @NonNull
  public final TextView vpbTvPermissionMessage;

  @NonNull
  public final TextView vpbTvPermissionSubMessage;

  @NonNull
  public final TextView vpbTvPermissionTitle;

  private ViewPermissionBlockingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vpbIvClose, @NonNull ImageView vpbIvPermissionImage,
      @NonNull ConstraintLayout vpbRlRoot, @NonNull PrimaryButton vpbTvPermissionAllowButton,
      @NonNull TextView vpbTvPermissionMessage, @NonNull TextView vpbTvPermissionSubMessage,
      @NonNull TextView vpbTvPermissionTitle) {
    this.rootView = rootView;
    this.vpbIvClose = vpbIvClose;
    this.vpbIvPermissionImage = vpbIvPermissionImage;
    this.vpbRlRoot = vpbRlRoot;
    this.vpbTvPermissionAllowButton = vpbTvPermissionAllowButton;
    this.vpbTvPermissionMessage = vpbTvPermissionMessage;
    this.vpbTvPermissionSubMessage = vpbTvPermissionSubMessage;
    this.vpbTvPermissionTitle = vpbTvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionBlockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionBlockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed to inflate only for layout params, and attaching is done separately, so
    // bind always receives the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_permission_blocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionBlockingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it. The
    // block can never finish normally, because it ends in a return.
    missingId: {
      id = R.id.vpbIvClose;
      ImageView vpbIvClose = ViewBindings.findChildViewById(rootView, id);
      if (vpbIvClose == null) {
        break missingId;
      }

      id = R.id.vpbIvPermissionImage;
      ImageView vpbIvPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (vpbIvPermissionImage == null) {
        break missingId;
      }

      // vpbRlRoot is not looked up: it is the root view itself, so it is cast instead of searched
      // for among the children. A root of any other type throws ClassCastException here.
      ConstraintLayout vpbRlRoot = (ConstraintLayout) rootView;

      id = R.id.vpbTvPermissionAllowButton;
      PrimaryButton vpbTvPermissionAllowButton = ViewBindings.findChildViewById(rootView, id);
      if (vpbTvPermissionAllowButton == null) {
        break missingId;
      }

      id = R.id.vpbTvPermissionMessage;
      TextView vpbTvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpbTvPermissionMessage == null) {
        break missingId;
      }

      id = R.id.vpbTvPermissionSubMessage;
      TextView vpbTvPermissionSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpbTvPermissionSubMessage == null) {
        break missingId;
      }

      id = R.id.vpbTvPermissionTitle;
      TextView vpbTvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (vpbTvPermissionTitle == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded, so no field of the binding is
      // ever null.
      return new ViewPermissionBlockingBinding((ConstraintLayout) rootView, vpbIvClose,
          vpbIvPermissionImage, vpbRlRoot, vpbTvPermissionAllowButton, vpbTvPermissionMessage,
          vpbTvPermissionSubMessage, vpbTvPermissionTitle);
    }
    // id still holds the lookup that failed. For example, if the first three lookups succeeded, it
    // holds vpbTvPermissionMessage, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
