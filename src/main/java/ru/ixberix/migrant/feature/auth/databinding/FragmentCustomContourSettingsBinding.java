/*
 * Gives typed access to the views of the fragment_custom_contour_settings layout, whose root is a
 * LinearLayout. The inflate overloads create the tree, and bind fills every field or throws for
 * the first required id it cannot find. The root is exposed both through getRoot and as
 * fccsCoordinator. Each input appears twice: once as a TextInputLayout and once as the
 * TextInputEditText inside it, bound as separate fields for the EPGU and ESIA entries.
 */
package ru.ixberix.migrant.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.ixberix.migrant.feature.auth.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentCustomContourSettingsBinding implements ViewBinding {
  /**
   * Root view; the same object as fccsCoordinator.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButton fccsBtnDone;

  /**
   * This is the layout root itself, taken by a cast in bind, not a child found by lookup.
   */
  @NonNull
  public final LinearLayout fccsCoordinator;

  @NonNull
  public final LinearLayout fccsLlContentContainer;

  @NonNull
  public final NestedScrollView fccsNsvScrollContainer;

  /**
   * The editable text field for the EPGU entry; the matching TextInputLayout wrapper is
   * fccsTilEpguUrl.
   */
  @NonNull
  public final TextInputEditText fccsTietEpguUrl;

  @NonNull
  public final TextInputEditText fccsTietEsiaUrl;

  /**
   * Material wrapper around fccsTietEpguUrl; the wrapper and the inner field are separate views
   * with separate ids, and both are required.
   */
  @NonNull
  public final TextInputLayout fccsTilEpguUrl;

  @NonNull
  public final TextInputLayout fccsTilEsiaUrl;

  @NonNull
  public final MaterialToolbar fccsToolbar;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private FragmentCustomContourSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton fccsBtnDone, @NonNull LinearLayout fccsCoordinator,
      @NonNull LinearLayout fccsLlContentContainer,
      @NonNull NestedScrollView fccsNsvScrollContainer,
      @NonNull TextInputEditText fccsTietEpguUrl, @NonNull TextInputEditText fccsTietEsiaUrl,
      @NonNull TextInputLayout fccsTilEpguUrl, @NonNull TextInputLayout fccsTilEsiaUrl,
      @NonNull MaterialToolbar fccsToolbar) {
    this.rootView = rootView;
    this.fccsBtnDone = fccsBtnDone;
    this.fccsCoordinator = fccsCoordinator;
    this.fccsLlContentContainer = fccsLlContentContainer;
    this.fccsNsvScrollContainer = fccsNsvScrollContainer;
    this.fccsTietEpguUrl = fccsTietEpguUrl;
    this.fccsTietEsiaUrl = fccsTietEsiaUrl;
    this.fccsTilEpguUrl = fccsTilEpguUrl;
    this.fccsTilEsiaUrl = fccsTilEsiaUrl;
    this.fccsToolbar = fccsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomContourSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomContourSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is always the layout root;
    // adding it to parent is done explicitly in the next step.
    View root = inflater.inflate(R.layout.fragment_custom_contour_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomContourSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each check that fails leaves this block by break with id set to the id just tried, and
    // control passes to the throw after the block.
    missingId: {
      id = R.id.fccsBtnDone;
      // fccsBtnDone is checked before the root cast, so a layout missing this button reports the
      // button even if its root is not a LinearLayout.
      PrimaryButton fccsBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (fccsBtnDone == null) {
        break missingId;
      }

      // findChildViewById looks only at descendants, so the root's own id is satisfied by casting;
      // a root of another class throws ClassCastException.
      LinearLayout fccsCoordinator = (LinearLayout) rootView;

      id = R.id.fccsLlContentContainer;
      LinearLayout fccsLlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fccsLlContentContainer == null) {
        break missingId;
      }

      id = R.id.fccsNsvScrollContainer;
      // The scroll container and the content container are separate lookups, and either missing
      // stops the bind.
      NestedScrollView fccsNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (fccsNsvScrollContainer == null) {
        break missingId;
      }

      id = R.id.fccsTietEpguUrl;
      TextInputEditText fccsTietEpguUrl = ViewBindings.findChildViewById(rootView, id);
      if (fccsTietEpguUrl == null) {
        break missingId;
      }

      id = R.id.fccsTietEsiaUrl;
      TextInputEditText fccsTietEsiaUrl = ViewBindings.findChildViewById(rootView, id);
      if (fccsTietEsiaUrl == null) {
        break missingId;
      }

      id = R.id.fccsTilEpguUrl;
      TextInputLayout fccsTilEpguUrl = ViewBindings.findChildViewById(rootView, id);
      if (fccsTilEpguUrl == null) {
        break missingId;
      }

      id = R.id.fccsTilEsiaUrl;
      TextInputLayout fccsTilEsiaUrl = ViewBindings.findChildViewById(rootView, id);
      if (fccsTilEsiaUrl == null) {
        break missingId;
      }

      id = R.id.fccsToolbar;
      MaterialToolbar fccsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fccsToolbar == null) {
        break missingId;
      }

      return new FragmentCustomContourSettingsBinding((LinearLayout) rootView, fccsBtnDone,
          fccsCoordinator, fccsLlContentContainer, fccsNsvScrollContainer, fccsTietEpguUrl,
          fccsTietEsiaUrl, fccsTilEpguUrl, fccsTilEsiaUrl, fccsToolbar);
    }
    // Turns the stored integer id into its resource name, for example one ending in
    // id/fccsTilEsiaUrl, so the exception points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
