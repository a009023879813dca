/*
 * Binds the finishing screen layout and returns typed references to its views: an app bar, a
 * progress indicator, a RecyclerView, an area for children with an add-child control, an
 * error-widget fragment container and a continue button. The inflate overloads inflate the root
 * detached, attach it to parent only on request, and pass it to bind. bind checks seventeen ids
 * one after another, takes the root itself as frameLayout, and calls the private constructor only
 * when every id was found. The first missing id ends bind with a NullPointerException that names
 * its resource. Fields are final, so callers reach the views found at bind time.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentFinishingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton btnContinue;

  /**
   * Despite the name, this is a ConstraintLayout, not a CardView, and it is looked up as one.
   */
  @NonNull
  public final ConstraintLayout cvAddChild;

  @NonNull
  public final CardView cvChildrens;

  /**
   * A FragmentContainerView; the binding only holds the container view and places no fragment in
   * it.
   */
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
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivChildrens;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * A ConstraintLayout Barrier is a helper view, but it is still found by id like the others and
   * missing it fails the whole bind.
   */
  @NonNull
  public final Barrier topbarBarrier;

  @NonNull
  public final TextView tvAddChild;

  @NonNull
  public final TextView tvChildNames;

  @NonNull
  public final TextView tvChildrensTitle;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * checked for null.
   */
  private FragmentFinishingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton btnContinue, @NonNull ConstraintLayout cvAddChild,
      @NonNull CardView cvChildrens, @NonNull FragmentContainerView fhlFcvErrorWidget,
      @NonNull LinearLayout fmcqCgCounriesGroupCL,
      @NonNull LinearProgressIndicator fmcqLpiCompletion, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView fwcAppbar, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView ivChildrens, @NonNull RecyclerView rvItems,
      @NonNull NestedScrollView scrollContainer, @NonNull Barrier topbarBarrier,
      @NonNull TextView tvAddChild, @NonNull TextView tvChildNames,
      @NonNull TextView tvChildrensTitle, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvAddChild = cvAddChild;
    this.cvChildrens = cvChildrens;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.fmcqCgCounriesGroupCL = fmcqCgCounriesGroupCL;
    this.fmcqLpiCompletion = fmcqLpiCompletion;
    this.frameLayout = frameLayout;
    this.fwcAppbar = fwcAppbar;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.ivChildrens = ivChildrens;
    this.rvItems = rvItems;
    this.scrollContainer = scrollContainer;
    this.topbarBarrier = topbarBarrier;
    this.tvAddChild = tvAddChild;
    this.tvChildNames = tvChildNames;
    this.tvChildrensTitle = tvChildrensTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without parent layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's root; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_finishing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFinishingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each failed check jumps past the return, straight to the error code after the block; only a
    // full pass through all checks returns a binding.
    missingId: {
      // Each id is stored before its lookup so the error can name it; for example, if btnContinue
      // and cvAddChild are found but cvChildrens is not, id holds R.id.cvChildrens at the break
      // and the rest are skipped.
      id = R.id.btnContinue;
      PrimaryButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cvAddChild;
      ConstraintLayout cvAddChild = ViewBindings.findChildViewById(rootView, id);
      if (cvAddChild == null) {
        break missingId;
      }

      id = R.id.cvChildrens;
      CardView cvChildrens = ViewBindings.findChildViewById(rootView, id);
      if (cvChildrens == null) {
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

      // Cast from the root instead of looked up; a root that is not a ConstraintLayout throws a
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fwcAppbar;
      TopAppBarView fwcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fwcAppbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivChildrens;
      ImageView ivChildrens = ViewBindings.findChildViewById(rootView, id);
      if (ivChildrens == null) {
        break missingId;
      }

      // The ids use mixed styles (rv_items, scroll_container, tv_description beside camelCase
      // ones), and each must match the layout exactly or the bind fails.
      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.topbarBarrier;
      Barrier topbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topbarBarrier == null) {
        break missingId;
      }

      id = R.id.tvAddChild;
      TextView tvAddChild = ViewBindings.findChildViewById(rootView, id);
      if (tvAddChild == null) {
        break missingId;
      }

      id = R.id.tvChildNames;
      TextView tvChildNames = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNames == null) {
        break missingId;
      }

      id = R.id.tvChildrensTitle;
      TextView tvChildrensTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrensTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentFinishingBinding((ConstraintLayout) rootView, btnContinue, cvAddChild,
          cvChildrens, fhlFcvErrorWidget, fmcqCgCounriesGroupCL, fmcqLpiCompletion, frameLayout,
          fwcAppbar, imageView, imageView2, ivChildrens, rvItems, scrollContainer, topbarBarrier,
          tvAddChild, tvChildNames, tvChildrensTitle, tvDescription);
    }
    // getResourceName turns the failing integer id into its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return of bind true on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
