/*
 * Wraps the views of the fragment_items_search layout in one object whose public final fields give
 * typed access to a PrimaryButton, a RecyclerView, a SearchView, two TextViews, an ImageView, a
 * ConstraintLayout Group and a nested IncludeErrorLayoutBinding. Both inflate overloads end in
 * bind. bind looks each child up by id under the given root and throws a NullPointerException
 * naming the first id it cannot find. The root has to be a ConstraintLayout; it is kept privately,
 * returned by getRoot and also exposed as cLcontainer.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.SearchView;

public final class FragmentItemsSearchBinding implements ViewBinding {
  /**
   * Same object as cLcontainer, because bind passes the cast root for both; only getRoot hands it
   * out under this name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton btnContinue;

  @NonNull
  public final ConstraintLayout cLcontainer;

  @NonNull
  public final RecyclerView dscRvCountriesList;

  /**
   * Holds a binding of its own for the included error layout, so that layout's child views are
   * reached through errorInclude rather than through fields of this class.
   */
  @NonNull
  public final IncludeErrorLayoutBinding errorInclude;

  @NonNull
  public final ImageView ivCross;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group successGroup;

  @NonNull
  public final SearchView svQuery;

  @NonNull
  public final TextView tvEmptyResult;

  @NonNull
  public final TextView tvTitle;

  private FragmentItemsSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton btnContinue, @NonNull ConstraintLayout cLcontainer,
      @NonNull RecyclerView dscRvCountriesList, @NonNull IncludeErrorLayoutBinding errorInclude,
      @NonNull ImageView ivCross, @NonNull Group successGroup, @NonNull SearchView svQuery,
      @NonNull TextView tvEmptyResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cLcontainer = cLcontainer;
    this.dscRvCountriesList = dscRvCountriesList;
    this.errorInclude = errorInclude;
    this.ivCross = ivCross;
    this.successGroup = successGroup;
    this.svQuery = svQuery;
    this.tvEmptyResult = tvEmptyResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no container to take
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while the literal
    // false keeps the view detached until the next step; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_items_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemsSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the view that was
    // missing; the block is left only by such a break or by the return.
    missingId: {
      id = R.id.btnContinue;
      PrimaryButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root of another type fails here with
      // ClassCastException.
      ConstraintLayout cLcontainer = (ConstraintLayout) rootView;

      id = R.id.dscRvCountriesList;
      RecyclerView dscRvCountriesList = ViewBindings.findChildViewById(rootView, id);
      if (dscRvCountriesList == null) {
        break missingId;
      }

      id = R.id.errorInclude;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding only after its presence has been checked.
      IncludeErrorLayoutBinding binding_errorInclude = IncludeErrorLayoutBinding.bind(errorInclude);

      id = R.id.ivCross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.successGroup;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.svQuery;
      SearchView svQuery = ViewBindings.findChildViewById(rootView, id);
      if (svQuery == null) {
        break missingId;
      }

      id = R.id.tvEmptyResult;
      TextView tvEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentItemsSearchBinding((ConstraintLayout) rootView, btnContinue, cLcontainer,
          dscRvCountriesList, binding_errorInclude, ivCross, successGroup, svQuery, tvEmptyResult,
          tvTitle);
    }
    // For example, if svQuery is absent, id still holds R.id.svQuery and its resource name goes
    // into the message, while tvEmptyResult and tvTitle are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
