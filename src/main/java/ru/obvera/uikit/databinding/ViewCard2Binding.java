/*
 * Holds typed references to the views of the view_card2 layout, so callers read fields instead of
 * looking views up by id. A binding comes from one of the inflate overloads, which create the
 * layout and forward its top view, or from bind applied to a view already inflated from that
 * layout. bind resolves each child in turn and either builds the binding with every field set or
 * throws at the first id it cannot find, so a finished binding never holds a null view.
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
import ru.obvera.uikit.view.control.button.text.TextButtonBlock;
import ru.obvera.uikit.view.control.radio.RadioButton;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewCard2Binding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind stores the same object in the public root
   * field as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AdaptiveTextView bottomInterlinear;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Space iacSBottom;

  @NonNull
  public final AdaptiveTextView indicatorInterlinear;

  @NonNull
  public final RadioButton radioButton;

  /**
   * A ConstraintLayout helper rather than a widget, yet bind requires it under its id like every
   * other field.
   */
  @NonNull
  public final Barrier rightHorizontalBarrier;

  @NonNull
  public final AdaptiveTextView rightInterlinear;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Space space;

  @NonNull
  public final AdaptiveTextView status;

  @NonNull
  public final TextButtonBlock textButtonBlock;

  @NonNull
  public final AdaptiveTextView textFirst;

  @NonNull
  public final AdaptiveTextView textSecond;

  @NonNull
  public final AdaptiveTextView textThird;

  @NonNull
  public final AdaptiveTextView title;

  @NonNull
  public final AdaptiveTextView titleGuide;

  /**
   * Private, so bind is the sole caller and every argument has passed its null check before it is
   * stored.
   */
  private ViewCard2Binding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull AdaptiveTextView bottomInterlinear, @NonNull View bottomShadow,
      @NonNull Space bottomSpace, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout contentContainer, @NonNull Space iacSBottom,
      @NonNull AdaptiveTextView indicatorInterlinear, @NonNull RadioButton radioButton,
      @NonNull Barrier rightHorizontalBarrier, @NonNull AdaptiveTextView rightInterlinear,
      @NonNull LinearLayout root, @NonNull Space space, @NonNull AdaptiveTextView status,
      @NonNull TextButtonBlock textButtonBlock, @NonNull AdaptiveTextView textFirst,
      @NonNull AdaptiveTextView textSecond, @NonNull AdaptiveTextView textThird,
      @NonNull AdaptiveTextView title, @NonNull AdaptiveTextView titleGuide) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bottomInterlinear = bottomInterlinear;
    this.bottomShadow = bottomShadow;
    this.bottomSpace = bottomSpace;
    this.checkBox = checkBox;
    this.contentContainer = contentContainer;
    this.iacSBottom = iacSBottom;
    this.indicatorInterlinear = indicatorInterlinear;
    this.radioButton = radioButton;
    this.rightHorizontalBarrier = rightHorizontalBarrier;
    this.rightInterlinear = rightInterlinear;
    this.root = root;
    this.space = space;
    this.status = status;
    this.textButtonBlock = textButtonBlock;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.title = title;
    this.titleGuide = titleGuide;
  }

  /**
   * Declared as LinearLayout rather than View, so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater applies none of the root's layout_* attributes; the
   * caller must supply layout params when adding the view.
   */
  @NonNull
  public static ViewCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params for the inflated root. Attaching is done here rather than
   * by the inflater so that inflate returns the layout's own top view, which bind needs, instead
   * of the parent. With attachToParent true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ViewCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top LinearLayout of a view_card2 layout. Lookups follow the field names
   * alphabetically and stop at the first failure, so only one id is ever reported: with both
   * status and title missing, the message names status, which is checked first. A view found under
   * an id but of another class fails with ClassCastException, because the generic lookup result is
   * cast to the local variable's type.
   */
  @NonNull
  public static ViewCard2Binding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing.
    int id;
    // The labeled block gives all failed checks one exit: break jumps to the error path after the
    // block, while full success returns from inside it.
    missingId: {
      id = R.id.arrowIcon;
      // findChildViewById searches the views below rootView, never rootView itself, and yields
      // null when no view there has the id.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bottomInterlinear;
      AdaptiveTextView bottomInterlinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomInterlinear == null) {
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
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iacSBottom;
      Space iacSBottom = ViewBindings.findChildViewById(rootView, id);
      if (iacSBottom == null) {
        break missingId;
      }

      id = R.id.indicatorInterlinear;
      AdaptiveTextView indicatorInterlinear = ViewBindings.findChildViewById(rootView, id);
      if (indicatorInterlinear == null) {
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

      id = R.id.rightInterlinear;
      AdaptiveTextView rightInterlinear = ViewBindings.findChildViewById(rootView, id);
      if (rightInterlinear == null) {
        break missingId;
      }

      // The root is taken by casting instead of by lookup, since the lookup never matches rootView
      // itself; a root that is not a LinearLayout throws ClassCastException here, before the later
      // ids are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.status;
      AdaptiveTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.textButtonBlock;
      TextButtonBlock textButtonBlock = ViewBindings.findChildViewById(rootView, id);
      if (textButtonBlock == null) {
        break missingId;
      }

      id = R.id.textFirst;
      AdaptiveTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      AdaptiveTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textThird;
      AdaptiveTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.title;
      AdaptiveTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleGuide;
      AdaptiveTextView titleGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleGuide == null) {
        break missingId;
      }

      // The first argument and root are the same cast of rootView, so getRoot() and the root field
      // return one object.
      return new ViewCard2Binding((LinearLayout) rootView, arrowIcon, bottomInterlinear,
          bottomShadow, bottomSpace, checkBox, contentContainer, iacSBottom, indicatorInterlinear,
          radioButton, rightHorizontalBarrier, rightInterlinear, root, space, status, textButtonBlock,
          textFirst, textSecond, textThird, title, titleGuide);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
