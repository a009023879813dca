/*
 * Binds the fragment_disclaimer_snackbars_host layout, whose ConstraintLayout root contains the
 * RecyclerView fsmwRvDisclaimers; inflate() creates the tree and bind() locates the list, so
 * callers get both through one object.
 */
package ru.ixberix.migrant.core.disclaimers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.disclaimers.R;

public final class FragmentDisclaimerSnackbarsHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fsmwRvDisclaimers;

  private FragmentDisclaimerSnackbarsHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fsmwRvDisclaimers) {
    this.rootView = rootView;
    this.fsmwRvDisclaimers = fsmwRvDisclaimers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisclaimerSnackbarsHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisclaimerSnackbarsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching is left to the addView call below,
    // keeping the attach step under the caller's flag.
    View root = inflater.inflate(R.layout.fragment_disclaimer_snackbars_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisclaimerSnackbarsHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, id is set before the only lookup, so a missing RecyclerView
      // is reported by its resource name.
      id = R.id.fsmwRvDisclaimers;
      RecyclerView fsmwRvDisclaimers = ViewBindings.findChildViewById(rootView, id);
      if (fsmwRvDisclaimers == null) {
        break missingId;
      }

      return new FragmentDisclaimerSnackbarsHostBinding((ConstraintLayout) rootView,
          fsmwRvDisclaimers);
    }
    // getResourceName turns the stored ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
