/*
 * Binds the item_express_entry_list layout to a ConstraintLayout root that holds a uikit
 * RadioButton and two TextViews for title and description. Both inflate methods end in bind, which
 * can also be used on a view built elsewhere. bind searches for the three children in the order
 * radioButton, tvDescription, tvTitle. It stops at the first one not found and throws with that
 * id's resource name, and it builds the binding only when all three are found.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.radio.RadioButton;

public final class ItemExpressEntryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The uikit RadioButton class, so the view with this id must be of that type or the typed lookup
   * fails with a cast error.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ItemExpressEntryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpressEntryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpressEntryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, and the root is added to parent only on
    // request, so every path reaches bind the same way; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_express_entry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpressEntryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: radioButton is found and tvDescription is missing; id was set to
    // R.id.tvDescription just before the failed lookup, so the exception names tvDescription and
    // the tvTitle lookup never runs.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemExpressEntryListBinding((ConstraintLayout) rootView, radioButton,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
