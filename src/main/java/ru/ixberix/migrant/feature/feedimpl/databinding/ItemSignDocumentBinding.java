/*
 * Gives typed access to the views of the item_sign_document layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance comes from a view tree that passed its checks. The root view is
 * stored directly as the container field, while the four inner views are found by id. Every field
 * is final and set once, so a caller reads the views through the returned object and getRoot.
 */
package ru.ixberix.migrant.feature.feedimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.feedimpl.R;
import ru.obvera.uikit.view.SecuredTextView;

public final class ItemSignDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking it up,
   * so it is public under its layout id while getRoot returns the identical view.
   */
  @NonNull
  public final ConstraintLayout isdClRootContainer;

  @NonNull
  public final ImageView isdIvAttachMenu;

  @NonNull
  public final ImageView isdIvFileType;

  @NonNull
  public final TextView isdTvAttachFileSize;

  @NonNull
  public final SecuredTextView isdTvFileName;

  private ItemSignDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout isdClRootContainer, @NonNull ImageView isdIvAttachMenu,
      @NonNull ImageView isdIvFileType, @NonNull TextView isdTvAttachFileSize,
      @NonNull SecuredTextView isdTvFileName) {
    this.rootView = rootView;
    this.isdClRootContainer = isdClRootContainer;
    this.isdIvAttachMenu = isdIvAttachMenu;
    this.isdIvFileType = isdIvFileType;
    this.isdTvAttachFileSize = isdTvAttachFileSize;
    this.isdTvFileName = isdTvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent always false, so parent only supplies layout parameters for the
   * root, then adds the view by hand; a true flag with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ItemSignDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sign_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignDocumentBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error below.
      ConstraintLayout isdClRootContainer = (ConstraintLayout) rootView;

      id = R.id.isdIvAttachMenu;
      ImageView isdIvAttachMenu = ViewBindings.findChildViewById(rootView, id);
      if (isdIvAttachMenu == null) {
        break missingId;
      }

      id = R.id.isdIvFileType;
      ImageView isdIvFileType = ViewBindings.findChildViewById(rootView, id);
      if (isdIvFileType == null) {
        break missingId;
      }

      id = R.id.isdTvAttachFileSize;
      TextView isdTvAttachFileSize = ViewBindings.findChildViewById(rootView, id);
      if (isdTvAttachFileSize == null) {
        break missingId;
      }

      id = R.id.isdTvFileName;
      SecuredTextView isdTvFileName = ViewBindings.findChildViewById(rootView, id);
      if (isdTvFileName == null) {
        break missingId;
      }

      return new ItemSignDocumentBinding((ConstraintLayout) rootView, isdClRootContainer,
          isdIvAttachMenu, isdIvFileType, isdTvAttachFileSize, isdTvFileName);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, a
    // missing isdIvFileType gives a message ending in its full package:id/isdIvFileType resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
