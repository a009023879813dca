/*
 * Binds a question layout with a title and three answer choices, each choice being a
 * MaterialCardView paired with a TextView for yes, no and other. inflate builds the view tree and
 * passes its root to bind, which checks all seven children in order. bind throws with the name of
 * the first one absent. On success it keeps the card and text references in public final fields
 * for callers to use.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.registration.R;

public final class LayoutQuestionWithChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView lqwcMcvNoChoice;

  @NonNull
  public final MaterialCardView lqwcMcvOtherChoice;

  @NonNull
  public final MaterialCardView lqwcMcvYesChoice;

  @NonNull
  public final TextView lqwcTvNoChoice;

  @NonNull
  public final TextView lqwcTvOtherChoice;

  @NonNull
  public final TextView lqwcTvTitle;

  @NonNull
  public final TextView lqwcTvYesChoice;

  /**
   * Only bind calls this constructor, so every field is non-null once an instance exists.
   */
  private LayoutQuestionWithChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView lqwcMcvNoChoice, @NonNull MaterialCardView lqwcMcvOtherChoice,
      @NonNull MaterialCardView lqwcMcvYesChoice, @NonNull TextView lqwcTvNoChoice,
      @NonNull TextView lqwcTvOtherChoice, @NonNull TextView lqwcTvTitle,
      @NonNull TextView lqwcTvYesChoice) {
    this.rootView = rootView;
    this.lqwcMcvNoChoice = lqwcMcvNoChoice;
    this.lqwcMcvOtherChoice = lqwcMcvOtherChoice;
    this.lqwcMcvYesChoice = lqwcMcvYesChoice;
    this.lqwcTvNoChoice = lqwcTvNoChoice;
    this.lqwcTvOtherChoice = lqwcTvOtherChoice;
    this.lqwcTvTitle = lqwcTvTitle;
    this.lqwcTvYesChoice = lqwcTvYesChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the result has no parent and no container layout
   * params.
   */
  @NonNull
  public static LayoutQuestionWithChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionWithChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the return value is the layout's
    // ConstraintLayout root, not parent.
    View root = inflater.inflate(R.layout.layout_question_with_choice, parent, false);
    // Attaching requires a non-null parent; the root is added as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Card views are resolved before text views, matching field order; with lqwcMcvYesChoice and
   * lqwcTvTitle both missing, id is left at lqwcMcvYesChoice and that is the one reported.
   */
  @NonNull
  public static LayoutQuestionWithChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    // A break from here skips the return and lands on the throw below.
    missingId: {
      id = R.id.lqwcMcvNoChoice;
      MaterialCardView lqwcMcvNoChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcMcvNoChoice == null) {
        break missingId;
      }

      id = R.id.lqwcMcvOtherChoice;
      MaterialCardView lqwcMcvOtherChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcMcvOtherChoice == null) {
        break missingId;
      }

      id = R.id.lqwcMcvYesChoice;
      MaterialCardView lqwcMcvYesChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcMcvYesChoice == null) {
        break missingId;
      }

      id = R.id.lqwcTvNoChoice;
      TextView lqwcTvNoChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcTvNoChoice == null) {
        break missingId;
      }

      id = R.id.lqwcTvOtherChoice;
      TextView lqwcTvOtherChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcTvOtherChoice == null) {
        break missingId;
      }

      id = R.id.lqwcTvTitle;
      TextView lqwcTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lqwcTvTitle == null) {
        break missingId;
      }

      id = R.id.lqwcTvYesChoice;
      TextView lqwcTvYesChoice = ViewBindings.findChildViewById(rootView, id);
      if (lqwcTvYesChoice == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; binding any other root type throws
      // ClassCastException.
      return new LayoutQuestionWithChoiceBinding((ConstraintLayout) rootView, lqwcMcvNoChoice,
          lqwcMcvOtherChoice, lqwcMcvYesChoice, lqwcTvNoChoice, lqwcTvOtherChoice, lqwcTvTitle,
          lqwcTvYesChoice);
    }
    // The thrown NullPointerException carries the resource name, for example one ending in
    // id/lqwcTvNoChoice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
