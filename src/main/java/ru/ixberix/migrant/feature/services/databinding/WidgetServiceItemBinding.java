/*
 * Wraps a service item card whose root is a MaterialCardView holding a description text, an icon
 * and a title. inflate builds the layout unattached and adds it to the parent only when asked.
 * bind then resolves the three children by id. If one is absent, it throws with that id's resource
 * name.
 */
package ru.ixberix.migrant.feature.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.services.R;

public final class WidgetServiceItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same card as rootView, exposed publicly, since bind passes the cast root for both.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView wdiIvServiceDescription;

  @NonNull
  public final ImageView wdiIvServiceIcon;

  @NonNull
  public final TextView wdiIvServiceTitle;

  private WidgetServiceItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView root, @NonNull TextView wdiIvServiceDescription,
      @NonNull ImageView wdiIvServiceIcon, @NonNull TextView wdiIvServiceTitle) {
    this.rootView = rootView;
    this.root = root;
    this.wdiIvServiceDescription = wdiIvServiceDescription;
    this.wdiIvServiceIcon = wdiIvServiceIcon;
    this.wdiIvServiceTitle = wdiIvServiceTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetServiceItemBinding bind(@NonNull View rootView) {
    // Falls through to the exception with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException rather than the missing-view message.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.wdiIvServiceDescription;
      TextView wdiIvServiceDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wdiIvServiceDescription == null) {
        break missingId;
      }

      id = R.id.wdiIvServiceIcon;
      ImageView wdiIvServiceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wdiIvServiceIcon == null) {
        break missingId;
      }

      id = R.id.wdiIvServiceTitle;
      TextView wdiIvServiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wdiIvServiceTitle == null) {
        break missingId;
      }

      return new WidgetServiceItemBinding((MaterialCardView) rootView, root,
          wdiIvServiceDescription, wdiIvServiceIcon, wdiIvServiceTitle);
    }
    // Reached only through a break. id names the first child lookup that returned null, checked in
    // the order description, icon, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
