/*
 * Binds the stack shadow layout, whose children are inflated straight into a parent supplied by
 * the caller. bind then finds the card container, the space and the shadow view under that parent,
 * and throws naming the first id it cannot find.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.obvera.uikit.R;

public final class ViewStackShadowLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind, because the layout's children
   * are added to it directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView vsslMcvContainer;

  @NonNull
  public final Space vsslSpace;

  @NonNull
  public final View vsslVBottomShadow;

  private ViewStackShadowLayoutBinding(@NonNull View rootView,
      @NonNull MaterialCardView vsslMcvContainer, @NonNull Space vsslSpace,
      @NonNull View vsslVBottomShadow) {
    this.rootView = rootView;
    this.vsslMcvContainer = vsslMcvContainer;
    this.vsslSpace = vsslSpace;
    this.vsslVBottomShadow = vsslVBottomShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists because the children need a parent to land in; a null parent is
   * rejected up front with an exception named parent.
   */
  @NonNull
  public static ViewStackShadowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's children
    // and the binding wraps parent itself.
    inflater.inflate(R.layout.view_stack_shadow_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStackShadowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      id = R.id.vsslMcvContainer;
      MaterialCardView vsslMcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsslMcvContainer == null) {
        break missingId;
      }

      id = R.id.vsslSpace;
      Space vsslSpace = ViewBindings.findChildViewById(rootView, id);
      if (vsslSpace == null) {
        break missingId;
      }

      id = R.id.vsslVBottomShadow;
      View vsslVBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vsslVBottomShadow == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type works as the root.
      return new ViewStackShadowLayoutBinding(rootView, vsslMcvContainer, vsslSpace,
          vsslVBottomShadow);
    }
    // id holds whichever of the three lookups returned null, checked in the order card, space,
    // shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
