/*
 * Binds the view_order_sta layout, a LinearLayout root with an info text and an action button
 * block, to typed fields. Both inflate overloads end in bind, which casts the root, finds the two
 * children by id and throws naming the first one missing.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.control.button.text.TextButtonBlock;

/**
 * Класс для доступа к вью
 */
public final class ViewOrderStaBinding implements ViewBinding {
  /**
   * Same object as vosLlRoot. getRoot hands it to whoever attaches the view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vosLlRoot;

  @NonNull
  public final TextButtonBlock vosTbbAction;

  @NonNull
  public final TextView vosTvInfo;

  private ViewOrderStaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vosLlRoot,
      @NonNull TextButtonBlock vosTbbAction, @NonNull TextView vosTvInfo) {
    this.rootView = rootView;
    this.vosLlRoot = vosLlRoot;
    this.vosTbbAction = vosTbbAction;
    this.vosTvInfo = vosTvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderStaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderStaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView rather than by the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_order_sta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderStaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is vosLlRoot. A root that is not a LinearLayout throws ClassCastException
      // before the lookups.
      LinearLayout vosLlRoot = (LinearLayout) rootView;

      id = R.id.vosTbbAction;
      TextButtonBlock vosTbbAction = ViewBindings.findChildViewById(rootView, id);
      if (vosTbbAction == null) {
        break missingId;
      }

      id = R.id.vosTvInfo;
      TextView vosTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (vosTvInfo == null) {
        break missingId;
      }

      return new ViewOrderStaBinding((LinearLayout) rootView, vosLlRoot, vosTbbAction, vosTvInfo);
    }
    // id still holds the failed lookup. If vosTbbAction is missing, vosTvInfo is never checked and
    // only vosTbbAction is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
