/*
 * Gives typed access to the views of the layout_bottom_sheet_files layout, whose root is a
 * LinearLayout holding a FrameLayout and an ImageView that are found by id. Instances are built
 * only through bind, which both inflate overloads call after inflating; the constructor is private
 * and every field is final. The root is held twice: as the private rootView that getRoot returns
 * and as the public lbsfLlRoot. Both are the same object.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;

public final class LayoutBottomSheetFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout lbsfFlBottomSheetWidget;

  @NonNull
  public final ImageView lbsfIvLine;

  @NonNull
  public final LinearLayout lbsfLlRoot;

  private LayoutBottomSheetFilesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout lbsfFlBottomSheetWidget, @NonNull ImageView lbsfIvLine,
      @NonNull LinearLayout lbsfLlRoot) {
    this.rootView = rootView;
    this.lbsfFlBottomSheetWidget = lbsfFlBottomSheetWidget;
    this.lbsfIvLine = lbsfIvLine;
    this.lbsfLlRoot = lbsfLlRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only to build layout parameters. Attaching, when requested,
   * happens afterwards through addView, which needs parent to be non-null.
   */
  @NonNull
  public static LayoutBottomSheetFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_sheet_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetFilesBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lbsfFlBottomSheetWidget;
      FrameLayout lbsfFlBottomSheetWidget = ViewBindings.findChildViewById(rootView, id);
      if (lbsfFlBottomSheetWidget == null) {
        break missingId;
      }

      id = R.id.lbsfIvLine;
      ImageView lbsfIvLine = ViewBindings.findChildViewById(rootView, id);
      if (lbsfIvLine == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a wrong root
      // type would raise ClassCastException.
      LinearLayout lbsfLlRoot = (LinearLayout) rootView;

      return new LayoutBottomSheetFilesBinding((LinearLayout) rootView, lbsfFlBottomSheetWidget,
          lbsfIvLine, lbsfLlRoot);
    }
    // id holds whichever lookup broke out; for example, a missing lbsfIvLine puts that id's full
    // resource name after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
