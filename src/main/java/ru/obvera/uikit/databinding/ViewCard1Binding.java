/*
 * Binds the view_card1 layout to typed fields: a LinearLayout root plus twenty-four descendants
 * looked up by id, among them text views, icons, buttons, a check box, a radio button, spacers and
 * constraint barriers. inflate builds the view tree and passes it to bind. bind looks up each
 * child in a fixed order and returns a binding holding all of them, or throws naming the first id
 * it could not find. Every field is required, so the inflated layout must contain each id.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.control.CheckBox;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.radio.RadioButton;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewCard1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Declared as plain View, so any view type under the bottomShadow id satisfies the lookup.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AdaptiveTextView counter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AdaptiveTextView indicatorInterlinear;

  @NonNull
  public final AdaptiveTextView interlinear;

  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Barriers are ConstraintLayout helpers, yet they are still required here: a layout without one
   * of these ids makes bind throw.
   */
  @NonNull
  public final Barrier rightHorizontalBarrier;

  /**
   * The same object as rootView, public under the name root; bind fills it by casting the root
   * rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SecondaryButton secondaryButton;

  @NonNull
  public final Space space;

  @NonNull
  public final AdaptiveTextView subtitle;

  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextButton textButton;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final AdaptiveTextView titleCallout;

  @NonNull
  public final AdaptiveTextView titleCalloutGuide;

  @NonNull
  public final Barrier titleGuideBottomBarrier;

  @NonNull
  public final Barrier titleGuideTopBarrier;

  @NonNull
  public final AdaptiveTextView titleHeadline;

  @NonNull
  public final AdaptiveTextView titleHeadlineGuide;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view for null.
   */
  private ViewCard1Binding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull View bottomShadow, @NonNull Space bottomSpace, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout contentContainer, @NonNull AdaptiveTextView counter,
      @NonNull ImageView icon, @NonNull AdaptiveTextView indicatorInterlinear,
      @NonNull AdaptiveTextView interlinear, @NonNull PrimaryButton primaryButton,
      @NonNull RadioButton radioButton, @NonNull Barrier rightHorizontalBarrier,
      @NonNull LinearLayout root, @NonNull SecondaryButton secondaryButton, @NonNull Space space,
      @NonNull AdaptiveTextView subtitle, @NonNull LinearLayout subtitleLayout,
      @NonNull TextButton textButton, @NonNull Barrier titleBarrier,
      @NonNull AdaptiveTextView titleCallout, @NonNull AdaptiveTextView titleCalloutGuide,
      @NonNull Barrier titleGuideBottomBarrier, @NonNull Barrier titleGuideTopBarrier,
      @NonNull AdaptiveTextView titleHeadline, @NonNull AdaptiveTextView titleHeadlineGuide) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bottomShadow = bottomShadow;
    this.bottomSpace = bottomSpace;
    this.checkBox = checkBox;
    this.contentContainer = contentContainer;
    this.counter = counter;
    this.icon = icon;
    this.indicatorInterlinear = indicatorInterlinear;
    this.interlinear = interlinear;
    this.primaryButton = primaryButton;
    this.radioButton = radioButton;
    this.rightHorizontalBarrier = rightHorizontalBarrier;
    this.root = root;
    this.secondaryButton = secondaryButton;
    this.space = space;
    this.subtitle = subtitle;
    this.subtitleLayout = subtitleLayout;
    this.textButton = textButton;
    this.titleBarrier = titleBarrier;
    this.titleCallout = titleCallout;
    this.titleCalloutGuide = titleCalloutGuide;
    this.titleGuideBottomBarrier = titleGuideBottomBarrier;
    this.titleGuideTopBarrier = titleGuideTopBarrier;
    this.titleHeadline = titleHeadline;
    this.titleHeadlineGuide = titleHeadlineGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, the top of the inflated card.
    return rootView;
  }

  @NonNull
  public static ViewCard1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the card's own root instead of the parent, while a
    // given parent still supplies layout params. With attachToParent true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_card1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCard1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, when a lookup returns null and breaks out, the code
    // below the block can report which view was missing. Views are checked in the fixed order
    // listed, so only the first gap is named.
    missingId: {
      id = R.id.arrowIcon;
      // findChildViewById searches below rootView, not rootView itself, and returns null on a miss
      // instead of throwing; a view of another class under the id fails with ClassCastException at
      // this assignment.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      // Nested containers make no difference, because findViewById on each child descends through
      // its whole subtree, so deep views are found from rootView.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.counter;
      AdaptiveTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicatorInterlinear;
      AdaptiveTextView indicatorInterlinear = ViewBindings.findChildViewById(rootView, id);
      if (indicatorInterlinear == null) {
        break missingId;
      }

      id = R.id.interlinear;
      AdaptiveTextView interlinear = ViewBindings.findChildViewById(rootView, id);
      if (interlinear == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rightHorizontalBarrier;
      Barrier rightHorizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightHorizontalBarrier == null) {
        break missingId;
      }

      // The root needs no lookup: it is rootView itself, cast here, and a lookup would not match
      // it because only descendants are searched. A root that is not a LinearLayout fails here
      // with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      // Lookups resume after the root cast; the order matches the field list, so a missing
      // secondaryButton is reported only if every earlier view was found.
      id = R.id.secondaryButton;
      SecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AdaptiveTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // subtitleLayout is a LinearLayout distinct from the root; the declared type must match the
      // layout's element or the assignment throws.
      id = R.id.subtitleLayout;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.titleBarrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.titleCallout;
      AdaptiveTextView titleCallout = ViewBindings.findChildViewById(rootView, id);
      if (titleCallout == null) {
        break missingId;
      }

      id = R.id.titleCalloutGuide;
      AdaptiveTextView titleCalloutGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleCalloutGuide == null) {
        break missingId;
      }

      id = R.id.titleGuideBottomBarrier;
      Barrier titleGuideBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideBottomBarrier == null) {
        break missingId;
      }

      id = R.id.titleGuideTopBarrier;
      Barrier titleGuideTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleGuideTopBarrier == null) {
        break missingId;
      }

      id = R.id.titleHeadline;
      AdaptiveTextView titleHeadline = ViewBindings.findChildViewById(rootView, id);
      if (titleHeadline == null) {
        break missingId;
      }

      id = R.id.titleHeadlineGuide;
      AdaptiveTextView titleHeadlineGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleHeadlineGuide == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so root and rootView hold the same object.
      return new ViewCard1Binding((LinearLayout) rootView, arrowIcon, bottomShadow, bottomSpace,
          checkBox, contentContainer, counter, icon, indicatorInterlinear, interlinear,
          primaryButton, radioButton, rightHorizontalBarrier, root, secondaryButton, space,
          subtitle, subtitleLayout, textButton, titleBarrier, titleCallout, titleCalloutGuide,
          titleGuideBottomBarrier, titleGuideTopBarrier, titleHeadline, titleHeadlineGuide);
    }
    // Reached only through a break. For example, if subtitle is absent, id holds R.id.subtitle,
    // and the exception text ends with that id's package:id/name form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
