/*
 * Binds the fragment_widget_toolbar_main layout, a ConstraintLayout root with twelve required
 * child views (text views, images, nested layouts and a Lottie animation), to public final fields.
 * inflate inflates the layout and hands the root to bind, which looks up each child by ID in a
 * fixed order and either builds the binding or throws on the first view it cannot find. The
 * constructor is private and takes every child, so an instance exists only when all twelve views
 * were found, and callers never see a null field.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.ixberix.migrant.ui_components.R;

public final class FragmentWidgetToolbarMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout abMenu;

  @NonNull
  public final ConstraintLayout abSecondText;

  @NonNull
  public final TextView abTvSecondText;

  /**
   * Field names follow the layout's resource IDs with underscores dropped and words camel-cased,
   * so appbarTitle is R.id.appbar_title and backButton is R.id.back_button.
   */
  @NonNull
  public final TextView appbarTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LottieAnimationView fmLavFeed;

  @NonNull
  public final ImageView fwtmIvLang;

  @NonNull
  public final ImageView fwtmIvProfile;

  @NonNull
  public final ConstraintLayout fwtmLlLanguage;

  @NonNull
  public final LinearLayout fwtmLlProfile;

  @NonNull
  public final TextView fwtmTvLangTitle;

  @NonNull
  public final TextView fwtmTvProfile;

  private FragmentWidgetToolbarMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout abMenu, @NonNull ConstraintLayout abSecondText,
      @NonNull TextView abTvSecondText, @NonNull TextView appbarTitle, @NonNull ImageView backButton,
      @NonNull LottieAnimationView fmLavFeed, @NonNull ImageView fwtmIvLang,
      @NonNull ImageView fwtmIvProfile, @NonNull ConstraintLayout fwtmLlLanguage,
      @NonNull LinearLayout fwtmLlProfile, @NonNull TextView fwtmTvLangTitle,
      @NonNull TextView fwtmTvProfile) {
    this.rootView = rootView;
    this.abMenu = abMenu;
    this.abSecondText = abSecondText;
    this.abTvSecondText = abTvSecondText;
    this.appbarTitle = appbarTitle;
    this.backButton = backButton;
    this.fmLavFeed = fmLavFeed;
    this.fwtmIvLang = fwtmIvLang;
    this.fwtmIvProfile = fwtmIvProfile;
    this.fwtmLlLanguage = fwtmLlLanguage;
    this.fwtmLlProfile = fwtmLlProfile;
    this.fwtmTvLangTitle = fwtmTvLangTitle;
    this.fwtmTvProfile = fwtmTvProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; a true attachToParent needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_widget_toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetToolbarMainBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    missingId: {
      // Each lookup sets id before it searches, so a break leaves id on exactly the absent view.
      // For example, if abMenu and abSecondText are found but abTvSecondText is not, the exception
      // names R.id.abTvSecondText and no later lookup runs.
      id = R.id.abMenu;
      // findChildViewById searches below the root, not the root itself, and its result is cast to
      // the declared type, so a view with this ID but of another class throws ClassCastException.
      ConstraintLayout abMenu = ViewBindings.findChildViewById(rootView, id);
      if (abMenu == null) {
        break missingId;
      }

      id = R.id.abSecondText;
      ConstraintLayout abSecondText = ViewBindings.findChildViewById(rootView, id);
      if (abSecondText == null) {
        break missingId;
      }

      id = R.id.abTvSecondText;
      TextView abTvSecondText = ViewBindings.findChildViewById(rootView, id);
      if (abTvSecondText == null) {
        break missingId;
      }

      id = R.id.appbar_title;
      TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fmLavFeed;
      LottieAnimationView fmLavFeed = ViewBindings.findChildViewById(rootView, id);
      if (fmLavFeed == null) {
        break missingId;
      }

      id = R.id.fwtmIvLang;
      ImageView fwtmIvLang = ViewBindings.findChildViewById(rootView, id);
      if (fwtmIvLang == null) {
        break missingId;
      }

      id = R.id.fwtmIvProfile;
      ImageView fwtmIvProfile = ViewBindings.findChildViewById(rootView, id);
      if (fwtmIvProfile == null) {
        break missingId;
      }

      id = R.id.fwtmLlLanguage;
      ConstraintLayout fwtmLlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (fwtmLlLanguage == null) {
        break missingId;
      }

      id = R.id.fwtmLlProfile;
      LinearLayout fwtmLlProfile = ViewBindings.findChildViewById(rootView, id);
      if (fwtmLlProfile == null) {
        break missingId;
      }

      id = R.id.fwtmTvLangTitle;
      TextView fwtmTvLangTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwtmTvLangTitle == null) {
        break missingId;
      }

      id = R.id.fwtmTvProfile;
      TextView fwtmTvProfile = ViewBindings.findChildViewById(rootView, id);
      if (fwtmTvProfile == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new FragmentWidgetToolbarMainBinding((ConstraintLayout) rootView, abMenu,
          abSecondText, abTvSecondText, appbarTitle, backButton, fmLavFeed, fwtmIvLang,
          fwtmIvProfile, fwtmLlLanguage, fwtmLlProfile, fwtmTvLangTitle, fwtmTvProfile);
    }
    // Reached only through a break; getResourceName gives the full resource name of the missing
    // view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
