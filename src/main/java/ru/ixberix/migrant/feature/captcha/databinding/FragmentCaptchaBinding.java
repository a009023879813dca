/*
 * Binds the views of the fragment_captcha layout into one object with a typed, non-null field per
 * view. inflate turns the layout into a view tree and passes its root to bind. bind looks up every
 * required child by id, stops at the first one that is absent, and otherwise builds the binding
 * around the root ConstraintLayout. Callers either inflate here or, when the view already exists,
 * call bind directly, and then reach the views through the public fields and getRoot.
 */
package ru.ixberix.migrant.feature.captcha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.captcha.R;
import ru.obvera.uikit.view.SecuredImageView;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.textfield.InputEditText;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

/**
 * Instances only come from bind, since the constructor is private, so every field is set and none
 * is null.
 */
public final class FragmentCaptchaBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton button;

  @NonNull
  public final NestedScrollView captchaContainer;

  @NonNull
  public final SecuredImageView captchaImg;

  @NonNull
  public final CardView card;

  @NonNull
  public final InputEditText etCode;

  @NonNull
  public final FragmentContainerView fhlFcvErrorWidget;

  /**
   * A ConstraintLayout Group, which sets visibility for the set of views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group items;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final TextView refreshTitle;

  @NonNull
  public final CardView shimmer;

  @NonNull
  public final BoxShimmerView shimmerCode;

  @NonNull
  public final BoxShimmerView shimmerImg;

  @NonNull
  public final BoxShimmerView shimmerRefresh;

  @NonNull
  public final BoxShimmerView shimmerSound;

  @NonNull
  public final BoxShimmerView shimmerTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views found by bind, and the argument order mirrors the lookup order there.
   */
  private FragmentCaptchaBinding(@NonNull ConstraintLayout rootView, @NonNull TopAppBarView appbar,
      @NonNull PrimaryButton button, @NonNull NestedScrollView captchaContainer,
      @NonNull SecuredImageView captchaImg, @NonNull CardView card, @NonNull InputEditText etCode,
      @NonNull FragmentContainerView fhlFcvErrorWidget, @NonNull Group items,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull TextView refreshTitle,
      @NonNull CardView shimmer, @NonNull BoxShimmerView shimmerCode,
      @NonNull BoxShimmerView shimmerImg, @NonNull BoxShimmerView shimmerRefresh,
      @NonNull BoxShimmerView shimmerSound, @NonNull BoxShimmerView shimmerTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.captchaContainer = captchaContainer;
    this.captchaImg = captchaImg;
    this.card = card;
    this.etCode = etCode;
    this.fhlFcvErrorWidget = fhlFcvErrorWidget;
    this.items = items;
    this.pbCompletion = pbCompletion;
    this.refreshTitle = refreshTitle;
    this.shimmer = shimmer;
    this.shimmerCode = shimmerCode;
    this.shimmerImg = shimmerImg;
    this.shimmerRefresh = shimmerRefresh;
    this.shimmerSound = shimmerSound;
    this.shimmerTitle = shimmerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so the root gets no layout parameters from a
   * container and is not attached.
   */
  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is then
   * called.
   */
  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters.
    // Attaching is done separately below so that inflate still returns the layout root for bind;
    // with attachToRoot true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptchaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id into id before searching, so when a break leaves the labelled
    // block, id names the first missing view. Lookups run in field order, so an earlier absent
    // view masks any later ones.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing with that id is found.
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button;
      PrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.captchaContainer;
      NestedScrollView captchaContainer = ViewBindings.findChildViewById(rootView, id);
      if (captchaContainer == null) {
        break missingId;
      }

      id = R.id.captcha_img;
      SecuredImageView captchaImg = ViewBindings.findChildViewById(rootView, id);
      if (captchaImg == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.et_code;
      InputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fhlFcvErrorWidget;
      FragmentContainerView fhlFcvErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (fhlFcvErrorWidget == null) {
        break missingId;
      }

      id = R.id.items;
      Group items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.refresh_title;
      TextView refreshTitle = ViewBindings.findChildViewById(rootView, id);
      if (refreshTitle == null) {
        break missingId;
      }

      id = R.id.shimmer;
      CardView shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_code;
      BoxShimmerView shimmerCode = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCode == null) {
        break missingId;
      }

      id = R.id.shimmer_img;
      BoxShimmerView shimmerImg = ViewBindings.findChildViewById(rootView, id);
      if (shimmerImg == null) {
        break missingId;
      }

      id = R.id.shimmer_refresh;
      BoxShimmerView shimmerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRefresh == null) {
        break missingId;
      }

      id = R.id.shimmer_sound;
      BoxShimmerView shimmerSound = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSound == null) {
        break missingId;
      }

      id = R.id.shimmer_title;
      BoxShimmerView shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentCaptchaBinding((ConstraintLayout) rootView, appbar, button,
          captchaContainer, captchaImg, card, etCode, fhlFcvErrorWidget, items, pbCompletion,
          refreshTitle, shimmer, shimmerCode, shimmerImg, shimmerRefresh, shimmerSound, shimmerTitle,
          tvTitle);
    }
    // Turns the id into its full resource name for the message. For example, if et_code is absent,
    // id still holds R.id.et_code and the name ends in :id/et_code.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch a broken layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
