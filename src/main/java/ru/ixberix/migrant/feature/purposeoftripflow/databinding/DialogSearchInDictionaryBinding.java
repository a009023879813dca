/*
 * Binds the views of the dialog_search_in_dictionary layout to typed fields: a RecyclerView, a
 * TextButton, two TextViews, a PrimaryButton, a ConstraintLayout and a SearchView under a
 * FrameLayout root. Callers either use an inflate overload, where both overloads end in bind, or
 * pass an already inflated root to bind directly. bind checks each required child in a fixed
 * order. The private constructor runs only once all of them are found, so every public field is
 * non-null on any returned instance.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.control.textfield.SearchView;

public final class DialogSearchInDictionaryBinding implements ViewBinding {
  /**
   * Same object as bottomsheet, because bind casts the root to FrameLayout for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomsheet;

  @NonNull
  public final RecyclerView dscRvCountriesList;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvTitle;

  @NonNull
  public final TextView dsidTvFoundNothing;

  @NonNull
  public final PrimaryButton fmcqBtnContinue;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DialogSearchInDictionaryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomsheet, @NonNull RecyclerView dscRvCountriesList,
      @NonNull TextButton dscTbClose, @NonNull TextView dscTvTitle,
      @NonNull TextView dsidTvFoundNothing, @NonNull PrimaryButton fmcqBtnContinue,
      @NonNull ConstraintLayout frameLayout, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.bottomsheet = bottomsheet;
    this.dscRvCountriesList = dscRvCountriesList;
    this.dscTbClose = dscTbClose;
    this.dscTvTitle = dscTvTitle;
    this.dsidTvFoundNothing = dsidTvFoundNothing;
    this.fmcqBtnContinue = fmcqBtnContinue;
    this.frameLayout = frameLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchInDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchInDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent's layout
    // params apply, while the returned root stays the inflated view rather than the parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_search_in_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchInDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was missing,
    // so the code after it reports only the first gap in lookup order.
    missingId: {
      // The root is the bottomsheet. A root that is not a FrameLayout fails here with
      // ClassCastException before any ID check.
      FrameLayout bottomsheet = (FrameLayout) rootView;

      id = R.id.dscRvCountriesList;
      RecyclerView dscRvCountriesList = ViewBindings.findChildViewById(rootView, id);
      if (dscRvCountriesList == null) {
        break missingId;
      }

      id = R.id.dscTbClose;
      TextButton dscTbClose = ViewBindings.findChildViewById(rootView, id);
      if (dscTbClose == null) {
        break missingId;
      }

      id = R.id.dscTvTitle;
      TextView dscTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dscTvTitle == null) {
        break missingId;
      }

      id = R.id.dsidTvFoundNothing;
      TextView dsidTvFoundNothing = ViewBindings.findChildViewById(rootView, id);
      if (dsidTvFoundNothing == null) {
        break missingId;
      }

      id = R.id.fmcqBtnContinue;
      PrimaryButton fmcqBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (fmcqBtnContinue == null) {
        break missingId;
      }

      // Unlike the other bindings here, frameLayout in this layout is a child found by ID, not the
      // root.
      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new DialogSearchInDictionaryBinding((FrameLayout) rootView, bottomsheet,
          dscRvCountriesList, dscTbClose, dscTvTitle, dsidTvFoundNothing, fmcqBtnContinue,
          frameLayout, searchView);
    }
    // Turns the numeric ID into its resource name for the message. For example, if dscTbClose and
    // searchView are both absent, only dscTbClose is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
