/*
 * Binds the item_quiz_settings_layout layout: a ConstraintLayout root with a title TextView and a
 * Switch from the imported UI kit, kept as public final fields. inflate builds the tree and hands
 * it to bind. bind looks each child up by ID and throws a NullPointerException naming the first
 * one it cannot find.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.Switch;

public final class ItemQuizSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under the root's layout ID.
   */
  @NonNull
  public final ConstraintLayout iqslClRoot;

  /**
   * The Switch type here is the imported control class, not android.widget.Switch. A view of
   * another type at this ID fails with ClassCastException during bind.
   */
  @NonNull
  public final Switch iqslScQuestionBlock;

  @NonNull
  public final TextView iqslTvOnlyTitle;

  private ItemQuizSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iqslClRoot, @NonNull Switch iqslScQuestionBlock,
      @NonNull TextView iqslTvOnlyTitle) {
    this.rootView = rootView;
    this.iqslClRoot = iqslClRoot;
    this.iqslScQuestionBlock = iqslScQuestionBlock;
    this.iqslTvOnlyTitle = iqslTvOnlyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, because attachToRoot is false. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_quiz_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizSettingsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not searched for, because the search looks only below rootView.
      ConstraintLayout iqslClRoot = (ConstraintLayout) rootView;

      id = R.id.iqslScQuestionBlock;
      Switch iqslScQuestionBlock = ViewBindings.findChildViewById(rootView, id);
      if (iqslScQuestionBlock == null) {
        break missingId;
      }

      id = R.id.iqslTvOnlyTitle;
      TextView iqslTvOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (iqslTvOnlyTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so no field is null.
      return new ItemQuizSettingsLayoutBinding((ConstraintLayout) rootView, iqslClRoot,
          iqslScQuestionBlock, iqslTvOnlyTitle);
    }
    // Runs after a break. id holds the ID that failed, which getResourceName turns into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
