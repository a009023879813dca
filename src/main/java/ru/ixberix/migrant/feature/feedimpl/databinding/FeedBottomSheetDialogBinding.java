/*
 * Typed view holder for the feed bottom sheet layout. inflate loads the layout and hands its root
 * to bind, which looks up each required child by id and either builds the holder or throws, naming
 * the first absent view. The root must be a LinearLayout and doubles as fbsdLlRoot.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FeedBottomSheetDialogBinding implements ViewBinding {
  /**
   * Same object as fbsdLlRoot; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButton fbsdBtn;

  @NonNull
  public final ImageView fbsdIvLine;

  @NonNull
  public final LinearLayout fbsdLlRoot;

  @NonNull
  public final NestedScrollView fbsdNsvDescription;

  @NonNull
  public final SecuredTextView fbsdTvDescription;

  @NonNull
  public final TextView fbsdTvTitle;

  private FeedBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton fbsdBtn, @NonNull ImageView fbsdIvLine,
      @NonNull LinearLayout fbsdLlRoot, @NonNull NestedScrollView fbsdNsvDescription,
      @NonNull SecuredTextView fbsdTvDescription, @NonNull TextView fbsdTvTitle) {
    this.rootView = rootView;
    this.fbsdBtn = fbsdBtn;
    this.fbsdIvLine = fbsdIvLine;
    this.fbsdLlRoot = fbsdLlRoot;
    this.fbsdNsvDescription = fbsdNsvDescription;
    this.fbsdTvDescription = fbsdTvDescription;
    this.fbsdTvTitle = fbsdTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach false so layout params are resolved from it, then adds
    // the view by hand; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.feed_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id pointing
    // at the first missing view, which the code after the block turns into the error message.
    missingId: {
      id = R.id.fbsdBtn;
      PrimaryButton fbsdBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbsdBtn == null) {
        break missingId;
      }

      id = R.id.fbsdIvLine;
      ImageView fbsdIvLine = ViewBindings.findChildViewById(rootView, id);
      if (fbsdIvLine == null) {
        break missingId;
      }

      // The root is the view itself, not a looked-up child; a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout fbsdLlRoot = (LinearLayout) rootView;

      id = R.id.fbsdNsvDescription;
      NestedScrollView fbsdNsvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsdNsvDescription == null) {
        break missingId;
      }

      id = R.id.fbsdTvDescription;
      SecuredTextView fbsdTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fbsdTvDescription == null) {
        break missingId;
      }

      id = R.id.fbsdTvTitle;
      TextView fbsdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbsdTvTitle == null) {
        break missingId;
      }

      return new FeedBottomSheetDialogBinding((LinearLayout) rootView, fbsdBtn, fbsdIvLine,
          fbsdLlRoot, fbsdNsvDescription, fbsdTvDescription, fbsdTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
