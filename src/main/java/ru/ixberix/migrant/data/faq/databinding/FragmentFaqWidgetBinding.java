/*
 * Binds the fragment_faq_widget layout. inflate builds the tree and passes its root to bind, which
 * fetches the all button, the divider and the FAQ RecyclerView by ID, checking each for null in
 * that order. The RelativeLayout root is exposed both through getRoot and as fpewLlBody. A missing
 * child stops binding with a NullPointerException that names it.
 */
package ru.ixberix.migrant.data.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.data.faq.R;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentFaqWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextButton all;

  @NonNull
  public final HorizontalDivider divider;

  @NonNull
  public final RelativeLayout fpewLlBody;

  @NonNull
  public final RecyclerView fswRvFaqList;

  private FragmentFaqWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextButton all,
      @NonNull HorizontalDivider divider, @NonNull RelativeLayout fpewLlBody,
      @NonNull RecyclerView fswRvFaqList) {
    this.rootView = rootView;
    this.all = all;
    this.divider = divider;
    this.fpewLlBody = fpewLlBody;
    this.fswRvFaqList = fswRvFaqList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root. Attaching, when
    // asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it identifies the failing view. With
    // divider missing, for example, the message ends in package:id/divider and fswRvFaqList is
    // never looked up.
    missingId: {
      id = R.id.all;
      TextButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }
      id = R.id.divider;
      HorizontalDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Cast, not lookup: fpewLlBody is the root itself, and a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout fpewLlBody = (RelativeLayout) rootView;
      id = R.id.fswRvFaqList;
      RecyclerView fswRvFaqList = ViewBindings.findChildViewById(rootView, id);
      if (fswRvFaqList == null) {
        break missingId;
      }

      return new FragmentFaqWidgetBinding((RelativeLayout) rootView, all, divider, fpewLlBody,
          fswRvFaqList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
