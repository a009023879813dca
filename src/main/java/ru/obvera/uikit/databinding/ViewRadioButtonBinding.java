/*
 * Binds the radio button layout, whose ConstraintLayout root carries a radio button, an input
 * field, four AdaptiveTextView labels and a progress bar. inflate builds the tree and passes its
 * root to bind. bind resolves the seven children in field order and stops at the first absent one,
 * throwing with that id's resource name. On success, all references are stored once in final
 * fields.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;
import ru.obvera.uikit.view.control.textfield.InputEditText;
import ru.obvera.uikit.view.text.AdaptiveTextView;

public final class ViewRadioButtonBinding implements ViewBinding {
  /**
   * No public field mirrors the root here, so callers get it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdaptiveTextView dummy;

  @NonNull
  public final InputEditText editText;

  @NonNull
  public final AdaptiveTextView helper;

  @NonNull
  public final AdaptiveTextView label;

  @NonNull
  public final AdaptiveTextView link;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton radioButton;

  private ViewRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdaptiveTextView dummy, @NonNull InputEditText editText,
      @NonNull AdaptiveTextView helper, @NonNull AdaptiveTextView label,
      @NonNull AdaptiveTextView link, @NonNull ProgressBar progress,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.dummy = dummy;
    this.editText = editText;
    this.helper = helper;
    this.label = label;
    this.link = link;
    this.progress = progress;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // The lookup order, dummy through radio_button, decides which id is reported when several
      // are absent.
      id = R.id.dummy;
      AdaptiveTextView dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.editText;
      InputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.helper;
      AdaptiveTextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.label;
      AdaptiveTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.link;
      AdaptiveTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The resource id is radio_button while the field is radioButton, so the lookup goes by the
      // snake_case name.
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast is done only after every lookup succeeds, so a root of the wrong type surfaces as
      // ClassCastException and not as a missing-id error.
      return new ViewRadioButtonBinding((ConstraintLayout) rootView, dummy, editText, helper, label,
          link, progress, radioButton);
    }
    // id names the failed lookup, for example R.id.helper when dummy and editText were found but
    // helper was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
