/*
 * Inflates fragment_contact_quiz, whose root is a LinearLayout, and holds eight views found by id.
 * They are a top app bar, a SecuredTextView, and, for each of the two choices, a MaterialCardView,
 * an ImageView and a TextView. Both inflate overloads lead to bind, the only caller of the private
 * constructor, so an instance exists only when all eight ids resolve. The first id that does not
 * resolve, in bind's fixed order, is named in a NullPointerException.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class FragmentContactQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final ImageView fccqIvNoButton;

  @NonNull
  public final ImageView fccqIvYesButton;

  @NonNull
  public final MaterialCardView fccqMcvNoButton;

  @NonNull
  public final MaterialCardView fccqMcvYesButton;

  @NonNull
  public final SecuredTextView fccqTvQuestion;

  @NonNull
  public final TextView fccqTvTitleNoButton;

  @NonNull
  public final TextView fccqTvTitleYesButton;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentContactQuizBinding(@NonNull LinearLayout rootView, @NonNull TopAppBarView appbar,
      @NonNull ImageView fccqIvNoButton, @NonNull ImageView fccqIvYesButton,
      @NonNull MaterialCardView fccqMcvNoButton, @NonNull MaterialCardView fccqMcvYesButton,
      @NonNull SecuredTextView fccqTvQuestion, @NonNull TextView fccqTvTitleNoButton,
      @NonNull TextView fccqTvTitleYesButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fccqIvNoButton = fccqIvNoButton;
    this.fccqIvYesButton = fccqIvYesButton;
    this.fccqMcvNoButton = fccqMcvNoButton;
    this.fccqMcvYesButton = fccqMcvYesButton;
    this.fccqTvQuestion = fccqTvQuestion;
    this.fccqTvTitleNoButton = fccqTvTitleNoButton;
    this.fccqTvTitleYesButton = fccqTvTitleYesButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static FragmentContactQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root then carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the inflated LinearLayout itself and never
    // parent.
    View root = inflater.inflate(R.layout.fragment_contact_quiz, parent, false);
    if (attachToParent) {
      // Adding by hand requires a non-null parent; attachToParent true with null parent fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactQuizBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fccqIvNoButton;
      // The generic return is cast to ImageView at this assignment, so a view of a different class
      // under this id throws ClassCastException instead of breaking out.
      ImageView fccqIvNoButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqIvNoButton == null) {
        break missingId;
      }

      id = R.id.fccqIvYesButton;
      ImageView fccqIvYesButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqIvYesButton == null) {
        break missingId;
      }

      id = R.id.fccqMcvNoButton;
      MaterialCardView fccqMcvNoButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqMcvNoButton == null) {
        break missingId;
      }

      id = R.id.fccqMcvYesButton;
      MaterialCardView fccqMcvYesButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqMcvYesButton == null) {
        break missingId;
      }

      id = R.id.fccqTvQuestion;
      SecuredTextView fccqTvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fccqTvQuestion == null) {
        break missingId;
      }

      id = R.id.fccqTvTitleNoButton;
      TextView fccqTvTitleNoButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqTvTitleNoButton == null) {
        break missingId;
      }

      id = R.id.fccqTvTitleYesButton;
      TextView fccqTvTitleYesButton = ViewBindings.findChildViewById(rootView, id);
      if (fccqTvTitleYesButton == null) {
        break missingId;
      }

      // Casting the root last means a layout whose root is not a LinearLayout passes every lookup
      // and then throws ClassCastException.
      return new FragmentContactQuizBinding((LinearLayout) rootView, appbar, fccqIvNoButton,
          fccqIvYesButton, fccqMcvNoButton, fccqMcvYesButton, fccqTvQuestion, fccqTvTitleNoButton,
          fccqTvTitleYesButton);
    }
    // Example: if both the no and the yes image views are absent, fccqIvNoButton is checked first,
    // so only id/fccqIvNoButton appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
