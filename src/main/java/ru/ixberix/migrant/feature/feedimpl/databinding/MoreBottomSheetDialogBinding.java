/*
 * Binds the more_bottom_sheet_dialog layout: a LinearLayout root and six TextViews found by id.
 * inflate produces the view tree, attaching only when asked, then calls bind. bind alone builds
 * instances through the private constructor. mbsdLlRoot and the private rootView are the same root
 * object, while every text field is looked up rather than cast.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;

public final class MoreBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mbsdLlRoot;

  /**
   * Lookups run in field order with the description first, so when several views are missing the
   * error names msbsdTvDescription before any numbered text.
   */
  @NonNull
  public final TextView msbsdTvDescription;

  /**
   * Each of the four numbered text views is a separate required id; any one that is missing stops
   * bind.
   */
  @NonNull
  public final TextView msbsdTvText1;

  @NonNull
  public final TextView msbsdTvText2;

  @NonNull
  public final TextView msbsdTvText3;

  @NonNull
  public final TextView msbsdTvText4;

  @NonNull
  public final TextView msbsdTvTitle;

  private MoreBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mbsdLlRoot, @NonNull TextView msbsdTvDescription,
      @NonNull TextView msbsdTvText1, @NonNull TextView msbsdTvText2,
      @NonNull TextView msbsdTvText3, @NonNull TextView msbsdTvText4,
      @NonNull TextView msbsdTvTitle) {
    this.rootView = rootView;
    this.mbsdLlRoot = mbsdLlRoot;
    this.msbsdTvDescription = msbsdTvDescription;
    this.msbsdTvText1 = msbsdTvText1;
    this.msbsdTvText2 = msbsdTvText2;
    this.msbsdTvText3 = msbsdTvText3;
    this.msbsdTvText4 = msbsdTvText4;
    this.msbsdTvTitle = msbsdTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to build layout parameters. Adding the view to parent
   * happens here afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static MoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of another type fails with
      // ClassCastException before any id is checked.
      LinearLayout mbsdLlRoot = (LinearLayout) rootView;

      id = R.id.msbsdTvDescription;
      TextView msbsdTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvDescription == null) {
        break missingId;
      }

      id = R.id.msbsdTvText1;
      TextView msbsdTvText1 = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvText1 == null) {
        break missingId;
      }

      id = R.id.msbsdTvText2;
      TextView msbsdTvText2 = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvText2 == null) {
        break missingId;
      }

      id = R.id.msbsdTvText3;
      TextView msbsdTvText3 = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvText3 == null) {
        break missingId;
      }

      id = R.id.msbsdTvText4;
      TextView msbsdTvText4 = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvText4 == null) {
        break missingId;
      }

      // The title is looked up last, so it is reported only when all five earlier text views
      // exist.
      id = R.id.msbsdTvTitle;
      TextView msbsdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (msbsdTvTitle == null) {
        break missingId;
      }

      return new MoreBottomSheetDialogBinding((LinearLayout) rootView, mbsdLlRoot, msbsdTvDescription,
          msbsdTvText1, msbsdTvText2, msbsdTvText3, msbsdTvText4, msbsdTvTitle);
    }
    // Example: a layout that lacks msbsdTvText3 but has the rest breaks after Text1 and Text2
    // succeed, with id still set to msbsdTvText3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
