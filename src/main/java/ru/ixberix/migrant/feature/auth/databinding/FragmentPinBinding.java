/*
 * Holds typed references to the views of the fragment_pin layout, so callers reach them without
 * repeating id lookups. Instances are built only through the static methods. inflate creates the
 * view tree from the layout and hands its root to bind. bind finds every required child by id,
 * wraps the loading area in its own ViewCardThorobberWithoutCircleBinding, and only then calls the
 * private constructor. After that the object just keeps those references, and because every field
 * is final they never change.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.auth.R;
import ru.ixberix.migrant.feature.auth.view.PinInputView;
import ru.ixberix.migrant.feature.auth.view.PinKeypadView;
import ru.ixberix.migrant.ui_components.common.view.AvatarView;
import ru.obvera.uikit.view.SecuredTextView;

public final class FragmentPinBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to FrameLayout
   * only when it constructs the object, after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout fpClRootContainer;

  @NonNull
  public final AvatarView fpIvAvatarLogo;

  @NonNull
  public final PinKeypadView fpKeypad;

  @NonNull
  public final LinearLayout fpLlPinsLayout;

  /**
   * A nested binding rather than a view: bind finds the included loading view by id and binds it
   * separately, so the loading area's own children are reached through this object.
   */
  @NonNull
  public final ViewCardThorobberWithoutCircleBinding fpLoading;

  @NonNull
  public final PinInputView fpPin;

  @NonNull
  public final TextView fpTvErrorWrongCode;

  @NonNull
  public final SecuredTextView fpTvGreetings;

  @NonNull
  public final TextView fpTvPinTitle;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked are
   * non-null.
   */
  private FragmentPinBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fpClRootContainer, @NonNull AvatarView fpIvAvatarLogo,
      @NonNull PinKeypadView fpKeypad, @NonNull LinearLayout fpLlPinsLayout,
      @NonNull ViewCardThorobberWithoutCircleBinding fpLoading, @NonNull PinInputView fpPin,
      @NonNull TextView fpTvErrorWrongCode, @NonNull SecuredTextView fpTvGreetings,
      @NonNull TextView fpTvPinTitle) {
    this.rootView = rootView;
    this.fpClRootContainer = fpClRootContainer;
    this.fpIvAvatarLogo = fpIvAvatarLogo;
    this.fpKeypad = fpKeypad;
    this.fpLlPinsLayout = fpLlPinsLayout;
    this.fpLoading = fpLoading;
    this.fpPin = fpPin;
    this.fpTvErrorWrongCode = fpTvErrorWrongCode;
    this.fpTvGreetings = fpTvGreetings;
    this.fpTvPinTitle = fpTvPinTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root comes back detached and its layout params
    // are not built from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, while attaching is left to the next step; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves this labeled block and skips the return, so control falls to the exception
    // with id holding the id that failed; lookups run in the order below, so if several views are
    // missing only the first is reported, e.g. with fpKeypad and fpPin both absent the message
    // names fpKeypad.
    missingId: {
      id = R.id.fpClRootContainer;
      ConstraintLayout fpClRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpClRootContainer == null) {
        break missingId;
      }

      id = R.id.fpIvAvatarLogo;
      AvatarView fpIvAvatarLogo = ViewBindings.findChildViewById(rootView, id);
      if (fpIvAvatarLogo == null) {
        break missingId;
      }

      id = R.id.fpKeypad;
      PinKeypadView fpKeypad = ViewBindings.findChildViewById(rootView, id);
      if (fpKeypad == null) {
        break missingId;
      }

      id = R.id.fpLlPinsLayout;
      LinearLayout fpLlPinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpLlPinsLayout == null) {
        break missingId;
      }

      id = R.id.fpLoading;
      View fpLoading = ViewBindings.findChildViewById(rootView, id);
      if (fpLoading == null) {
        break missingId;
      }
      // Delegates to the nested binding, which throws its own NullPointerException naming its
      // missing progress bar; that exception passes through here unchanged.
      ViewCardThorobberWithoutCircleBinding binding_fpLoading = ViewCardThorobberWithoutCircleBinding.bind(fpLoading);

      id = R.id.fpPin;
      PinInputView fpPin = ViewBindings.findChildViewById(rootView, id);
      if (fpPin == null) {
        break missingId;
      }

      id = R.id.fpTvErrorWrongCode;
      TextView fpTvErrorWrongCode = ViewBindings.findChildViewById(rootView, id);
      if (fpTvErrorWrongCode == null) {
        break missingId;
      }

      id = R.id.fpTvGreetings;
      SecuredTextView fpTvGreetings = ViewBindings.findChildViewById(rootView, id);
      if (fpTvGreetings == null) {
        break missingId;
      }

      id = R.id.fpTvPinTitle;
      TextView fpTvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpTvPinTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded, so a root of
      // the wrong type raises ClassCastException and not the missing-view message.
      return new FragmentPinBinding((FrameLayout) rootView, fpClRootContainer, fpIvAvatarLogo,
          fpKeypad, fpLlPinsLayout, binding_fpLoading, fpPin, fpTvErrorWrongCode, fpTvGreetings,
          fpTvPinTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
