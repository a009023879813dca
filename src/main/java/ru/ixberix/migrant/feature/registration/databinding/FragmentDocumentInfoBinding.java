/*
 * Gives typed access to the views of the fragment_document_info layout: an app bar, a progress
 * indicator, a scroll container, a continue button, an image, a text view and an included field
 * group. The inflate overloads create the view tree and hand it to bind, which looks up each
 * required view in order and throws on the first one not found. The included group is found as a
 * plain View and wrapped by LayoutDocumentFieldsBinding.bind. Its own children are therefore
 * resolved by that class rather than here.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentDocumentInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as frameLayout, since bind uses the single root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final TextView formInfo;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  /**
   * Holds a nested binding, not a view; its root is the child with id rootDocInfo, found during
   * bind.
   */
  @NonNull
  public final LayoutDocumentFieldsBinding rootDocInfo;

  @NonNull
  public final NestedScrollView scrollContainer;

  private FragmentDocumentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull PrimaryButton buttonContinue,
      @NonNull TextView formInfo, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView imageView, @NonNull LinearProgressIndicator pbCompletion,
      @NonNull LayoutDocumentFieldsBinding rootDocInfo,
      @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContinue = buttonContinue;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.pbCompletion = pbCompletion;
    this.rootDocInfo = rootDocInfo;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static FragmentDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false. The addView below
    // does the attaching, which makes a non-null parent a precondition when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw after this block; the return inside it is reached only
    // when every lookup succeeded.
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.form_info;
      TextView formInfo = ViewBindings.findChildViewById(rootView, id);
      if (formInfo == null) {
        break missingId;
      }

      // The root doubles as frameLayout; a root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.rootDocInfo;
      View rootDocInfo = ViewBindings.findChildViewById(rootView, id);
      if (rootDocInfo == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws passes through uncaught, because this block catches nothing.
      LayoutDocumentFieldsBinding binding_rootDocInfo =
          LayoutDocumentFieldsBinding.bind(rootDocInfo);

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FragmentDocumentInfoBinding((ConstraintLayout) rootView, appbar, buttonContinue,
          formInfo, frameLayout, imageView, pbCompletion, binding_rootDocInfo, scrollContainer);
    }
    // Example: if every view up to pb_completion is found but rootDocInfo is missing, id holds
    // R.id.rootDocInfo and the message names that id. The scrollContainer lookup is then never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
