/*
 * Binds the payment button layout. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up each required child by id and either wraps them all in one
 * holder or throws, naming the first id it could not find. The holder keeps only final references,
 * so after one lookup pass callers reach the progress bar, the labels and the inner row through
 * its public fields.
 */
package ru.obvera.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obvera.uikit.R;

public final class ViewPaymentButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalWithoutDiscount;

  @NonNull
  public final LinearLayout vpbLlViewGroup;

  private ViewPaymentButtonBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout root, @NonNull TextView text, @NonNull TextView total,
      @NonNull TextView totalWithoutDiscount, @NonNull LinearLayout vpbLlViewGroup) {
    this.rootView = rootView;
    this.progress = progress;
    this.root = root;
    this.text = text;
    this.total = total;
    this.totalWithoutDiscount = totalWithoutDiscount;
    this.vpbLlViewGroup = vpbLlViewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view. Attaching happens below only when asked, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_payment_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Ids are checked in field order, so if both progress and text are absent, the message names
      // progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root itself fills the root field, so a root that is not a FrameLayout throws
      // ClassCastException here instead of a missing-id error.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalWithoutDiscount;
      TextView totalWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (totalWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.vpbLlViewGroup;
      LinearLayout vpbLlViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (vpbLlViewGroup == null) {
        break missingId;
      }

      return new ViewPaymentButtonBinding((FrameLayout) rootView, progress, root, text, total,
          totalWithoutDiscount, vpbLlViewGroup);
    }
    // id still holds the id whose lookup failed, and it becomes a resource name in the form
    // package:id/total for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
