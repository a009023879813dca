/*
 * Holds typed references to one inflated item_change_number_informer layout: its root FrameLayout
 * and four descendant views. Callers either call inflate, which inflates the layout and passes the
 * root to bind, or call bind on a tree inflated elsewhere. Both paths end in bind. It looks up
 * each child in a fixed order and then either builds the holder through the private constructor or
 * throws for the first absent view.
 */
package ru.ixberix.migrant.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.profile.R;

/**
 * All fields are final and set only by the private constructor, so an instance comes only from
 * inflate or bind and always has every view present.
 */
public final class ItemChangeNumberInformerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout icniClRoot;

  /**
   * Same object as rootView: bind takes it by casting the root, not by a lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final FrameLayout icniFlRoot;

  @NonNull
  public final ImageView icniIvIcon;

  @NonNull
  public final MaterialCardView icniMcvRoot;

  @NonNull
  public final TextView icniTvInformerMessage;

  private ItemChangeNumberInformerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout icniClRoot, @NonNull FrameLayout icniFlRoot,
      @NonNull ImageView icniIvIcon, @NonNull MaterialCardView icniMcvRoot,
      @NonNull TextView icniTvInformerMessage) {
    this.rootView = rootView;
    this.icniClRoot = icniClRoot;
    this.icniFlRoot = icniFlRoot;
    this.icniIvIcon = icniIvIcon;
    this.icniMcvRoot = icniMcvRoot;
    this.icniTvInformerMessage = icniTvInformerMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeNumberInformerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeNumberInformerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root, which bind needs. When
    // attachToParent is true, the root is attached by the addView below instead, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_change_number_informer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeNumberInformerBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with its id in `id`.
    int id;
    missingId: {
      id = R.id.icniClRoot;
      ConstraintLayout icniClRoot = ViewBindings.findChildViewById(rootView, id);
      if (icniClRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. Because the cast comes after
      // the first lookup, a missing icniClRoot is reported before the root type is checked.
      FrameLayout icniFlRoot = (FrameLayout) rootView;

      id = R.id.icniIvIcon;
      ImageView icniIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (icniIvIcon == null) {
        break missingId;
      }

      id = R.id.icniMcvRoot;
      MaterialCardView icniMcvRoot = ViewBindings.findChildViewById(rootView, id);
      if (icniMcvRoot == null) {
        break missingId;
      }

      id = R.id.icniTvInformerMessage;
      TextView icniTvInformerMessage = ViewBindings.findChildViewById(rootView, id);
      if (icniTvInformerMessage == null) {
        break missingId;
      }

      return new ItemChangeNumberInformerBinding((FrameLayout) rootView, icniClRoot, icniFlRoot,
          icniIvIcon, icniMcvRoot, icniTvInformerMessage);
    }
    // getResourceName yields package:type/entry, so if icniClRoot is found but the icon is absent,
    // the message ends in id/icniIvIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
