/*
 * Binds the fragment_restrictions_info layout into one object with typed fields. The layout is a
 * FrameLayout root holding a dialog line image, a barrier and three text views. inflate creates
 * the view tree and passes it to bind, which checks each required child in turn and stops at the
 * first missing one. drqRoot and getRoot both point at the same root FrameLayout.
 */
package ru.ixberix.migrant.feature.personaldocuments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.personaldocuments.R;

public final class FragmentRestrictionsInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final Barrier topLineBarrier;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentRestrictionsInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull FrameLayout drqRoot,
      @NonNull Barrier topLineBarrier, @NonNull TextView tvClose, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.drqRoot = drqRoot;
    this.topLineBarrier = topLineBarrier;
    this.tvClose = tvClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestrictionsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestrictionsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root instead of parent. The manual addView
    // below then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_restrictions_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestrictionsInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can report which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      // drqRoot is the root itself, so it needs no lookup and id keeps its previous value. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout drqRoot = (FrameLayout) rootView;

      id = R.id.topLineBarrier;
      Barrier topLineBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topLineBarrier == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentRestrictionsInfoBinding((FrameLayout) rootView, bsbcpbaIvDialogLine,
          drqRoot, topLineBarrier, tvClose, tvDesc, tvTitle);
    }
    // Reached only through a break, with id set to the view that failed. getResourceName turns
    // that id into a readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
