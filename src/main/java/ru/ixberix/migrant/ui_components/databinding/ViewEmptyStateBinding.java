/*
 * Binds the view_empty_state layout to typed final fields: a LinearLayout root, a TextButton, an
 * ImageView and three TextViews. inflate creates the tree from the layout resource and hands it to
 * bind. bind looks up five children in a fixed order and either returns a complete binding or
 * throws, naming the first child it could not find. vesLlContainer is never looked up, because it
 * is the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * View binding класс для ViewEmptyState
 */
public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vesLlContainer;

  @NonNull
  public final TextButton vesTbDropFilters;

  @NonNull
  public final ImageView vsesIv;

  @NonNull
  public final TextView vsesTvDescription;

  @NonNull
  public final TextView vsesTvDescriptionAdditional;

  @NonNull
  public final TextView vsesTvTitle;

  /**
   * Private, so bind is the only caller, and it passes only non-null views.
   */
  private ViewEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vesLlContainer, @NonNull TextButton vesTbDropFilters,
      @NonNull ImageView vsesIv, @NonNull TextView vsesTvDescription,
      @NonNull TextView vsesTvDescriptionAdditional, @NonNull TextView vsesTvTitle) {
    this.rootView = rootView;
    this.vesLlContainer = vesLlContainer;
    this.vesTbDropFilters = vesTbDropFilters;
    this.vsesIv = vsesIv;
    this.vsesTvDescription = vsesTvDescription;
    this.vsesTvDescriptionAdditional = vsesTvDescriptionAdditional;
    this.vsesTvTitle = vsesTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only contributes layout parameters. When
    // attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // The root doubles as vesLlContainer. A root that is not a LinearLayout fails here with
    // ClassCastException, before any lookup.
    LinearLayout vesLlContainer = (LinearLayout) rootView;

    int id;
    // Lookup order decides which ID is reported. If both vsesIv and vsesTvTitle are absent, the
    // break at vsesIv fires first, so only vsesIv appears in the message.
    missingId: {
      id = R.id.vesTbDropFilters;
      TextButton vesTbDropFilters = ViewBindings.findChildViewById(rootView, id);
      if (vesTbDropFilters == null) {
        break missingId;
      }

      id = R.id.vsesIv;
      ImageView vsesIv = ViewBindings.findChildViewById(rootView, id);
      if (vsesIv == null) {
        break missingId;
      }

      id = R.id.vsesTvDescription;
      TextView vsesTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (vsesTvDescription == null) {
        break missingId;
      }

      id = R.id.vsesTvDescriptionAdditional;
      TextView vsesTvDescriptionAdditional = ViewBindings.findChildViewById(rootView, id);
      if (vsesTvDescriptionAdditional == null) {
        break missingId;
      }

      id = R.id.vsesTvTitle;
      TextView vsesTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vsesTvTitle == null) {
        break missingId;
      }

      // rootView and vesLlContainer end up as the same object.
      return new ViewEmptyStateBinding((LinearLayout) rootView, vesLlContainer, vesTbDropFilters,
          vsesIv, vsesTvDescription, vsesTvDescriptionAdditional, vsesTvTitle);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
