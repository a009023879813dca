/*
 * Holds typed references to the views of the fragment_with_kids_or_not_question layout, including
 * a nested binding for an included question block. inflate creates the root and passes it to bind.
 * bind checks the required ids in order, binds the included block with
 * LayoutQuestionWithChoiceBinding.bind, and throws a NullPointerException naming the first missing
 * id.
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

public final class FragmentWithKidsOrNotQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * A binding object rather than a view: the included layout's own views are reached through it,
   * and its root is the view found under fwkonqIQuestionRoot.
   */
  @NonNull
  public final LayoutQuestionWithChoiceBinding fwkonqIQuestionRoot;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  private FragmentWithKidsOrNotQuestionBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentWithKidsOrNotQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithKidsOrNotQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the layout root, not parent, comes back for bind; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_with_kids_or_not_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithKidsOrNotQuestionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // frameLayout is the root itself; this cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwkonqIQuestionRoot;
      // Found as a plain View because only its presence is checked here; its inner views are
      // checked next by the included layout's own bind, which can throw for one of its ids before
      // pb_completion is looked up.
      View fwkonqIQuestionRoot = ViewBindings.findChildViewById(rootView, id);
      if (fwkonqIQuestionRoot == null) {
        break missingId;
      }
      LayoutQuestionWithChoiceBinding binding_fwkonqIQuestionRoot = LayoutQuestionWithChoiceBinding.bind(fwkonqIQuestionRoot);

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      return new FragmentWithKidsOrNotQuestionBinding((ConstraintLayout) rootView, appbar,
          frameLayout, binding_fwkonqIQuestionRoot, pbCompletion);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
