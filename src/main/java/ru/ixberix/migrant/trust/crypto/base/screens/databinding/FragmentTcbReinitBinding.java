/*
 * Binds the views of the fragment_tcb_reinit layout to typed fields: an image, title and
 * description texts, a PrimaryButton and a TextButton. inflate() creates the layout and hands its
 * root to bind(). bind() checks seven child views in a fixed order and throws a
 * NullPointerException naming the first absent id. The root must be a LinearLayout, which serves
 * both as getRoot() and as ftrLlContainer.
 */
package ru.ixberix.migrant.trust.crypto.base.screens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.trust.crypto.base.screens.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentTcbReinitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ftrClContainer;

  @NonNull
  public final ImageView ftrIvImage;

  @NonNull
  public final LinearLayout ftrLlContainer;

  @NonNull
  public final NestedScrollView ftrNsvScroll;

  @NonNull
  public final PrimaryButton ftrPbEnable;

  @NonNull
  public final TextButton ftrTbClose;

  @NonNull
  public final TextView ftrTvDescription;

  @NonNull
  public final TextView ftrTvTitle;

  private FragmentTcbReinitBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ftrClContainer, @NonNull ImageView ftrIvImage,
      @NonNull LinearLayout ftrLlContainer, @NonNull NestedScrollView ftrNsvScroll,
      @NonNull PrimaryButton ftrPbEnable, @NonNull TextButton ftrTbClose,
      @NonNull TextView ftrTvDescription, @NonNull TextView ftrTvTitle) {
    this.rootView = rootView;
    this.ftrClContainer = ftrClContainer;
    this.ftrIvImage = ftrIvImage;
    this.ftrLlContainer = ftrLlContainer;
    this.ftrNsvScroll = ftrNsvScroll;
    this.ftrPbEnable = ftrPbEnable;
    this.ftrTbClose = ftrTbClose;
    this.ftrTvDescription = ftrTvDescription;
    this.ftrTvTitle = ftrTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTcbReinitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTcbReinitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, so when it
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_tcb_reinit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTcbReinitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a failed one breaks out of this block to the error path
    // with id still set. For example, a layout lacking ftrTbClose passes the first four checks,
    // and the message reports ftrTbClose; ftrTvDescription and ftrTvTitle are never checked.
    missingId: {
      id = R.id.ftrClContainer;
      ConstraintLayout ftrClContainer = ViewBindings.findChildViewById(rootView, id);
      if (ftrClContainer == null) {
        break missingId;
      }

      id = R.id.ftrIvImage;
      ImageView ftrIvImage = ViewBindings.findChildViewById(rootView, id);
      if (ftrIvImage == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it cannot be missing, but a root of
      // another type throws ClassCastException.
      LinearLayout ftrLlContainer = (LinearLayout) rootView;

      id = R.id.ftrNsvScroll;
      NestedScrollView ftrNsvScroll = ViewBindings.findChildViewById(rootView, id);
      if (ftrNsvScroll == null) {
        break missingId;
      }

      id = R.id.ftrPbEnable;
      PrimaryButton ftrPbEnable = ViewBindings.findChildViewById(rootView, id);
      if (ftrPbEnable == null) {
        break missingId;
      }

      id = R.id.ftrTbClose;
      TextButton ftrTbClose = ViewBindings.findChildViewById(rootView, id);
      if (ftrTbClose == null) {
        break missingId;
      }

      id = R.id.ftrTvDescription;
      TextView ftrTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (ftrTvDescription == null) {
        break missingId;
      }

      id = R.id.ftrTvTitle;
      TextView ftrTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ftrTvTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the root is cast again for the rootView
      // field.
      return new FragmentTcbReinitBinding((LinearLayout) rootView, ftrClContainer, ftrIvImage,
          ftrLlContainer, ftrNsvScroll, ftrPbEnable, ftrTbClose, ftrTvDescription, ftrTvTitle);
    }
    // The message uses the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
