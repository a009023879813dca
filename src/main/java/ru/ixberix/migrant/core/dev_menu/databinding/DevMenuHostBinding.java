/*
 * Binds the dev_menu_host layout, whose FrameLayout root is also exposed as dmhRoot, so getRoot
 * and dmhRoot return one view. Both inflate overloads end in bind.
 */
package ru.ixberix.migrant.core.dev_menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.ixberix.migrant.core.dev_menu.R;

public final class DevMenuHostBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout dmhRoot;

  private DevMenuHostBinding(FrameLayout rootView, FrameLayout dmhRoot) {
    this.rootView = rootView;
    this.dmhRoot = dmhRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DevMenuHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DevMenuHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than parent.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dev_menu_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DevMenuHostBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout dmhRoot = (FrameLayout) rootView;

    return new DevMenuHostBinding((FrameLayout) rootView, dmhRoot);
  }
}
