/*
 * Gives typed access to the scan-document fragment layout. inflate() builds the view tree from
 * fragment_scan_doc and passes it to bind(), which finds the scan button and the text view by ID
 * and wraps them together with the root. A root that is not a FrameLayout fails with a
 * ClassCastException in bind. A missing child fails with a NullPointerException that names its
 * resource.
 */
package ru.ixberix.migrant.feature.scandocuments.databinding;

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

import ru.ixberix.migrant.feature.scandocuments.R;

public final class FragmentScanDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView txtScanDoc;

  private FragmentScanDocBinding(@NonNull FrameLayout rootView, @NonNull Button btnScan,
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
  public static FragmentScanDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so root is always the layout itself
    // and not the parent. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_scan_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanDocBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps to one shared error path. id keeps the ID last tried, so the
    // message names the first missing view. For example, with btnScan absent, the message gives
    // the resource name of R.id.btnScan.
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

      return new FragmentScanDocBinding((FrameLayout) rootView, btnScan, txtScanDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
