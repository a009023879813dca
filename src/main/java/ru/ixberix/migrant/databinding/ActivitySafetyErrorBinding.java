/*
 * Wraps the activity_safety_error layout, whose root is a ScrollView, in an object holding typed
 * references to five child views. inflate builds the tree from the layout and passes its root to
 * bind. bind looks up each child by id and fails fast with the missing view's resource name if any
 * child is absent. Once built, the binding only hands out these references.
 */
package ru.ixberix.migrant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.R;

/**
 * Binding class for layout R.layout.activity_safety_error.
 */
public final class ActivitySafetyErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout abFlMainContainer;

  @NonNull
  public final ImageView aseIv;

  @NonNull
  public final TextView aseTvDescription;

  @NonNull
  public final TextView aseTvTitle;

  @NonNull
  public final ConstraintLayout fseClContainer;

  private ActivitySafetyErrorBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout abFlMainContainer, @NonNull ImageView aseIv,
      @NonNull TextView aseTvDescription, @NonNull TextView aseTvTitle,
      @NonNull ConstraintLayout fseClContainer) {
    this.rootView = rootView;
    this.abFlMainContainer = abFlMainContainer;
    this.aseIv = aseIv;
    this.aseTvDescription = aseTvDescription;
    this.aseTvTitle = aseTvTitle;
    this.fseClContainer = fseClContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafetyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout params come from parent without attaching the view.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safety_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, and each one assigns id before searching, so the
      // first absent child decides the error. For example, if abFlMainContainer exists but aseIv
      // does not, id holds R.id.aseIv when the block is left.
      id = R.id.abFlMainContainer;
      FrameLayout abFlMainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (abFlMainContainer == null) {
        break missingId;
      }

      id = R.id.aseIv;
      ImageView aseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aseIv == null) {
        break missingId;
      }

      id = R.id.aseTvDescription;
      TextView aseTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aseTvDescription == null) {
        break missingId;
      }

      id = R.id.aseTvTitle;
      TextView aseTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aseTvTitle == null) {
        break missingId;
      }

      id = R.id.fseClContainer;
      ConstraintLayout fseClContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fseClContainer == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found, so a missing child is
      // reported before a wrong root type would raise ClassCastException.
      return new ActivitySafetyErrorBinding((ScrollView) rootView, abFlMainContainer, aseIv,
          aseTvDescription, aseTvTitle, fseClContainer);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
