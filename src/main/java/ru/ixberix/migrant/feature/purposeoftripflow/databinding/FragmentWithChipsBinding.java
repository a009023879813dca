/*
 * Gives typed access to the views of a chip-selection screen. These are a flexbox of chips inside
 * its own ConstraintLayout, title and description texts, a barrier, a progress indicator, an app
 * bar, a continue button, a scroll container, and two included blocks for errors and loading
 * shimmers. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child, wraps both included views in their own bindings and builds the holder, or throws
 * naming the first missing view. Unlike the other screens shown, one lookup uses an id from the
 * separate ui_components module.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.ixberix.migrant.ui_components.databinding.ChipsShimmerLayoutBinding;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentWithChipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final IncludeErrorLayoutBinding errorInclude;

  @NonNull
  public final PrimaryButton fmcqBtnContinue;

  @NonNull
  public final FlexboxLayout fmcqCgCounriesGroup;

  @NonNull
  public final ConstraintLayout fmcqCgCounriesGroupCL;

  @NonNull
  public final LinearProgressIndicator fmcqLpiCompletion;

  @NonNull
  public final TextView fmcqTvDesc;

  @NonNull
  public final TextView fmcqTvMainTitle;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView fwcAppbar;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ChipsShimmerLayoutBinding shimmers;

  private FragmentWithChipsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull IncludeErrorLayoutBinding errorInclude, @NonNull PrimaryButton fmcqBtnContinue,
      @NonNull FlexboxLayout fmcqCgCounriesGroup,
      @NonNull ConstraintLayout fmcqCgCounriesGroupCL,
      @NonNull LinearProgressIndicator fmcqLpiCompletion, @NonNull TextView fmcqTvDesc,
      @NonNull TextView fmcqTvMainTitle, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView fwcAppbar, @NonNull NestedScrollView scrollContainer,
      @NonNull ChipsShimmerLayoutBinding shimmers) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.errorInclude = errorInclude;
    this.fmcqBtnContinue = fmcqBtnContinue;
    this.fmcqCgCounriesGroup = fmcqCgCounriesGroup;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.fmcqLpiCompletion = fmcqLpiCompletion;
    this.fmcqTvDesc = fmcqTvDesc;
    this.fmcqTvMainTitle = fmcqTvMainTitle;
    this.frameLayout = frameLayout;
    this.fwcAppbar = fwcAppbar;
    this.scrollContainer = scrollContainer;
    this.shimmers = shimmers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // happens by hand below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_with_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithChipsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it survives a break and names the failed lookup in the
    // exception.
    int id;
    // Lookups run in a fixed order, and each one sets id before searching. The first null breaks
    // out, so only that view is reported. For example, if fmcqTvDesc is missing, id is
    // R.id.fmcqTvDesc and the later views are never looked up.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.errorInclude;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // IncludeErrorLayoutBinding.bind checks its own seven children and can throw before the
      // remaining lookups here run.
      IncludeErrorLayoutBinding binding_errorInclude = IncludeErrorLayoutBinding.bind(errorInclude);

      id = R.id.fmcqBtnContinue;
      PrimaryButton fmcqBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (fmcqBtnContinue == null) {
        break missingId;
      }

      id = R.id.fmcqCgCounriesGroup;
      FlexboxLayout fmcqCgCounriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (fmcqCgCounriesGroup == null) {
        break missingId;
      }

      id = R.id.fmcqCgCounriesGroupCL;
      ConstraintLayout fmcqCgCounriesGroupCL = ViewBindings.findChildViewById(rootView, id);
      if (fmcqCgCounriesGroupCL == null) {
        break missingId;
      }

      id = R.id.fmcqLpiCompletion;
      LinearProgressIndicator fmcqLpiCompletion = ViewBindings.findChildViewById(rootView, id);
      if (fmcqLpiCompletion == null) {
        break missingId;
      }

      id = R.id.fmcqTvDesc;
      TextView fmcqTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (fmcqTvDesc == null) {
        break missingId;
      }

      id = R.id.fmcqTvMainTitle;
      TextView fmcqTvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (fmcqTvMainTitle == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it never breaks out. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwcAppbar;
      TopAppBarView fwcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fwcAppbar == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The shimmers id is referenced through the ui_components R class, the module that owns
      // ChipsShimmerLayoutBinding, not through this feature's R.
      id = ru.ixberix.migrant.ui_components.R.id.shimmers;
      View shimmers = ViewBindings.findChildViewById(rootView, id);
      if (shimmers == null) {
        break missingId;
      }
      // Binding the shimmer block checks that layout's own children and can throw in turn.
      ChipsShimmerLayoutBinding binding_shimmers = ChipsShimmerLayoutBinding.bind(shimmers);

      return new FragmentWithChipsBinding((ConstraintLayout) rootView, barrier, binding_errorInclude,
          fmcqBtnContinue, fmcqCgCounriesGroup, fmcqCgCounriesGroupCL, fmcqLpiCompletion,
          fmcqTvDesc, fmcqTvMainTitle, frameLayout, fwcAppbar, scrollContainer, binding_shimmers);
    }
    // Converts the id held at the break into its resource name, so the message identifies the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
