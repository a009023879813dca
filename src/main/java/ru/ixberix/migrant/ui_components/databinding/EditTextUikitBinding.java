/*
 * View binding for the edit_text_uikit layout. Its LinearLayout root holds an EditText input, the
 * input's FrameLayout wrapper, an end ImageView, and TextViews for assistive text, symbol count,
 * error, label and link. inflate() expands the layout and forwards the root to bind(), which
 * resolves each child by id, in field order, into final fields and fails fast on the first one
 * absent. The root is exposed both through getRoot() and as etuLlWrapper.
 */
package ru.ixberix.migrant.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.ui_components.R;

public final class EditTextUikitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etuEdInput;

  @NonNull
  public final FrameLayout etuFlInputWrapper;

  @NonNull
  public final ImageView etuIvEndDrawable;

  /**
   * Holds the same LinearLayout as rootView; bind() fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout etuLlWrapper;

  @NonNull
  public final TextView etuTvAssistive;

  @NonNull
  public final TextView etuTvCountSymbol;

  @NonNull
  public final TextView etuTvError;

  @NonNull
  public final TextView etuTvLabel;

  @NonNull
  public final TextView etuTvLink;

  private EditTextUikitBinding(@NonNull LinearLayout rootView, @NonNull EditText etuEdInput,
      @NonNull FrameLayout etuFlInputWrapper, @NonNull ImageView etuIvEndDrawable,
      @NonNull LinearLayout etuLlWrapper, @NonNull TextView etuTvAssistive,
      @NonNull TextView etuTvCountSymbol, @NonNull TextView etuTvError, @NonNull TextView etuTvLabel,
      @NonNull TextView etuTvLink) {
    this.rootView = rootView;
    this.etuEdInput = etuEdInput;
    this.etuFlInputWrapper = etuFlInputWrapper;
    this.etuIvEndDrawable = etuIvEndDrawable;
    this.etuLlWrapper = etuLlWrapper;
    this.etuTvAssistive = etuTvAssistive;
    this.etuTvCountSymbol = etuTvCountSymbol;
    this.etuTvError = etuTvError;
    this.etuTvLabel = etuTvLabel;
    this.etuTvLink = etuTvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextUikitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params; addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_text_uikit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextUikitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each lookup stores its id before searching, so after a break id identifies the failing view.
    // For example, if etuTvError is missing, the input, wrapper, drawable, assistive and count
    // views were already found, and etuTvError's name goes into the exception.
    missingId: {
      id = R.id.etuEdInput;
      EditText etuEdInput = ViewBindings.findChildViewById(rootView, id);
      if (etuEdInput == null) {
        break missingId;
      }

      id = R.id.etuFlInputWrapper;
      FrameLayout etuFlInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (etuFlInputWrapper == null) {
        break missingId;
      }

      id = R.id.etuIvEndDrawable;
      ImageView etuIvEndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (etuIvEndDrawable == null) {
        break missingId;
      }

      // The wrapper is the root itself, taken between lookups without changing id; a root that is
      // not a LinearLayout fails this cast before the remaining TextViews are checked.
      LinearLayout etuLlWrapper = (LinearLayout) rootView;

      id = R.id.etuTvAssistive;
      TextView etuTvAssistive = ViewBindings.findChildViewById(rootView, id);
      if (etuTvAssistive == null) {
        break missingId;
      }

      id = R.id.etuTvCountSymbol;
      TextView etuTvCountSymbol = ViewBindings.findChildViewById(rootView, id);
      if (etuTvCountSymbol == null) {
        break missingId;
      }

      id = R.id.etuTvError;
      TextView etuTvError = ViewBindings.findChildViewById(rootView, id);
      if (etuTvError == null) {
        break missingId;
      }

      id = R.id.etuTvLabel;
      TextView etuTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (etuTvLabel == null) {
        break missingId;
      }

      id = R.id.etuTvLink;
      TextView etuTvLink = ViewBindings.findChildViewById(rootView, id);
      if (etuTvLink == null) {
        break missingId;
      }

      return new EditTextUikitBinding((LinearLayout) rootView, etuEdInput, etuFlInputWrapper,
          etuIvEndDrawable, etuLlWrapper, etuTvAssistive, etuTvCountSymbol, etuTvError, etuTvLabel,
          etuTvLink);
    }
    // This is reached only through break; the missing view's resource name is appended to a fixed
    // message and thrown as NullPointerException instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
