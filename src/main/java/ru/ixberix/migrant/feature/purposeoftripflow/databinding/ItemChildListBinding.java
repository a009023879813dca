/*
 * Binds the item_child_list layout, whose root is a MaterialCardView, to typed fields: a title
 * TextView found by id, and lqwcMcvYesChoice, which is the root card itself. The inflate methods
 * build the view and hand it to bind, and bind can also be called on a view that already exists.
 * Only ictvTitle is searched for, so it is the only id that can appear in the missing-view error.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class ItemChildListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView ictvTitle;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final MaterialCardView lqwcMcvYesChoice;

  private ItemChildListBinding(@NonNull MaterialCardView rootView, @NonNull TextView ictvTitle,
      @NonNull MaterialCardView lqwcMcvYesChoice) {
    this.rootView = rootView;
    this.ictvTitle = ictvTitle;
    this.lqwcMcvYesChoice = lqwcMcvYesChoice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, so parent only supplies layout params; attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ictvTitle is not found, control leaves the block with id still equal to R.id.ictvTitle,
    // which becomes its resource name in the exception.
    missingId: {
      id = R.id.ictvTitle;
      TextView ictvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ictvTitle == null) {
        break missingId;
      }

      // No lookup is done here: the root view is used directly, so the root must be a
      // MaterialCardView or this cast throws ClassCastException.
      MaterialCardView lqwcMcvYesChoice = (MaterialCardView) rootView;

      return new ItemChildListBinding((MaterialCardView) rootView, ictvTitle, lqwcMcvYesChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
