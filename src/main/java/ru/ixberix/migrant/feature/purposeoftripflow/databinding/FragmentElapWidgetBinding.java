/*
 * Binds the layout that holds a shimmer placeholder, a dots indicator and a ViewPager2, and
 * returns typed references to them. The inflate overloads inflate the layout without attaching it,
 * add it to parent only on request, and then call bind. bind stops with a NullPointerException
 * that names the first id it cannot find. The LinearLayout root serves as both rootView and
 * fpewLlBody.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class FragmentElapWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetElapShimmerBinding elapWidgetShimmer;

  @NonNull
  public final DotsIndicator fewDiIndicator;

  @NonNull
  public final ViewPager2 fowVp2Elaps;

  @NonNull
  public final LinearLayout fpewLlBody;

  private FragmentElapWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetElapShimmerBinding elapWidgetShimmer, @NonNull DotsIndicator fewDiIndicator,
      @NonNull ViewPager2 fowVp2Elaps, @NonNull LinearLayout fpewLlBody) {
    this.rootView = rootView;
    this.elapWidgetShimmer = elapWidgetShimmer;
    this.fewDiIndicator = fewDiIndicator;
    this.fowVp2Elaps = fowVp2Elaps;
    this.fpewLlBody = fpewLlBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElapWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElapWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root, while parent still supplies its
    // layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_elap_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElapWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.elapWidgetShimmer;
      View elapWidgetShimmer = ViewBindings.findChildViewById(rootView, id);
      if (elapWidgetShimmer == null) {
        break missingId;
      }
      // The shimmer is stored as the result of WidgetElapShimmerBinding.bind rather than as the
      // raw view, so its inner views are reached through elapWidgetShimmer.
      WidgetElapShimmerBinding binding_elapWidgetShimmer = WidgetElapShimmerBinding.bind(elapWidgetShimmer);

      id = R.id.fewDiIndicator;
      DotsIndicator fewDiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fewDiIndicator == null) {
        break missingId;
      }

      id = R.id.fowVp2Elaps;
      ViewPager2 fowVp2Elaps = ViewBindings.findChildViewById(rootView, id);
      if (fowVp2Elaps == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws a
      // ClassCastException here instead of the missing-view error.
      LinearLayout fpewLlBody = (LinearLayout) rootView;

      return new FragmentElapWidgetBinding((LinearLayout) rootView, binding_elapWidgetShimmer,
          fewDiIndicator, fowVp2Elaps, fpewLlBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
