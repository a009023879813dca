/*
 * Binds the item_region_list layout to a ConstraintLayout root that holds a Barrier, a uikit
 * CheckBox, a uikit RadioButton and a title TextView. The inflate methods create the view tree,
 * and every binding is then built through bind. bind checks the four children in a fixed order and
 * throws on the first one that is absent. The Barrier is also a required id, so removing it from
 * the layout makes bind throw even though it is not an input control.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.CheckBox;
import ru.obvera.uikit.view.control.radio.RadioButton;

public final class ItemRegionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper exposed like any other child; bind requires it to be present.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The check box and the radio button are both required children, so the layout must contain both
   * for bind to succeed.
   */
  @NonNull
  public final CheckBox rlCheckBox;

  @NonNull
  public final RadioButton rlRadioBox;

  @NonNull
  public final TextView rlTitle;

  private ItemRegionListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CheckBox rlCheckBox, @NonNull RadioButton rlRadioBox, @NonNull TextView rlTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.rlCheckBox = rlCheckBox;
    this.rlRadioBox = rlRadioBox;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run barrier, rlCheckBox, rlRadioBox, rlTitle; if only rlTitle is absent, three
    // lookups succeed, id is R.id.rlTitle at the break, and the message names rlTitle.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.rlCheckBox;
      CheckBox rlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckBox == null) {
        break missingId;
      }

      id = R.id.rlRadioBox;
      RadioButton rlRadioBox = ViewBindings.findChildViewById(rootView, id);
      if (rlRadioBox == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      TextView rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here; otherwise a ClassCastException is thrown even
      // after all four lookups have succeeded.
      return new ItemRegionListBinding((ConstraintLayout) rootView, barrier, rlCheckBox, rlRadioBox,
          rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
