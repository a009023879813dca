/*
 * Binds the layout that holds an app bar, a progress indicator, a scrolling container with a
 * RecyclerView, and continue and documents buttons, and returns typed references to these views.
 * inflate creates the root detached, adds it to parent only when asked, and hands it to bind. bind
 * checks each required id in declaration order and builds the binding only when all of them are
 * present. If any id is absent it throws a NullPointerException carrying that id's resource name.
 * The root ConstraintLayout doubles as frameLayout, so rootView and frameLayout are one object.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.purposeoftripflow.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.SecondaryButton;

public final class FragmentExpressEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id button_continue; the field name differs from the id, and only the id
   * must match the layout.
   */
  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final SecondaryButton buttonDocs;

  @NonNull
  public final TextView formInfo;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TopAppBarView ftdAppbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Found under the id scroll_container, so the layout must use that spelling for this screen.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDocsDescription;

  @NonNull
  public final TextView tvDocsTitle;

  private FragmentExpressEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton buttonContinue, @NonNull SecondaryButton buttonDocs,
      @NonNull TextView formInfo, @NonNull ConstraintLayout frameLayout,
      @NonNull TopAppBarView ftdAppbar, @NonNull ImageView imageView,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull RecyclerView rvContent,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView tvContentTitle,
      @NonNull TextView tvDocsDescription, @NonNull TextView tvDocsTitle) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonDocs = buttonDocs;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.ftdAppbar = ftdAppbar;
    this.imageView = imageView;
    this.pbCompletion = pbCompletion;
    this.rvContent = rvContent;
    this.scrollContainer = scrollContainer;
    this.tvContentTitle = tvContentTitle;
    this.tvDocsDescription = tvDocsDescription;
    this.tvDocsTitle = tvDocsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root rather than parent; parent is used only to
    // build layout params.
    View root = inflater.inflate(R.layout.fragment_express_entry, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The lookups run in the order written, so when several ids are missing only the first is
    // reported; for example, with buttonDocs and rvContent both absent, the message names
    // buttonDocs.
    missingId: {
      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonDocs;
      SecondaryButton buttonDocs = ViewBindings.findChildViewById(rootView, id);
      if (buttonDocs == null) {
        break missingId;
      }

      id = R.id.form_info;
      TextView formInfo = ViewBindings.findChildViewById(rootView, id);
      if (formInfo == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so it cannot trigger the missing-view exception,
      // though a root of another type throws a ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // This check runs after frameLayout is assigned, so a root with the wrong class fails before
      // ftdAppbar is ever looked for.
      id = R.id.ftdAppbar;
      TopAppBarView ftdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ftdAppbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvDocsDescription;
      TextView tvDocsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsDescription == null) {
        break missingId;
      }

      id = R.id.tvDocsTitle;
      TextView tvDocsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocsTitle == null) {
        break missingId;
      }

      // Reaching this return means all eleven lookups found a view, so every argument is non-null.
      return new FragmentExpressEntryBinding((ConstraintLayout) rootView, buttonContinue,
          buttonDocs, formInfo, frameLayout, ftdAppbar, imageView, pbCompletion, rvContent,
          scrollContainer, tvContentTitle, tvDocsDescription, tvDocsTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
