/*
 * Maps the fragment_child_info layout onto fifteen public view fields, one of them the root
 * itself. The fields are three RecyclerViews, a NestedScrollView, a TopAppBarView, a
 * FragmentContainerView, a progress indicator, a divider, a LinearLayout and five TextViews.
 * Callers get an instance from an inflate overload, which inflates the layout and hands the root
 * to bind, or by passing an existing root to bind. bind resolves the children in a fixed order and
 * returns only when all are present, so callers can use every field without null checks. The first
 * absent ID ends the search with a NullPointerException naming it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.HorizontalDivider;

public final class FragmentChildInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; frameLayout points to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalDivider cifDivider;

  @NonNull
  public final TextView fciTvDelete;

  /**
   * Typed as FragmentContainerView, so the layout can host a fragment at this position.
   */
  @NonNull
  public final FragmentContainerView fhlFcvErrorWidget;

  @NonNull
  public final LinearLayout fmcqCgCounriesGroupCL;

  @NonNull
  public final LinearProgressIndicator fmcqLpiCompletion;

  /**
   * Not found by a child lookup: bind assigns the root here, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView fwcAppbar;

  @NonNull
  public final RecyclerView rvDocInfoPart1;

  @NonNull
  public final RecyclerView rvDocInfoPart2;

  @NonNull
  public final RecyclerView rvPersonalInfo;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvDocInfoEdit;

  @NonNull
  public final TextView tvDocInfoTitle;

  @NonNull
  public final TextView tvPersonalInfoEdit;

  @NonNull
  public final TextView tvPersonalInfoTitle;

  /**
   * The argument order must match the call in bind exactly. Several parameters share a type
   * (TextView, RecyclerView), so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentChildInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalDivider cifDivider, @NonNull TextView fciTvDelete,
      @NonNull FragmentContainerView fhlFcvErrorWidget, @NonNull LinearLayout fmcqCgCounriesGroupCL,
      @NonNull LinearProgressIndicator fmcqLpiCompletion, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView fwcAppbar, @NonNull RecyclerView rvDocInfoPart1,
      @NonNull RecyclerView rvDocInfoPart2, @NonNull RecyclerView rvPersonalInfo,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvDocInfoEdit,
      @NonNull TextView tvDocInfoTitle, @NonNull TextView tvPersonalInfoEdit,
      @NonNull TextView tvPersonalInfoTitle) {
    this.rootView = rootView;
    this.cifDivider = cifDivider;
    this.fciTvDelete = fciTvDelete;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.fmcqLpiCompletion = fmcqLpiCompletion;
    this.frameLayout = frameLayout;
    this.fwcAppbar = fwcAppbar;
    this.rvDocInfoPart1 = rvDocInfoPart1;
    this.rvDocInfoPart2 = rvDocInfoPart2;
    this.rvPersonalInfo = rvPersonalInfo;
    this.scrollContainer = scrollContainer;
    this.tvDocInfoEdit = tvDocInfoEdit;
    this.tvDocInfoTitle = tvDocInfoTitle;
    this.tvPersonalInfoEdit = tvPersonalInfoEdit;
    this.tvPersonalInfoTitle = tvPersonalInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so its layout params come from parent when one is given.
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_child_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. The first null breaks out of the block with id left on that
    // ID for the error below.
    missingId: {
      id = R.id.cifDivider;
      HorizontalDivider cifDivider = ViewBindings.findChildViewById(rootView, id);
      if (cifDivider == null) {
        break missingId;
      }

      id = R.id.fciTvDelete;
      TextView fciTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (fciTvDelete == null) {
        break missingId;
      }

      id = R.id.fhlFcvErrorWidget;
      FragmentContainerView fhlFcvErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFcvErrorWidget == null) {
        break missingId;
      }

      id = R.id.fmcqCgCounriesGroupCL;
      LinearLayout fmcqCgCounriesGroupCL = ViewBindings.findChildViewById(rootView, id);
      if (fmcqCgCounriesGroupCL == null) {
        break missingId;
      }

      id = R.id.fmcqLpiCompletion;
      LinearProgressIndicator fmcqLpiCompletion = ViewBindings.findChildViewById(rootView, id);
      if (fmcqLpiCompletion == null) {
        break missingId;
      }

      // The root doubles as frameLayout. This cast throws ClassCastException if the root is not a
      // ConstraintLayout, after the five lookups above have succeeded.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwcAppbar;
      TopAppBarView fwcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fwcAppbar == null) {
        break missingId;
      }

      id = R.id.rvDocInfoPart1;
      RecyclerView rvDocInfoPart1 = ViewBindings.findChildViewById(rootView, id);
      if (rvDocInfoPart1 == null) {
        break missingId;
      }

      id = R.id.rvDocInfoPart2;
      RecyclerView rvDocInfoPart2 = ViewBindings.findChildViewById(rootView, id);
      if (rvDocInfoPart2 == null) {
        break missingId;
      }

      id = R.id.rvPersonalInfo;
      RecyclerView rvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalInfo == null) {
        break missingId;
      }

      // The resource ID here is scroll_container while the field is scrollContainer, so the layout
      // must use the snake_case ID.
      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvDocInfoEdit;
      TextView tvDocInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDocInfoEdit == null) {
        break missingId;
      }

      id = R.id.tvDocInfoTitle;
      TextView tvDocInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoEdit;
      TextView tvPersonalInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoEdit == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoTitle;
      TextView tvPersonalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      return new FragmentChildInfoBinding((ConstraintLayout) rootView, cifDivider, fciTvDelete,
          fhlFcvErrorWidget, fmcqCgCounriesGroupCL, fmcqLpiCompletion, frameLayout, fwcAppbar,
          rvDocInfoPart1, rvDocInfoPart2, rvPersonalInfo, scrollContainer, tvDocInfoEdit,
          tvDocInfoTitle, tvPersonalInfoEdit, tvPersonalInfoTitle);
    }
    // For example, if rvDocInfoPart2 and tvDocInfoEdit are both missing, id still holds
    // rvDocInfoPart2 since it is checked first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
