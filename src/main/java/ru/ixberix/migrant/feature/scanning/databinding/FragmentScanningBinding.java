/*
 * Binds the fragment_scanning layout to typed fields: inflate builds the view tree from that
 * layout and hands its root to bind, which finds the scan button and the scan-document text by id
 * and wraps them with the root. bind needs that root to be a FrameLayout and both views to be
 * present, and getRoot returns the root.
 */
package ru.ixberix.migrant.feature.scanning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.scanning.R;

public final class FragmentScanningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView txtScanDoc;

  private FragmentScanningBinding(@NonNull FrameLayout rootView, @NonNull Button btnScan,
      @NonNull TextView txtScanDoc) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.txtScanDoc = txtScanDoc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the view is added at most once, by the addView below;
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanningBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup leaves this block with id still set to the missing view, so the exception
    // names the first one absent, for example btnScan before txtScanDoc.
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.txtScanDoc;
      TextView txtScanDoc = ViewBindings.findChildViewById(rootView, id);
      if (txtScanDoc == null) {
        break missingId;
      }

      return new FragmentScanningBinding((FrameLayout) rootView, btnScan, txtScanDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
