/*
 * Gives typed access to the fragment_is_kid_six_age_question layout: an app bar, a progress
 * indicator and an included question-with-choice group bound through
 * LayoutQuestionWithChoiceBinding. The inflate overloads build the view tree and pass it to bind.
 * bind resolves the required children one by one and throws on the first absent id. If all are
 * present, it wraps them in an immutable binding whose root also serves as frameLayout.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;

public final class FragmentIsKidSixAgeQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Refers to the binding of the child with id fwkonqIQuestionRoot, not to that view directly.
   */
  @NonNull
  public final LayoutQuestionWithChoiceBinding fwkonqIQuestionRoot;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  private FragmentIsKidSixAgeQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull ConstraintLayout frameLayout,
      @NonNull LayoutQuestionWithChoiceBinding fwkonqIQuestionRoot,
      @NonNull LinearProgressIndicator pbCompletion) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.frameLayout = frameLayout;
    this.fwkonqIQuestionRoot = fwkonqIQuestionRoot;
    this.pbCompletion = pbCompletion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentIsKidSixAgeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIsKidSixAgeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params without
    // attaching. The explicit addView below handles attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_is_kid_six_age_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIsKidSixAgeQuestionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any null lookup break straight to the throw, while full success
    // returns from inside it.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root is reused as frameLayout; if the inflated root is not a ConstraintLayout, this
      // cast throws ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwkonqIQuestionRoot;
      View fwkonqIQuestionRoot = ViewBindings.findChildViewById(rootView, id);
      if (fwkonqIQuestionRoot == null) {
        break missingId;
      }
      // Reached only with a non-null child, which the nested binding then resolves on its own.
      LayoutQuestionWithChoiceBinding binding_fwkonqIQuestionRoot = LayoutQuestionWithChoiceBinding.bind(fwkonqIQuestionRoot);

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      return new FragmentIsKidSixAgeQuestionBinding((ConstraintLayout) rootView, appbar,
          frameLayout, binding_fwkonqIQuestionRoot, pbCompletion);
    }
    // Example: with appbar and the question root present but pb_completion absent, id holds
    // R.id.pb_completion. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
