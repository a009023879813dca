/*
 * Binds the views of fragment_biometria_document_scan_creation: a DocFrameView, a close image, a
 * take button, a description text and a CameraX PreviewView, plus the ConstraintLayout root.
 * inflate() inflates the layout and optionally attaches it, then hands off to bind(). bind() looks
 * up each child by ID and builds the binding, or throws with the resource name of the first ID not
 * found.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.ixberix.migrant.feature.biometria.ui.documentScan.DocFrameView;

public final class FragmentBiometriaDocumentScanCreationBinding implements ViewBinding {
  /**
   * Same object as fcsClRoot; both fields hold the root.
   */
  private final ConstraintLayout rootView;

  public final DocFrameView fbdscSfvFrame;

  public final ConstraintLayout fcsClRoot;

  public final ImageView fcsIvClose;

  public final ImageButton fcsIvTake;

  public final TextView fcsTvDescription;

  public final PreviewView fcssPvPreview;

  private FragmentBiometriaDocumentScanCreationBinding(ConstraintLayout rootView,
      DocFrameView fbdscSfvFrame, ConstraintLayout fcsClRoot,
      ImageView fcsIvClose, ImageButton fcsIvTake,
      TextView fcsTvDescription, PreviewView fcssPvPreview) {
    this.rootView = rootView;
    this.fbdscSfvFrame = fbdscSfvFrame;
    this.fcsClRoot = fcsClRoot;
    this.fcsIvClose = fcsIvClose;
    this.fcsIvTake = fcsIvTake;
    this.fcsTvDescription = fcsTvDescription;
    this.fcssPvPreview = fcssPvPreview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBiometriaDocumentScanCreationBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBiometriaDocumentScanCreationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching LayoutParams, while attaching is done by
    // addView below. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_biometria_document_scan_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBiometriaDocumentScanCreationBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first absent ID stops the rest and is the one
      // reported.
      id = R.id.fbdscSfvFrame;
      DocFrameView fbdscSfvFrame = ViewBindings.findChildViewById(rootView, id);
      if (fbdscSfvFrame == null) {
        break missingId;
      }

      // The root is cast between lookups rather than found by ID. A root that is not a
      // ConstraintLayout throws ClassCastException only if fbdscSfvFrame was found, since a
      // missing frame exits earlier.
      ConstraintLayout fcsClRoot = (ConstraintLayout) rootView;

      id = R.id.fcsIvClose;
      ImageView fcsIvClose = ViewBindings.findChildViewById(rootView, id);
      if (fcsIvClose == null) {
        break missingId;
      }

      id = R.id.fcsIvTake;
      ImageButton fcsIvTake = ViewBindings.findChildViewById(rootView, id);
      if (fcsIvTake == null) {
        break missingId;
      }

      id = R.id.fcsTvDescription;
      TextView fcsTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (fcsTvDescription == null) {
        break missingId;
      }

      id = R.id.fcssPvPreview;
      // The binding only keeps a reference to the PreviewView; nothing in this class connects it
      // to a camera.
      PreviewView fcssPvPreview = ViewBindings.findChildViewById(rootView, id);
      if (fcssPvPreview == null) {
        break missingId;
      }

      return new FragmentBiometriaDocumentScanCreationBinding((ConstraintLayout) rootView,
          fbdscSfvFrame, fcsClRoot, fcsIvClose, fcsIvTake, fcsTvDescription, fcssPvPreview);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
