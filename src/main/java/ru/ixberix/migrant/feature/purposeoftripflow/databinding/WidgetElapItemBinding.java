/*
 * Binds the widget_elap_item layout to nine typed references over a FrameLayout root. These are a
 * Button, a LinearLayout, an ImageView, three TextViews, a ConstraintLayout container, and
 * weciFlRoot, which is the root itself. The inflate methods build the tree and hand it to bind.
 * bind looks up seven children by id in a fixed order and throws with the resource name of the
 * first one missing. Unlike the other Elap bindings, weciClRootContainer here is a
 * ConstraintLayout child found by id, not the root, and the root is exposed as weciFlRoot.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;

public final class WidgetElapItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Button, unlike the TextView edit and repeat fields in the other Elap bindings; the view with
   * this id must be a Button or a subclass of it.
   */
  @NonNull
  public final Button addElapButton;

  @NonNull
  public final LinearLayout addOrBioElapView;

  @NonNull
  public final ImageView elapStepIcon;

  @NonNull
  public final TextView weaobiTvDescription;

  @NonNull
  public final TextView weaobiTvPeriod;

  @NonNull
  public final TextView weaobiTvTitle;

  /**
   * Looked up as a child, so it is a different object from weciFlRoot and rootView; if this
   * container is missing, bind throws.
   */
  @NonNull
  public final ConstraintLayout weciClRootContainer;

  /**
   * Same reference as rootView; bind passes the root for both.
   */
  @NonNull
  public final FrameLayout weciFlRoot;

  /**
   * Private; only bind calls it, after all seven lookups have returned non-null views.
   */
  private WidgetElapItemBinding(@NonNull FrameLayout rootView, @NonNull Button addElapButton,
      @NonNull LinearLayout addOrBioElapView, @NonNull ImageView elapStepIcon,
      @NonNull TextView weaobiTvDescription, @NonNull TextView weaobiTvPeriod,
      @NonNull TextView weaobiTvTitle, @NonNull ConstraintLayout weciClRootContainer,
      @NonNull FrameLayout weciFlRoot) {
    this.rootView = rootView;
    this.addElapButton = addElapButton;
    this.addOrBioElapView = addOrBioElapView;
    this.elapStepIcon = elapStepIcon;
    this.weaobiTvDescription = weaobiTvDescription;
    this.weaobiTvPeriod = weaobiTvPeriod;
    this.weaobiTvTitle = weaobiTvTitle;
    this.weciClRootContainer = weciClRootContainer;
    this.weciFlRoot = weciFlRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetElapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetElapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, and attachToParent set to true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.widget_elap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetElapItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run from addElapButton to weciClRootContainer; if, say, weaobiTvPeriod is
    // absent, four lookups succeed, id is R.id.weaobiTvPeriod at the break, and the last two are
    // never tried.
    missingId: {
      id = R.id.addElapButton;
      Button addElapButton = ViewBindings.findChildViewById(rootView, id);
      if (addElapButton == null) {
        break missingId;
      }

      id = R.id.addOrBioElapView;
      LinearLayout addOrBioElapView = ViewBindings.findChildViewById(rootView, id);
      if (addOrBioElapView == null) {
        break missingId;
      }

      id = R.id.elapStepIcon;
      ImageView elapStepIcon = ViewBindings.findChildViewById(rootView, id);
      if (elapStepIcon == null) {
        break missingId;
      }

      id = R.id.weaobiTvDescription;
      TextView weaobiTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (weaobiTvDescription == null) {
        break missingId;
      }

      id = R.id.weaobiTvPeriod;
      TextView weaobiTvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (weaobiTvPeriod == null) {
        break missingId;
      }

      id = R.id.weaobiTvTitle;
      TextView weaobiTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (weaobiTvTitle == null) {
        break missingId;
      }

      // The search covers only the root's descendants, so this must be a child container and not
      // the root frame itself.
      id = R.id.weciClRootContainer;
      ConstraintLayout weciClRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (weciClRootContainer == null) {
        break missingId;
      }

      // Requires a FrameLayout root; otherwise the cast throws, even after all seven lookups have
      // passed.
      FrameLayout weciFlRoot = (FrameLayout) rootView;

      return new WidgetElapItemBinding((FrameLayout) rootView, addElapButton, addOrBioElapView,
          elapStepIcon, weaobiTvDescription, weaobiTvPeriod, weaobiTvTitle, weciClRootContainer,
          weciFlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
