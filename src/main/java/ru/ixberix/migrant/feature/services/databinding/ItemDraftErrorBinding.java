/*
 * Binds a layout with a ConstraintLayout root holding a TextButton, two TextViews and an
 * ImageView. bind looks up those four children by ID in a fixed order and builds the binding only
 * when all are present; otherwise it throws with the resource name of the first absent ID. Both
 * inflate overloads create the layout without attaching it through the inflater, then call bind.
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

public final class ItemDraftErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextButton, so a view with this ID of another type fails with ClassCastException at
   * its assignment in bind.
   */
  @NonNull
  public final TextButton ideTvRetry;

  @NonNull
  public final TextView ideTvText;

  @NonNull
  public final TextView ideTvTitle;

  @NonNull
  public final ImageView ifeIvGears;

  /**
   * Only bind calls this, after each of the four children has been found.
   */
  private ItemDraftErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton ideTvRetry, @NonNull TextView ideTvText, @NonNull TextView ideTvTitle,
      @NonNull ImageView ifeIvGears) {
    this.rootView = rootView;
    this.ideTvRetry = ideTvRetry;
    this.ideTvText = ideTvText;
    this.ideTvTitle = ideTvTitle;
    this.ifeIvGears = ifeIvGears;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. attachToRoot stays false, so the result
    // is always the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.item_draft_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftErrorBinding bind(@NonNull View rootView) {
    // Left holding the last attempted ID when the block is exited early.
    int id;
    missingId: {
      id = R.id.ideTvRetry;
      TextButton ideTvRetry = ViewBindings.findChildViewById(rootView, id);
      if (ideTvRetry == null) {
        break missingId;
      }

      id = R.id.ideTvText;
      TextView ideTvText = ViewBindings.findChildViewById(rootView, id);
      if (ideTvText == null) {
        break missingId;
      }

      id = R.id.ideTvTitle;
      TextView ideTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ideTvTitle == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the other three were found.
      id = R.id.ifeIvGears;
      ImageView ifeIvGears = ViewBindings.findChildViewById(rootView, id);
      if (ifeIvGears == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root of another type throws ClassCastException
      // even when every child is present.
      return new ItemDraftErrorBinding((ConstraintLayout) rootView, ideTvRetry, ideTvText,
          ideTvTitle, ifeIvGears);
    }
    // For example, a missing ideTvText yields a message ending in id/ideTvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
