/*
 * Binds a small layout whose RelativeLayout root contains a RecyclerView. bind treats the root
 * itself as fpewLlBody and looks up only the list by ID, throwing with the resource name if it is
 * absent. inflate creates the layout, optionally attaches it, and then calls bind.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.services.R;

public final class FragmentServicesWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the private rootView, since bind fills both from one cast.
   */
  @NonNull
  public final RelativeLayout fpewLlBody;

  @NonNull
  public final RecyclerView fswRvServicesList;

  private FragmentServicesWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fpewLlBody, @NonNull RecyclerView fswRvServicesList) {
    this.rootView = rootView;
    this.fpewLlBody = fpewLlBody;
    this.fswRvServicesList = fswRvServicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_services_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, because the root is not among its own children. A root that is
      // not a RelativeLayout throws ClassCastException before any lookup.
      RelativeLayout fpewLlBody = (RelativeLayout) rootView;

      // This is the only ID lookup, so it is the only name the error below can report.
      id = R.id.fswRvServicesList;
      RecyclerView fswRvServicesList = ViewBindings.findChildViewById(rootView, id);
      if (fswRvServicesList == null) {
        break missingId;
      }

      return new FragmentServicesWidgetBinding((RelativeLayout) rootView, fpewLlBody,
          fswRvServicesList);
    }
    // id is assigned just before the only break, so the message can only name fswRvServicesList's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
