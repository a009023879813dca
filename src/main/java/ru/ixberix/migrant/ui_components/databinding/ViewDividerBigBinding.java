/*
 * Gives typed, final references to the view_divider_big layout: its FrameLayout root and two child
 * views. inflate builds the view tree from the layout resource and passes it to bind. bind can
 * also be called on a tree inflated elsewhere, and it throws rather than return a binding with a
 * null child view.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

/**
 * View binding класс для ViewDividerBig
 */
public final class ViewDividerBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final FrameLayout vdbFl;

  @NonNull
  public final View vdbVIneTop;

  @NonNull
  public final View vdbVLineBottom;

  private ViewDividerBigBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vdbFl,
      @NonNull View vdbVIneTop, @NonNull View vdbVLineBottom) {
    this.rootView = rootView;
    this.vdbFl = vdbFl;
    this.vdbVIneTop = vdbVIneTop;
    this.vdbVLineBottom = vdbVLineBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without attaching the view.
    // Attachment happens below only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_divider_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividerBigBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here, before any lookup.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if vdbVIneTop is found but vdbVLineBottom is not, the message
    // names vdbVLineBottom.
    missingId: {
      id = R.id.vdbVIneTop;
      View vdbVIneTop = ViewBindings.findChildViewById(rootView, id);
      if (vdbVIneTop == null) {
        break missingId;
      }

      id = R.id.vdbVLineBottom;
      View vdbVLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vdbVLineBottom == null) {
        break missingId;
      }

      return new ViewDividerBigBinding((FrameLayout) rootView, root, vdbVIneTop, vdbVLineBottom);
    }
    // getResourceName gives the ID in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
