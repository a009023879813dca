/*
 * Holds typed references to the views of the fragment_region_selection layout: twelve direct
 * views, one of which is the root itself, and three nested bindings for the included error screen,
 * loading overlay and shimmer layouts. inflate builds the layout and passes it to bind, which
 * walks the required children in a fixed order and wraps each included layout in its own binding
 * as soon as it is found. bind then either returns the full binding or throws, naming the first id
 * that is missing. Instances can come only from bind, because the constructor is private.
 */
package ru.ixberix.migrant.feature.region.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.region.R;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.textfield.SecuredSearchView;

public final class FragmentRegionSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout frsClDescriptionContainer;

  @NonNull
  public final SecuredSearchView frsEtSearch;

  @NonNull
  public final ImageView frsIvClose;

  /**
   * Same object as rootView; it is the root cast to RelativeLayout, not the result of a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout frsLlContainer;

  @NonNull
  public final LinearLayout frsLlMain;

  @NonNull
  public final LinearLayout frsLlTitleContent;

  @NonNull
  public final RelativeLayout frsRlSearchLine;

  @NonNull
  public final TextView frsTvDescTitle;

  @NonNull
  public final TextView frsTvDescription;

  @NonNull
  public final TextButton frsTvDetectAuto;

  @NonNull
  public final TextView frsTvSearchTitle;

  /**
   * Nested binding for the included error screen; its inner views are reached through it, as in
   * frsVError.esTvDetectAuto.
   */
  @NonNull
  public final ErrorScreenBinding frsVError;

  /**
   * Nested binding built by LoadingOverlayDialogBinding.bind from the view found under the loading
   * id.
   */
  @NonNull
  public final LoadingOverlayDialogBinding loading;

  @NonNull
  public final RecyclerView suggestionRv;

  /**
   * Nested binding built by ShimmerRegionScreenBinding.bind from the view found under the
   * suggestionShimmer id.
   */
  @NonNull
  public final ShimmerRegionScreenBinding suggestionShimmer;

  private FragmentRegionSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout frsClDescriptionContainer, @NonNull SecuredSearchView frsEtSearch,
      @NonNull ImageView frsIvClose, @NonNull RelativeLayout frsLlContainer,
      @NonNull LinearLayout frsLlMain, @NonNull LinearLayout frsLlTitleContent,
      @NonNull RelativeLayout frsRlSearchLine, @NonNull TextView frsTvDescTitle,
      @NonNull TextView frsTvDescription, @NonNull TextButton frsTvDetectAuto,
      @NonNull TextView frsTvSearchTitle, @NonNull ErrorScreenBinding frsVError,
      @NonNull LoadingOverlayDialogBinding loading, @NonNull RecyclerView suggestionRv,
      @NonNull ShimmerRegionScreenBinding suggestionShimmer) {
    this.rootView = rootView;
    this.frsClDescriptionContainer = frsClDescriptionContainer;
    this.frsEtSearch = frsEtSearch;
    this.frsIvClose = frsIvClose;
    this.frsLlContainer = frsLlContainer;
    this.frsLlMain = frsLlMain;
    this.frsLlTitleContent = frsLlTitleContent;
    this.frsRlSearchLine = frsRlSearchLine;
    this.frsTvDescTitle = frsTvDescTitle;
    this.frsTvDescription = frsTvDescription;
    this.frsTvDetectAuto = frsTvDetectAuto;
    this.frsTvSearchTitle = frsTvSearchTitle;
    this.frsVError = frsVError;
    this.loading = loading;
    this.suggestionRv = suggestionRv;
    this.suggestionShimmer = suggestionShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root here and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_region_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was not found,
    // and the error path below reports it.
    missingId: {
      id = R.id.frsClDescriptionContainer;
      ConstraintLayout frsClDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (frsClDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.frsEtSearch;
      SecuredSearchView frsEtSearch = ViewBindings.findChildViewById(rootView, id);
      if (frsEtSearch == null) {
        break missingId;
      }

      id = R.id.frsIvClose;
      ImageView frsIvClose = ViewBindings.findChildViewById(rootView, id);
      if (frsIvClose == null) {
        break missingId;
      }

      // There is no lookup for the container because the root is cast, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      RelativeLayout frsLlContainer = (RelativeLayout) rootView;

      id = R.id.frsLlMain;
      LinearLayout frsLlMain = ViewBindings.findChildViewById(rootView, id);
      if (frsLlMain == null) {
        break missingId;
      }

      id = R.id.frsLlTitleContent;
      LinearLayout frsLlTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (frsLlTitleContent == null) {
        break missingId;
      }

      id = R.id.frsRlSearchLine;
      RelativeLayout frsRlSearchLine = ViewBindings.findChildViewById(rootView, id);
      if (frsRlSearchLine == null) {
        break missingId;
      }

      id = R.id.frsTvDescTitle;
      TextView frsTvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (frsTvDescTitle == null) {
        break missingId;
      }

      id = R.id.frsTvDescription;
      TextView frsTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (frsTvDescription == null) {
        break missingId;
      }

      id = R.id.frsTvDetectAuto;
      TextButton frsTvDetectAuto = ViewBindings.findChildViewById(rootView, id);
      if (frsTvDetectAuto == null) {
        break missingId;
      }

      id = R.id.frsTvSearchTitle;
      TextView frsTvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (frsTvSearchTitle == null) {
        break missingId;
      }

      id = R.id.frsVError;
      // Included layouts are found as a plain View; the concrete type is decided by their own bind
      // method.
      View frsVError = ViewBindings.findChildViewById(rootView, id);
      if (frsVError == null) {
        break missingId;
      }
      // ErrorScreenBinding.bind runs its own checks and throws if an inner view is missing, so
      // that failure names an inner id such as esTvDescription rather than frsVError, and the
      // remaining outer lookups are skipped.
      ErrorScreenBinding binding_frsVError = ErrorScreenBinding.bind(frsVError);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingOverlayDialogBinding binding_loading = LoadingOverlayDialogBinding.bind(loading);

      id = R.id.suggestionRv;
      RecyclerView suggestionRv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRv == null) {
        break missingId;
      }

      id = R.id.suggestionShimmer;
      View suggestionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionShimmer == null) {
        break missingId;
      }
      ShimmerRegionScreenBinding binding_suggestionShimmer = ShimmerRegionScreenBinding.bind(suggestionShimmer);

      // Reached only after every lookup succeeded, so every field of the returned binding is
      // non-null.
      return new FragmentRegionSelectionBinding((RelativeLayout) rootView,
          frsClDescriptionContainer, frsEtSearch, frsIvClose, frsLlContainer, frsLlMain,
          frsLlTitleContent, frsRlSearchLine, frsTvDescTitle, frsTvDescription, frsTvDetectAuto,
          frsTvSearchTitle, binding_frsVError, binding_loading, suggestionRv,
          binding_suggestionShimmer);
    }
    // Example: if the layout lacks suggestionRv, the earlier lookups succeed, id is left at
    // R.id.suggestionRv, the thrown message names that resource, and the nested bindings already
    // built are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
