/*
 * Binds the view_error_ui_kit layout to typed final fields: a ConstraintLayout root, a TextButton,
 * an ImageView and two TextViews. bind is reached from inflate or called on an existing tree. It
 * looks up four children in order and returns a complete binding, or throws with the first missing
 * ID. The container field is the root itself.
 */
package ru.ixberix.migrant.ui_components.databinding;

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

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * View binding класс для ViewErrorUiKit
 */
public final class ViewErrorUiKitBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and the same object as veukClContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextButton veukBtnRepeat;

  @NonNull
  public final ConstraintLayout veukClContainer;

  @NonNull
  public final ImageView veukIv;

  @NonNull
  public final TextView veukTvDescription;

  @NonNull
  public final TextView veukTvTitle;

  private ViewErrorUiKitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton veukBtnRepeat, @NonNull ConstraintLayout veukClContainer,
      @NonNull ImageView veukIv, @NonNull TextView veukTvDescription,
      @NonNull TextView veukTvTitle) {
    this.rootView = rootView;
    this.veukBtnRepeat = veukBtnRepeat;
    this.veukClContainer = veukClContainer;
    this.veukIv = veukIv;
    this.veukTvDescription = veukTvDescription;
    this.veukTvTitle = veukTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorUiKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorUiKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_error_ui_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorUiKitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every search, so the error path below can report whichever lookup failed
      // first.
      id = R.id.veukBtnRepeat;
      TextButton veukBtnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (veukBtnRepeat == null) {
        break missingId;
      }

      // The root cast comes after the first search. A missing veukBtnRepeat is therefore reported
      // before a root of the wrong type can raise ClassCastException.
      ConstraintLayout veukClContainer = (ConstraintLayout) rootView;

      id = R.id.veukIv;
      ImageView veukIv = ViewBindings.findChildViewById(rootView, id);
      if (veukIv == null) {
        break missingId;
      }

      id = R.id.veukTvDescription;
      TextView veukTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (veukTvDescription == null) {
        break missingId;
      }

      id = R.id.veukTvTitle;
      TextView veukTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (veukTvTitle == null) {
        break missingId;
      }

      return new ViewErrorUiKitBinding((ConstraintLayout) rootView, veukBtnRepeat, veukClContainer,
          veukIv, veukTvDescription, veukTvTitle);
    }
    // Runs only after a break. The ID is turned into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
