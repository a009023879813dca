/*
 * Binds the widget_faq_item layout, whose RelativeLayout root holds a single required TextButton.
 * inflate builds the tree and bind checks that one child, and the same root object is both
 * returned by getRoot and stored as root.
 */
package ru.ixberix.migrant.data.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.faq.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class WidgetFaqItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextButton wdiIvServiceTitle;

  private WidgetFaqItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull TextButton wdiIvServiceTitle) {
    this.rootView = rootView;
    this.root = root;
    this.wdiIvServiceTitle = wdiIvServiceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result; with attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.widget_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFaqItemBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong type fails with
    // ClassCastException before any ID is checked.
    RelativeLayout root = (RelativeLayout) rootView;

    int id = R.id.wdiIvServiceTitle;
    TextButton wdiIvServiceTitle = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; the NullPointerException message
    // carries the resolved name of wdiIvServiceTitle.
    if (wdiIvServiceTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetFaqItemBinding((RelativeLayout) rootView, root, wdiIvServiceTitle);
  }
}
