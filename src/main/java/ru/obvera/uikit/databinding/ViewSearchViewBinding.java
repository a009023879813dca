/*
 * Binds the search view layout: a ConstraintLayout root with a FocusedEditText input, an icon and
 * an AdaptiveTextView helper line. inflate builds the tree and hands it to bind. bind resolves the
 * three children in order, uses the root itself as vsvClRoot, and throws naming the first missing
 * id.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.control.textfield.FocusedEditText;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusedEditText vsvAcetSearch;

  @NonNull
  public final AppCompatImageView vsvAcivIcon;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout vsvClRoot;

  @NonNull
  public final AdaptiveTextView vsvTvHelper;

  private ViewSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusedEditText vsvAcetSearch, @NonNull AppCompatImageView vsvAcivIcon,
      @NonNull ConstraintLayout vsvClRoot, @NonNull AdaptiveTextView vsvTvHelper) {
    this.rootView = rootView;
    this.vsvAcetSearch = vsvAcetSearch;
    this.vsvAcivIcon = vsvAcivIcon;
    this.vsvClRoot = vsvClRoot;
    this.vsvTvHelper = vsvTvHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only shapes layout params; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // The input is checked first, so when it and the icon are both absent, vsv_acet_search is
      // the id reported.
      id = R.id.vsv_acet_search;
      FocusedEditText vsvAcetSearch = ViewBindings.findChildViewById(rootView, id);
      if (vsvAcetSearch == null) {
        break missingId;
      }

      id = R.id.vsv_aciv_icon;
      AppCompatImageView vsvAcivIcon = ViewBindings.findChildViewById(rootView, id);
      if (vsvAcivIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the input and
      // icon were found but before the helper is checked.
      ConstraintLayout vsvClRoot = (ConstraintLayout) rootView;

      id = R.id.vsv_tv_helper;
      AdaptiveTextView vsvTvHelper = ViewBindings.findChildViewById(rootView, id);
      if (vsvTvHelper == null) {
        break missingId;
      }

      return new ViewSearchViewBinding((ConstraintLayout) rootView, vsvAcetSearch, vsvAcivIcon,
          vsvClRoot, vsvTvHelper);
    }
    // If only the helper is missing, id is R.id.vsv_tv_helper and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
