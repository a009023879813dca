/*
 * Binds the profile screen layout to typed view fields. inflate expands fragment_profile_digital
 * and hands its root to bind, which looks up each required child by id in a fixed order and throws
 * on the first one absent. The root itself serves as fsrClRoot, and the infoError child is bound
 * through QrErrorBinding, so that view must also contain all of its own required children.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import ru.ixberix.migrant.data.digitalprofile.R;

public final class FragmentProfileDigitalBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout fppTlTabs;

  public final ViewPager2 fppVp2Content;

  public final AppBarLayout fsrAbl;

  public final ConstraintLayout fsrClRoot;

  public final MaterialToolbar fsrToolbar;

  public final QrErrorBinding infoError;

  private FragmentProfileDigitalBinding(ConstraintLayout rootView,
      TabLayout fppTlTabs, ViewPager2 fppVp2Content,
      AppBarLayout fsrAbl, ConstraintLayout fsrClRoot,
      MaterialToolbar fsrToolbar, QrErrorBinding infoError) {
    this.rootView = rootView;
    this.fppTlTabs = fppTlTabs;
    this.fppVp2Content = fppVp2Content;
    this.fsrAbl = fsrAbl;
    this.fsrClRoot = fsrClRoot;
    this.fsrToolbar = fsrToolbar;
    this.infoError = infoError;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileDigitalBinding inflate(LayoutInflater inflater) {
    // With no parent, layout params from a container are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileDigitalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because inflate with attach true would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_profile_digital, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProfileDigitalBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fppTlTabs;
      TabLayout fppTlTabs = ViewBindings.findChildViewById(rootView, id);
      if (fppTlTabs == null) {
        break missingId;
      }

      id = R.id.fppVp2Content;
      ViewPager2 fppVp2Content = ViewBindings.findChildViewById(rootView, id);
      if (fppVp2Content == null) {
        break missingId;
      }

      id = R.id.fsrAbl;
      AppBarLayout fsrAbl = ViewBindings.findChildViewById(rootView, id);
      if (fsrAbl == null) {
        break missingId;
      }

      // No lookup is done for the root, so it is never reported missing; a root that is not a
      // ConstraintLayout fails with ClassCastException instead.
      ConstraintLayout fsrClRoot = (ConstraintLayout) rootView;

      id = R.id.fsrToolbar;
      MaterialToolbar fsrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fsrToolbar == null) {
        break missingId;
      }

      id = R.id.infoError;
      View infoError = ViewBindings.findChildViewById(rootView, id);
      if (infoError == null) {
        break missingId;
      }
      // Any exception from binding the nested view propagates unchanged out of this bind.
      QrErrorBinding binding_infoError = QrErrorBinding.bind(infoError);

      return new FragmentProfileDigitalBinding((ConstraintLayout) rootView, fppTlTabs,
          fppVp2Content, fsrAbl, fsrClRoot, fsrToolbar, binding_infoError);
    }
    // Example: if fsrAbl is absent, id still holds R.id.fsrAbl, so the message names that resource
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
