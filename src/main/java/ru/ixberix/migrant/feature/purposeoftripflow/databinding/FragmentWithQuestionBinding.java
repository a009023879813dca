/*
 * Gives typed access to a question screen's views: an app bar, a progress indicator, a question
 * title and a RecyclerView for answers. Both inflate overloads inflate the layout and defer to
 * bind. bind resolves each child by id and builds the holder, and throws with the failing view's
 * resource name if one is absent. There are no included layouts here, so no nested binding is
 * created.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class FragmentWithQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView fwqAppbar;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final RecyclerView rwAswersList;

  @NonNull
  public final TextView tvQuestionTitle;

  private FragmentWithQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull TopAppBarView fwqAppbar,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull RecyclerView rwAswersList,
      @NonNull TextView tvQuestionTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.fwqAppbar = fwqAppbar;
    this.pbCompletion = pbCompletion;
    this.rwAswersList = rwAswersList;
    this.tvQuestionTitle = tvQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_with_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithQuestionBinding bind(@NonNull View rootView) {
    // Unlike the other bindings shown, the first step here is the root cast, so id is still
    // unassigned at that point. Every break follows an assignment, which satisfies Java's
    // definite-assignment rule for the read after the block.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwqAppbar;
      TopAppBarView fwqAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fwqAppbar == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.rwAswersList;
      RecyclerView rwAswersList = ViewBindings.findChildViewById(rootView, id);
      if (rwAswersList == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      return new FragmentWithQuestionBinding((ConstraintLayout) rootView, frameLayout, fwqAppbar,
          pbCompletion, rwAswersList, tvQuestionTitle);
    }
    // Reached only by a break, with id holding the view that was not found. For example, a missing
    // rwAswersList produces a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
