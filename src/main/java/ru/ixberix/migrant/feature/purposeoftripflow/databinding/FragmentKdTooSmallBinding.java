/*
 * Wraps the views of the fragment_kd_too_small layout: a TopAppBarView, a LinearProgressIndicator,
 * a NestedScrollView, an ImageView, two TextViews, a PrimaryButton, a SecondaryButton and an inner
 * ConstraintLayout. Both inflate overloads inflate the layout detached, add the root to the parent
 * themselves when asked, and pass it to bind. bind checks each required child by id in a fixed
 * order and throws a NullPointerException naming the first absent one. Otherwise it builds the
 * binding with the root cast to ConstraintLayout, which is also stored as frameLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentKdTooSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to frameLayout, since bind uses the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryButton fktsButtonAddAnother;

  @NonNull
  public final PrimaryButton fktsButtonAddContinue;

  /**
   * Despite its name this is the root ConstraintLayout itself, not a view found by id.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TopAppBarView ktsAppbar;

  @NonNull
  public final TextView ktsfDescription;

  @NonNull
  public final TextView ktsfTitle;

  /**
   * A ConstraintLayout found under the root by the id linearLayout, unlike frameLayout, which is
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  private FragmentKdTooSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButton fktsButtonAddAnother,
      @NonNull PrimaryButton fktsButtonAddContinue, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView imageView3, @NonNull TopAppBarView ktsAppbar,
      @NonNull TextView ktsfDescription, @NonNull TextView ktsfTitle,
      @NonNull ConstraintLayout linearLayout, @NonNull LinearProgressIndicator pbCompletion,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.fktsButtonAddAnother = fktsButtonAddAnother;
    this.fktsButtonAddContinue = fktsButtonAddContinue;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.ktsAppbar = ktsAppbar;
    this.ktsfDescription = ktsfDescription;
    this.ktsfTitle = ktsfTitle;
    this.linearLayout = linearLayout;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKdTooSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the returned root is not attached anywhere, and the
    // caller has to add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKdTooSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching. Attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kd_too_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKdTooSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // id is overwritten before every lookup. When a check fails and breaks out, id names the
    // missing view, and the code after the block can report it.
    missingId: {
      id = R.id.fktsButtonAddAnother;
      SecondaryButton fktsButtonAddAnother = ViewBindings.findChildViewById(rootView, id);
      if (fktsButtonAddAnother == null) {
        break missingId;
      }

      id = R.id.fktsButtonAddContinue;
      PrimaryButton fktsButtonAddContinue = ViewBindings.findChildViewById(rootView, id);
      if (fktsButtonAddContinue == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of another View type throws
      // ClassCastException here, after the two button checks have passed.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ktsAppbar;
      TopAppBarView ktsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ktsAppbar == null) {
        break missingId;
      }

      id = R.id.ktsfDescription;
      TextView ktsfDescription = ViewBindings.findChildViewById(rootView, id);
      if (ktsfDescription == null) {
        break missingId;
      }

      id = R.id.ktsfTitle;
      TextView ktsfTitle = ViewBindings.findChildViewById(rootView, id);
      if (ktsfTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Resource ids with underscores, pb_completion and scroll_container, surface as the
      // camelCase fields pbCompletion and scrollContainer.
      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FragmentKdTooSmallBinding((ConstraintLayout) rootView, fktsButtonAddAnother,
          fktsButtonAddContinue, frameLayout, imageView3, ktsAppbar, ktsfDescription, ktsfTitle,
          linearLayout, pbCompletion, scrollContainer);
    }
    // For example, if ktsAppbar is absent, the two buttons and imageView3 have already been found
    // and id holds R.id.ktsAppbar, whose resource name goes into the message; the remaining five
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
