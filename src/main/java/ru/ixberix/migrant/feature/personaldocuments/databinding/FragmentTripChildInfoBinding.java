/*
 * Holds typed references to the views of the fragment_trip_child_info layout: an app bar, a scroll
 * container, three lists, two titles, a divider, a progress indicator, a countries group and an
 * error widget container. Views arrive only through bind, reached directly or from inflate. bind
 * visits eleven child ids in a fixed order and gives up at the first one absent from the tree. The
 * ConstraintLayout root is stored twice, as the private rootView returned by getRoot and as the
 * public frameLayout field.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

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
import ru.ixberix.migrant.feature.personaldocuments.R;
import ru.obvera.uikit.view.HorizontalDivider;

/**
 * Every field is final and set once in the private constructor. A binding can therefore only come
 * from inflate or bind, and each field refers to a view that was present when bind ran.
 */
public final class FragmentTripChildInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalDivider cifDivider;

  @NonNull
  public final FragmentContainerView fhlFcvErrorWidget;

  @NonNull
  public final LinearLayout fmcqCgCounriesGroupCL;

  @NonNull
  public final LinearProgressIndicator fmcqLpiCompletion;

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
  public final TextView tvDocInfoTitle;

  @NonNull
  public final TextView tvPersonalInfoTitle;

  private FragmentTripChildInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalDivider cifDivider, @NonNull FragmentContainerView fhlFcvErrorWidget,
      @NonNull LinearLayout fmcqCgCounriesGroupCL,
      @NonNull LinearProgressIndicator fmcqLpiCompletion, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView fwcAppbar, @NonNull RecyclerView rvDocInfoPart1,
      @NonNull RecyclerView rvDocInfoPart2, @NonNull RecyclerView rvPersonalInfo,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvDocInfoTitle,
      @NonNull TextView tvPersonalInfoTitle) {
    this.rootView = rootView;
    this.cifDivider = cifDivider;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.fmcqLpiCompletion = fmcqLpiCompletion;
    this.frameLayout = frameLayout;
    this.fwcAppbar = fwcAppbar;
    this.rvDocInfoPart1 = rvDocInfoPart1;
    this.rvDocInfoPart2 = rvDocInfoPart2;
    this.rvPersonalInfo = rvPersonalInfo;
    this.scrollContainer = scrollContainer;
    this.tvDocInfoTitle = tvDocInfoTitle;
    this.tvPersonalInfoTitle = tvPersonalInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentTripChildInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripChildInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, and parent is
    // used only for layout params. When attachToParent is true the root is added by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_trip_child_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripChildInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and breaks out of this block on null, so after the block id
    // names exactly the view that was missing. For example, if every view through rvPersonalInfo
    // is found but scroll_container is not, the error reports the scroll_container id.
    missingId: {
      id = R.id.cifDivider;
      HorizontalDivider cifDivider = ViewBindings.findChildViewById(rootView, id);
      if (cifDivider == null) {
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

      // frameLayout is the root, not a child, so it is cast rather than searched for, and id keeps
      // the fmcqLpiCompletion value. A root of any other type makes this cast throw
      // ClassCastException.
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

      // The layout id is scroll_container while the field is scrollContainer, so the id reference
      // here and the field name are spelled differently.
      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvDocInfoTitle;
      TextView tvDocInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoTitle;
      TextView tvPersonalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      return new FragmentTripChildInfoBinding((ConstraintLayout) rootView, cifDivider,
          fhlFcvErrorWidget, fmcqCgCounriesGroupCL, fmcqLpiCompletion, frameLayout, fwcAppbar,
          rvDocInfoPart1, rvDocInfoPart2, rvPersonalInfo, scrollContainer, tvDocInfoTitle,
          tvPersonalInfoTitle);
    }
    // getResourceName resolves the failed id to its resource name for the exception text. A
    // NullPointerException is thrown instead of returning a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
