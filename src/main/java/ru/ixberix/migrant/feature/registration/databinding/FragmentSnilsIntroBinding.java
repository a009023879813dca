/*
 * Binds the views of the fragment_snils_intro layout, whose root is a ConstraintLayout, to typed
 * fields so callers need no id lookups. Either inflate overload builds the view tree and then
 * hands it to bind, which resolves each required child by id in a fixed order. bind either returns
 * a binding with every field set or throws naming the first id it could not find. The object holds
 * only final references to views it does not own.
 */
package ru.ixberix.migrant.feature.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;

public final class FragmentSnilsIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root of the tree that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final TextView formHeader;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final CardView noCard;

  @NonNull
  public final TextView noDescription;

  @NonNull
  public final TextView noHeader;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final CardView yesCard;

  @NonNull
  public final TextView yesDescription;

  @NonNull
  public final TextView yesHeader;

  @NonNull
  public final ImageView yesImage;

  private FragmentSnilsIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull TextView formHeader,
      @NonNull ConstraintLayout frameLayout, @NonNull CardView noCard,
      @NonNull TextView noDescription, @NonNull TextView noHeader, @NonNull ImageView noImage,
      @NonNull LinearProgressIndicator pbCompletion, @NonNull CardView yesCard,
      @NonNull TextView yesDescription, @NonNull TextView yesHeader, @NonNull ImageView yesImage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.formHeader = formHeader;
    this.frameLayout = frameLayout;
    this.noCard = noCard;
    this.noDescription = noDescription;
    this.noHeader = noHeader;
    this.noImage = noImage;
    this.pbCompletion = pbCompletion;
    this.yesCard = yesCard;
    this.yesDescription = yesDescription;
    this.yesHeader = yesHeader;
    this.yesImage = yesImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnilsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnilsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards lets the parent supply layout
    // parameters while the root is still unattached. That way attaching happens once, under this
    // method's control, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_snils_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnilsIntroBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the labelled block it
    // names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.form_header;
      TextView formHeader = ViewBindings.findChildViewById(rootView, id);
      if (formHeader == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails here with
      // ClassCastException. Because this comes after the appbar and form_header lookups, a missing
      // one of those is reported first.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.no_card;
      CardView noCard = ViewBindings.findChildViewById(rootView, id);
      if (noCard == null) {
        break missingId;
      }

      id = R.id.no_description;
      TextView noDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDescription == null) {
        break missingId;
      }

      id = R.id.no_header;
      TextView noHeader = ViewBindings.findChildViewById(rootView, id);
      if (noHeader == null) {
        break missingId;
      }

      id = R.id.no_image;
      ImageView noImage = ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.yes_card;
      CardView yesCard = ViewBindings.findChildViewById(rootView, id);
      if (yesCard == null) {
        break missingId;
      }

      id = R.id.yes_description;
      TextView yesDescription = ViewBindings.findChildViewById(rootView, id);
      if (yesDescription == null) {
        break missingId;
      }

      id = R.id.yes_header;
      TextView yesHeader = ViewBindings.findChildViewById(rootView, id);
      if (yesHeader == null) {
        break missingId;
      }

      id = R.id.yes_image;
      ImageView yesImage = ViewBindings.findChildViewById(rootView, id);
      if (yesImage == null) {
        break missingId;
      }

      return new FragmentSnilsIntroBinding((ConstraintLayout) rootView, appbar, formHeader,
          frameLayout, noCard, noDescription, noHeader, noImage, pbCompletion, yesCard,
          yesDescription, yesHeader, yesImage);
    }
    // The resource name of the failed id, such as the full name for no_card, goes into the message
    // so the missing view is easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
