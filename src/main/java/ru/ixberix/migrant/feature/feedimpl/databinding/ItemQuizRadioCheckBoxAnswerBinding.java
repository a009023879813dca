/*
 * Binds the item_quiz_radio_check_box_answer layout, whose FrameLayout root contains a
 * ConstraintLayout, a CheckBox and a RadioButton, all exposed as public final fields. inflate
 * builds the view tree and passes it to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.CheckBox;
import ru.obvera.uikit.view.control.radio.RadioButton;

public final class ItemQuizRadioCheckBoxAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox iqrcbqCheckBox;

  @NonNull
  public final ConstraintLayout iqrcbqClRoot;

  /**
   * Same object as rootView, reached under its own layout ID.
   */
  @NonNull
  public final FrameLayout iqrcbqFlRoot;

  @NonNull
  public final RadioButton iqrcbqRadio;

  /**
   * Called only from bind, once every view has been found.
   */
  private ItemQuizRadioCheckBoxAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox iqrcbqCheckBox, @NonNull ConstraintLayout iqrcbqClRoot,
      @NonNull FrameLayout iqrcbqFlRoot, @NonNull RadioButton iqrcbqRadio) {
    this.rootView = rootView;
    this.iqrcbqCheckBox = iqrcbqCheckBox;
    this.iqrcbqClRoot = iqrcbqClRoot;
    this.iqrcbqFlRoot = iqrcbqFlRoot;
    this.iqrcbqRadio = iqrcbqRadio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizRadioCheckBoxAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizRadioCheckBoxAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself is returned and the parent only supplies layout
    // params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_quiz_radio_check_box_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizRadioCheckBoxAnswerBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the error path can report which view was missing.
    int id;
    missingId: {
      id = R.id.iqrcbqCheckBox;
      CheckBox iqrcbqCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqCheckBox == null) {
        break missingId;
      }

      id = R.id.iqrcbqClRoot;
      ConstraintLayout iqrcbqClRoot = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqClRoot == null) {
        break missingId;
      }

      // The root has this ID itself, so it is cast, not searched for. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout iqrcbqFlRoot = (FrameLayout) rootView;

      id = R.id.iqrcbqRadio;
      RadioButton iqrcbqRadio = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqRadio == null) {
        break missingId;
      }

      return new ItemQuizRadioCheckBoxAnswerBinding((FrameLayout) rootView, iqrcbqCheckBox,
          iqrcbqClRoot, iqrcbqFlRoot, iqrcbqRadio);
    }
    // For example, if iqrcbqRadio is absent, id still holds R.id.iqrcbqRadio and the message ends
    // with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
