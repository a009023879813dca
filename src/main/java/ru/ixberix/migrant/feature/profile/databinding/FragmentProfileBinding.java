/*
 * Binds the profile layout, a FrameLayout root holding a PrimaryButton and a TextView, and exposes
 * both children as final fields. inflate builds the layout and passes the root to bind, which
 * looks up each child by id and throws, naming the first one absent.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.profile.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButton btn;

  @NonNull
  public final TextView txtTest;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull PrimaryButton btn,
      @NonNull TextView txtTest) {
    this.rootView = rootView;
    this.btn = btn;
    this.txtTest = txtTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout params; if attaching is
    // asked for, it happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // btn is checked before txtTest, so when both are absent the exception names btn.
    missingId: {
      id = R.id.btn;
      PrimaryButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.txtTest;
      TextView txtTest = ViewBindings.findChildViewById(rootView, id);
      if (txtTest == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentProfileBinding((FrameLayout) rootView, btn, txtTest);
    }
    // Only a break reaches this line, and id then holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
