/*
 * Wraps the feed placeholder layout, rooted at a ShimmerFrameLayout, in a holder that exposes its
 * dividers, content column, banner placeholders and row placeholders. Inflation goes through bind,
 * which looks up each child by id in a fixed order. For included layouts, bind hands the found
 * view to that layout's own bind, so the holder carries typed nested bindings instead of raw
 * views. Any absent child aborts the whole bind with a NullPointerException naming the first
 * missing id. The row placeholder binding is the same type the paging item uses.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

/**
 * ViewBinding для шиммер-представления ленты
 */
public final class FragmentFeedListWidgetShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final HorizontalDivider fflwHdFirst;

  @NonNull
  public final HorizontalDivider fflwHdFourth;

  @NonNull
  public final HorizontalDivider fflwHdSecond;

  @NonNull
  public final HorizontalDivider fflwHdThird;

  /**
   * ItemFeedShimmerBannerBinding wraps the view it is given as its own shimmer view. The view
   * found under this include id is therefore both the banner's root and its ifsbVShimmerFirst.
   */
  @NonNull
  public final ItemFeedShimmerBannerBinding fflwIncBannerShimmer;

  @NonNull
  public final ItemFeedShimmerBannerBinding fflwIncBannerShimmerSecond;

  /**
   * The six row placeholders are kept as nested ItemFeedShimmerBinding objects rather than views.
   * Reach their inner views through these bindings.
   */
  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerFifth;

  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerFirst;

  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerFourth;

  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerSecond;

  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerSixth;

  @NonNull
  public final ItemFeedShimmerBinding fflwIncShimmerThird;

  @NonNull
  public final LinearLayout fflwLlShimmerContent;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so this
   * reference never depends on finding a child.
   */
  @NonNull
  public final ShimmerFrameLayout fflwSflShimmerRoot;

  private FragmentFeedListWidgetShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull HorizontalDivider fflwHdFirst, @NonNull HorizontalDivider fflwHdFourth,
      @NonNull HorizontalDivider fflwHdSecond, @NonNull HorizontalDivider fflwHdThird,
      @NonNull ItemFeedShimmerBannerBinding fflwIncBannerShimmer,
      @NonNull ItemFeedShimmerBannerBinding fflwIncBannerShimmerSecond,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerFifth,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerFirst,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerFourth,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerSecond,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerSixth,
      @NonNull ItemFeedShimmerBinding fflwIncShimmerThird,
      @NonNull LinearLayout fflwLlShimmerContent,
      @NonNull ShimmerFrameLayout fflwSflShimmerRoot) {
    this.rootView = rootView;
    this.fflwHdFirst = fflwHdFirst;
    this.fflwHdFourth = fflwHdFourth;
    this.fflwHdSecond = fflwHdSecond;
    this.fflwHdThird = fflwHdThird;
    this.fflwIncBannerShimmer = fflwIncBannerShimmer;
    this.fflwIncBannerShimmerSecond = fflwIncBannerShimmerSecond;
    this.fflwIncShimmerFifth = fflwIncShimmerFifth;
    this.fflwIncShimmerFirst = fflwIncShimmerFirst;
    this.fflwIncShimmerFourth = fflwIncShimmerFourth;
    this.fflwIncShimmerSecond = fflwIncShimmerSecond;
    this.fflwIncShimmerSixth = fflwIncShimmerSixth;
    this.fflwIncShimmerThird = fflwIncShimmerThird;
    this.fflwLlShimmerContent = fflwLlShimmerContent;
    this.fflwSflShimmerRoot = fflwSflShimmerRoot;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedListWidgetShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedListWidgetShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies LayoutParams and attaching happens
    // through addView. A null parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_feed_list_widget_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedListWidgetShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: dividers first, then banners, then rows, then
      // the content column. For example, if both fflwHdThird and fflwIncShimmerFirst are absent,
      // only fflwHdThird is named, because bind leaves the block at that check.
      id = R.id.fflwHdFirst;
      HorizontalDivider fflwHdFirst = ViewBindings.findChildViewById(rootView, id);
      if (fflwHdFirst == null) {
        break missingId;
      }

      id = R.id.fflwHdFourth;
      HorizontalDivider fflwHdFourth = ViewBindings.findChildViewById(rootView, id);
      if (fflwHdFourth == null) {
        break missingId;
      }

      id = R.id.fflwHdSecond;
      HorizontalDivider fflwHdSecond = ViewBindings.findChildViewById(rootView, id);
      if (fflwHdSecond == null) {
        break missingId;
      }

      id = R.id.fflwHdThird;
      HorizontalDivider fflwHdThird = ViewBindings.findChildViewById(rootView, id);
      if (fflwHdThird == null) {
        break missingId;
      }

      id = R.id.fflwIncBannerShimmer;
      // Included layouts are first fetched as plain View and only then bound. A missing include is
      // therefore reported here with its own id, before any nested bind runs.
      View fflwIncBannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncBannerShimmer == null) {
        break missingId;
      }
      // This call cannot fail: the view was just checked to be non-null, and
      // ItemFeedShimmerBannerBinding.bind throws only for a null view.
      ItemFeedShimmerBannerBinding binding_fflwIncBannerShimmer = ItemFeedShimmerBannerBinding.bind(fflwIncBannerShimmer);

      id = R.id.fflwIncBannerShimmerSecond;
      View fflwIncBannerShimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncBannerShimmerSecond == null) {
        break missingId;
      }
      ItemFeedShimmerBannerBinding binding_fflwIncBannerShimmerSecond = ItemFeedShimmerBannerBinding.bind(fflwIncBannerShimmerSecond);

      id = R.id.fflwIncShimmerFifth;
      View fflwIncShimmerFifth = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerFifth == null) {
        break missingId;
      }
      // ItemFeedShimmerBinding.bind runs before the remaining siblings are looked up. Any
      // exception it raises comes out before the later ids of this layout are checked.
      ItemFeedShimmerBinding binding_fflwIncShimmerFifth = ItemFeedShimmerBinding.bind(fflwIncShimmerFifth);

      id = R.id.fflwIncShimmerFirst;
      View fflwIncShimmerFirst = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerFirst == null) {
        break missingId;
      }
      ItemFeedShimmerBinding binding_fflwIncShimmerFirst = ItemFeedShimmerBinding.bind(fflwIncShimmerFirst);

      id = R.id.fflwIncShimmerFourth;
      View fflwIncShimmerFourth = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerFourth == null) {
        break missingId;
      }
      ItemFeedShimmerBinding binding_fflwIncShimmerFourth = ItemFeedShimmerBinding.bind(fflwIncShimmerFourth);

      id = R.id.fflwIncShimmerSecond;
      View fflwIncShimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerSecond == null) {
        break missingId;
      }
      ItemFeedShimmerBinding binding_fflwIncShimmerSecond = ItemFeedShimmerBinding.bind(fflwIncShimmerSecond);

      id = R.id.fflwIncShimmerSixth;
      View fflwIncShimmerSixth = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerSixth == null) {
        break missingId;
      }
      ItemFeedShimmerBinding binding_fflwIncShimmerSixth = ItemFeedShimmerBinding.bind(fflwIncShimmerSixth);

      id = R.id.fflwIncShimmerThird;
      View fflwIncShimmerThird = ViewBindings.findChildViewById(rootView, id);
      if (fflwIncShimmerThird == null) {
        break missingId;
      }
      ItemFeedShimmerBinding binding_fflwIncShimmerThird = ItemFeedShimmerBinding.bind(fflwIncShimmerThird);

      id = R.id.fflwLlShimmerContent;
      LinearLayout fflwLlShimmerContent = ViewBindings.findChildViewById(rootView, id);
      if (fflwLlShimmerContent == null) {
        break missingId;
      }

      // The cast sits after all the lookups. A root that is not a ShimmerFrameLayout throws a
      // ClassCastException here, but only once every id has been found.
      ShimmerFrameLayout fflwSflShimmerRoot = (ShimmerFrameLayout) rootView;

      return new FragmentFeedListWidgetShimmerBinding((ShimmerFrameLayout) rootView, fflwHdFirst,
          fflwHdFourth, fflwHdSecond, fflwHdThird, binding_fflwIncBannerShimmer,
          binding_fflwIncBannerShimmerSecond, binding_fflwIncShimmerFifth, binding_fflwIncShimmerFirst,
          binding_fflwIncShimmerFourth, binding_fflwIncShimmerSecond, binding_fflwIncShimmerSixth,
          binding_fflwIncShimmerThird, fflwLlShimmerContent, fflwSflShimmerRoot);
    }
    // id still holds the first id whose lookup returned null. Its resource name becomes the suffix
    // of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
