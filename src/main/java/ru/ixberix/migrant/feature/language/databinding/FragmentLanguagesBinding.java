/*
 * Binds the fragment_languages layout to typed, non-null view fields for its app bar, buttons,
 * list, shimmer placeholder and title. inflate produces the view tree and delegates to bind, which
 * looks up each child by id and stops at the first one that is absent. The constructor is private
 * and bind calls it only after every lookup succeeds, so no binding exists with a null field.
 */
package ru.ixberix.migrant.feature.language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.ixberix.migrant.feature.language.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.shimmer.ShimmerFrameLayout;

public final class FragmentLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextButton close;

  @NonNull
  public final PrimaryButton flPbContinue;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier titleBarrier;

  private FragmentLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextButton close,
      @NonNull PrimaryButton flPbContinue, @NonNull ConstraintLayout frameLayout,
      @NonNull RecyclerView list, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView title,
      @NonNull Barrier titleBarrier) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.close = close;
    this.flPbContinue = flPbContinue;
    this.frameLayout = frameLayout;
    this.list = list;
    this.shimmer = shimmer;
    this.title = title;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params, and the view
    // is attached by hand afterwards. So a null parent with attachToParent true ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still names the view
    // that was not found.
    int id;
    // Views are checked in a fixed order: appbar, close, fl_pb_continue, list, shimmer, title,
    // titleBarrier. The first null one ends the search, so a layout lacking both list and title
    // reports only list.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.close;
      TextButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fl_pb_continue;
      PrimaryButton flPbContinue = ViewBindings.findChildViewById(rootView, id);
      if (flPbContinue == null) {
        break missingId;
      }

      // frameLayout is the root view itself, so it needs neither a lookup nor a null check; the
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBarrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      // rootView and frameLayout are the same object passed twice; getRoot returns it through
      // rootView.
      return new FragmentLanguagesBinding((ConstraintLayout) rootView, appbar, close, flPbContinue,
          frameLayout, list, shimmer, title, titleBarrier);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
