/*
 * Binds the QR error layout's icon, two text views and update button to typed fields. inflate
 * expands qr_error and passes its root to bind, which checks the four children in order and throws
 * NullPointerException naming the first missing id. FragmentProfileDigitalBinding also reaches
 * this class by calling bind on its infoError child.
 */
package ru.ixberix.migrant.data.digitalprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.digitalprofile.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class QrErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView fpewIvErrorIcon;

  public final TextView fpewTvErrorBody;

  public final TextView fpewTvErrorTitle;

  public final TextButton fpewTvUpdate;

  /**
   * Same object as rootView; both hold the layout root.
   */
  public final ConstraintLayout root;

  private QrErrorBinding(ConstraintLayout rootView, ImageView fpewIvErrorIcon,
      TextView fpewTvErrorBody, TextView fpewTvErrorTitle,
      TextButton fpewTvUpdate, ConstraintLayout root) {
    this.rootView = rootView;
    this.fpewIvErrorIcon = fpewIvErrorIcon;
    this.fpewTvErrorBody = fpewTvErrorBody;
    this.fpewTvErrorTitle = fpewTvErrorTitle;
    this.fpewTvUpdate = fpewTvUpdate;
    this.root = root;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QrErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind receives the qr_error root rather than the
    // parent.
    View root = inflater.inflate(R.layout.qr_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrErrorBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fpewIvErrorIcon;
      ImageView fpewIvErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpewIvErrorIcon == null) {
        break missingId;
      }

      id = R.id.fpewTvErrorBody;
      TextView fpewTvErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvErrorBody == null) {
        break missingId;
      }

      id = R.id.fpewTvErrorTitle;
      TextView fpewTvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvErrorTitle == null) {
        break missingId;
      }

      id = R.id.fpewTvUpdate;
      TextButton fpewTvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fpewTvUpdate == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up; a root of another type throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new QrErrorBinding((ConstraintLayout) rootView, fpewIvErrorIcon, fpewTvErrorBody,
          fpewTvErrorTitle, fpewTvUpdate, root);
    }
    // id keeps the last id tried, e.g. R.id.fpewTvUpdate when only the button is absent, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
