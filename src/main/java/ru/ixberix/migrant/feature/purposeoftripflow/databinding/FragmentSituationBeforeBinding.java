/*
 * Wraps the views of the fragment_situation_before layout: a TopAppBarView, five TextViews, two
 * MaterialCardViews and four ImageViews. Both inflate overloads inflate the layout without
 * attaching, add the root to the parent only when asked, and finish in bind. bind casts the root
 * to ConstraintLayout, then checks twelve child ids in a fixed order and throws a
 * NullPointerException naming the first absent one. When all are present it returns the binding,
 * with the root exposed both by getRoot and as frameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class FragmentSituationBeforeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes the same cast root as frameLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView fsbIvArrow;

  @NonNull
  public final ImageView fsbIvIconTwo;

  @NonNull
  public final MaterialCardView fsbMcvAlreadyInRussia;

  @NonNull
  public final TextView fsbTvFirstDescription;

  @NonNull
  public final TextView fsbTvFirstTitle;

  @NonNull
  public final TextView fsbTvMainTitle;

  /**
   * Despite its Tv prefix this field is a MaterialCardView, the same type as
   * fsbMcvAlreadyInRussia.
   */
  @NonNull
  public final MaterialCardView fsbTvNotInRussia;

  @NonNull
  public final TextView fsbTvSecDescription;

  @NonNull
  public final TextView fsbTvSecondTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TopAppBarView sbtAppbar;

  @NonNull
  public final ImageView secondArrow;

  private FragmentSituationBeforeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView fsbIvArrow,
      @NonNull ImageView fsbIvIconTwo, @NonNull MaterialCardView fsbMcvAlreadyInRussia,
      @NonNull TextView fsbTvFirstDescription, @NonNull TextView fsbTvFirstTitle,
      @NonNull TextView fsbTvMainTitle, @NonNull MaterialCardView fsbTvNotInRussia,
      @NonNull TextView fsbTvSecDescription, @NonNull TextView fsbTvSecondTitle,
      @NonNull ImageView icon, @NonNull TopAppBarView sbtAppbar, @NonNull ImageView secondArrow) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.fsbIvArrow = fsbIvArrow;
    this.fsbIvIconTwo = fsbIvIconTwo;
    this.fsbMcvAlreadyInRussia = fsbMcvAlreadyInRussia;
    this.fsbTvFirstDescription = fsbTvFirstDescription;
    this.fsbTvFirstTitle = fsbTvFirstTitle;
    this.fsbTvMainTitle = fsbTvMainTitle;
    this.fsbTvNotInRussia = fsbTvNotInRussia;
    this.fsbTvSecDescription = fsbTvSecDescription;
    this.fsbTvSecondTitle = fsbTvSecondTitle;
    this.icon = icon;
    this.sbtAppbar = sbtAppbar;
    this.secondArrow = secondArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSituationBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSituationBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. The false
    // argument keeps the root detached, and addView below attaches it, throwing on a null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_situation_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSituationBeforeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // id is assigned before each lookup and read only after a break, so the message can name the
    // failing view. Java accepts the read after the block because every break comes after an
    // assignment to id.
    missingId: {
      // Here the cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before a single id is checked, and no id is reported for it.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fsbIvArrow;
      ImageView fsbIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (fsbIvArrow == null) {
        break missingId;
      }

      id = R.id.fsbIvIconTwo;
      ImageView fsbIvIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (fsbIvIconTwo == null) {
        break missingId;
      }

      id = R.id.fsbMcvAlreadyInRussia;
      MaterialCardView fsbMcvAlreadyInRussia = ViewBindings.findChildViewById(rootView, id);
      if (fsbMcvAlreadyInRussia == null) {
        break missingId;
      }

      id = R.id.fsbTvFirstDescription;
      TextView fsbTvFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvFirstDescription == null) {
        break missingId;
      }

      id = R.id.fsbTvFirstTitle;
      TextView fsbTvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvFirstTitle == null) {
        break missingId;
      }

      id = R.id.fsbTvMainTitle;
      TextView fsbTvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvMainTitle == null) {
        break missingId;
      }

      id = R.id.fsbTvNotInRussia;
      MaterialCardView fsbTvNotInRussia = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvNotInRussia == null) {
        break missingId;
      }

      id = R.id.fsbTvSecDescription;
      TextView fsbTvSecDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvSecDescription == null) {
        break missingId;
      }

      id = R.id.fsbTvSecondTitle;
      TextView fsbTvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsbTvSecondTitle == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so a view with this id elsewhere in the
      // window does not count as found.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sbtAppbar;
      TopAppBarView sbtAppbar = ViewBindings.findChildViewById(rootView, id);
      if (sbtAppbar == null) {
        break missingId;
      }

      id = R.id.secondArrow;
      ImageView secondArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondArrow == null) {
        break missingId;
      }

      return new FragmentSituationBeforeBinding((ConstraintLayout) rootView, frameLayout, fsbIvArrow,
          fsbIvIconTwo, fsbMcvAlreadyInRussia, fsbTvFirstDescription, fsbTvFirstTitle,
          fsbTvMainTitle, fsbTvNotInRussia, fsbTvSecDescription, fsbTvSecondTitle, icon, sbtAppbar,
          secondArrow);
    }
    // For example, if sbtAppbar is missing, the ten earlier lookups have succeeded and id holds
    // R.id.sbtAppbar, whose resource name goes into the message; secondArrow is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
