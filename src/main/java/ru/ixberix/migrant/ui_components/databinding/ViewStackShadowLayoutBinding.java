/*
 * Binds a stack shadow layout made of a MaterialCardView container and a bottom shadow view, both
 * required. Unlike the other inflate methods here, inflate requires a parent. It adds the layout's
 * views straight into that parent and then binds the parent itself. The parent therefore becomes
 * the binding root, and the child lookups search inside it.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.ui_components.R;

public final class ViewStackShadowLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView vsslMcvContainer;

  @NonNull
  public final View vsslVBottomShadow;

  private ViewStackShadowLayoutBinding(@NonNull View rootView,
      @NonNull MaterialCardView vsslMcvContainer, @NonNull View vsslVBottomShadow) {
    this.rootView = rootView;
    this.vsslMcvContainer = vsslMcvContainer;
    this.vsslVBottomShadow = vsslVBottomShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStackShadowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView call
    // is needed.
    inflater.inflate(R.layout.view_stack_shadow_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStackShadowLayoutBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing.
    int id;
    // A missing container stops the search before the shadow is looked up, so the error names the
    // container even when both views are absent.
    missingId: {
      id = R.id.vsslMcvContainer;
      MaterialCardView vsslMcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsslMcvContainer == null) {
        break missingId;
      }

      id = R.id.vsslVBottomShadow;
      View vsslVBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vsslVBottomShadow == null) {
        break missingId;
      }

      return new ViewStackShadowLayoutBinding(rootView, vsslMcvContainer, vsslVBottomShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
