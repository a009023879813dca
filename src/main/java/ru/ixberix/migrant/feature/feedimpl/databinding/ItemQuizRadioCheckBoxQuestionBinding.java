/*
 * Binds the item_quiz_radio_check_box_question layout, a MaterialCardView holding question and
 * hint TextViews and a RecyclerView for the answers, and keeps typed references to them. inflate
 * builds the view tree and passes it to bind. bind checks each required child in turn and throws a
 * NullPointerException naming the first absent ID, so a successful return has no null fields.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.feedimpl.R;

public final class ItemQuizRadioCheckBoxQuestionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; the card is both the root and a named view.
   */
  @NonNull
  public final MaterialCardView iqrcbqMcvRoot;

  @NonNull
  public final RecyclerView iqrcbqRvAnswers;

  @NonNull
  public final TextView iqrcbqTvHint;

  @NonNull
  public final TextView iqrcbqTvQuestion;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private ItemQuizRadioCheckBoxQuestionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView iqrcbqMcvRoot, @NonNull RecyclerView iqrcbqRvAnswers,
      @NonNull TextView iqrcbqTvHint, @NonNull TextView iqrcbqTvQuestion) {
    this.rootView = rootView;
    this.iqrcbqMcvRoot = iqrcbqMcvRoot;
    this.iqrcbqRvAnswers = iqrcbqRvAnswers;
    this.iqrcbqTvHint = iqrcbqTvHint;
    this.iqrcbqTvQuestion = iqrcbqTvQuestion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizRadioCheckBoxQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizRadioCheckBoxQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quiz_radio_check_box_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizRadioCheckBoxQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type fails with ClassCastException before any
      // search runs. No break can happen before id is first assigned, so the error path always has
      // an ID to report.
      MaterialCardView iqrcbqMcvRoot = (MaterialCardView) rootView;

      id = R.id.iqrcbqRvAnswers;
      // The search covers the views below the card, not the card itself. A null result takes the
      // break to the shared error path.
      RecyclerView iqrcbqRvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqRvAnswers == null) {
        break missingId;
      }

      id = R.id.iqrcbqTvHint;
      TextView iqrcbqTvHint = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqTvHint == null) {
        break missingId;
      }

      id = R.id.iqrcbqTvQuestion;
      TextView iqrcbqTvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (iqrcbqTvQuestion == null) {
        break missingId;
      }

      return new ItemQuizRadioCheckBoxQuestionBinding((MaterialCardView) rootView, iqrcbqMcvRoot,
          iqrcbqRvAnswers, iqrcbqTvHint, iqrcbqTvQuestion);
    }
    // The numeric id is turned into its package:id/name resource name for the message. For
    // example, a missing iqrcbqTvHint is reported as id/iqrcbqTvHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
