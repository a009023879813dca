/*
 * Gives typed, final references to the views of the fragment_summary_info layout so callers can
 * reach them without repeated id lookups. Callers either use one of the inflate methods, which
 * hand the new root to bind, or call bind directly on a root they already hold. bind looks up
 * every required id beneath the root in a fixed order. It builds the object through the private
 * constructor only when all of them are found; the first absent id ends the search and is reported
 * by resource name in a NullPointerException. The root must be a ConstraintLayout, and frameLayout
 * refers to that same root object.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.registration.R;
import ru.ixberix.migrant.ui_components.common.view.ParamView;
import ru.obvera.uikit.view.HorizontalDivider;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;

/**
 * Instances exist only through bind, so every public view field is non-null once a caller holds
 * one.
 */
public final class FragmentSummaryInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView ErrorWidget;

  @NonNull
  public final TopAppBarView appbar;

  @NonNull
  public final ParamView birthPlace;

  @NonNull
  public final PrimaryButton buttonContinue;

  @NonNull
  public final CardView captchaShimmer;

  @NonNull
  public final ParamView citizenship;

  @NonNull
  public final HorizontalDivider divider;

  @NonNull
  public final ParamView dulCountry;

  @NonNull
  public final TextView formInfo;

  /**
   * Filled from the root itself in bind rather than by an id lookup, so changes made through it or
   * through rootView affect the same view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final CardView fsiCvInfo;

  @NonNull
  public final MaterialCardView fsiMcvDocumentInfoCard;

  @NonNull
  public final MaterialCardView fsiMcvPersonalInfoCard;

  @NonNull
  public final ParamView fsiPvBirthDate;

  @NonNull
  public final ParamView fsiPvEmail;

  @NonNull
  public final ParamView fsiPvGender;

  @NonNull
  public final ParamView fsiPvName;

  @NonNull
  public final ParamView fsiPvSecondName;

  @NonNull
  public final ParamView fsiPvSurname;

  @NonNull
  public final TextButton fsiTbChangeDul;

  @NonNull
  public final TextButton fsiTbChangePersonal;

  @NonNull
  public final TextView fsiTvPassport;

  @NonNull
  public final TextView fsiTvPersonalData;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupItems;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ParamView issuedDate;

  @NonNull
  public final ParamView number;

  @NonNull
  public final LinearProgressIndicator pbCompletion;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ParamView serial;

  @NonNull
  public final BoxShimmerView shimmerCode;

  @NonNull
  public final BoxShimmerView shimmerImg;

  @NonNull
  public final BoxShimmerView shimmerRefresh;

  @NonNull
  public final BoxShimmerView shimmerSound;

  @NonNull
  public final BoxShimmerView shimmerTitle;

  @NonNull
  public final ParamView validUntil;

  /**
   * Only stores what bind has already checked and performs no checks of its own, so it must not be
   * handed nulls.
   */
  private FragmentSummaryInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView ErrorWidget, @NonNull TopAppBarView appbar,
      @NonNull ParamView birthPlace, @NonNull PrimaryButton buttonContinue,
      @NonNull CardView captchaShimmer, @NonNull ParamView citizenship,
      @NonNull HorizontalDivider divider, @NonNull ParamView dulCountry,
      @NonNull TextView formInfo, @NonNull ConstraintLayout frameLayout, @NonNull CardView fsiCvInfo,
      @NonNull MaterialCardView fsiMcvDocumentInfoCard,
      @NonNull MaterialCardView fsiMcvPersonalInfoCard, @NonNull ParamView fsiPvBirthDate,
      @NonNull ParamView fsiPvEmail, @NonNull ParamView fsiPvGender, @NonNull ParamView fsiPvName,
      @NonNull ParamView fsiPvSecondName, @NonNull ParamView fsiPvSurname,
      @NonNull TextButton fsiTbChangeDul, @NonNull TextButton fsiTbChangePersonal,
      @NonNull TextView fsiTvPassport, @NonNull TextView fsiTvPersonalData,
      @NonNull Group groupItems, @NonNull ImageView imageView, @NonNull ParamView issuedDate,
      @NonNull ParamView number, @NonNull LinearProgressIndicator pbCompletion,
      @NonNull NestedScrollView scrollContainer, @NonNull ParamView serial,
      @NonNull BoxShimmerView shimmerCode, @NonNull BoxShimmerView shimmerImg,
      @NonNull BoxShimmerView shimmerRefresh, @NonNull BoxShimmerView shimmerSound,
      @NonNull BoxShimmerView shimmerTitle, @NonNull ParamView validUntil) {
    this.rootView = rootView;
    this.ErrorWidget = ErrorWidget;
    this.appbar = appbar;
    this.birthPlace = birthPlace;
    this.buttonContinue = buttonContinue;
    this.captchaShimmer = captchaShimmer;
    this.citizenship = citizenship;
    this.divider = divider;
    this.dulCountry = dulCountry;
    this.formInfo = formInfo;
    this.frameLayout = frameLayout;
    this.fsiCvInfo = fsiCvInfo;
    this.fsiMcvDocumentInfoCard = fsiMcvDocumentInfoCard;
    this.fsiMcvPersonalInfoCard = fsiMcvPersonalInfoCard;
    this.fsiPvBirthDate = fsiPvBirthDate;
    this.fsiPvEmail = fsiPvEmail;
    this.fsiPvGender = fsiPvGender;
    this.fsiPvName = fsiPvName;
    this.fsiPvSecondName = fsiPvSecondName;
    this.fsiPvSurname = fsiPvSurname;
    this.fsiTbChangeDul = fsiTbChangeDul;
    this.fsiTbChangePersonal = fsiTbChangePersonal;
    this.fsiTvPassport = fsiTvPassport;
    this.fsiTvPersonalData = fsiTvPersonalData;
    this.groupItems = groupItems;
    this.imageView = imageView;
    this.issuedDate = issuedDate;
    this.number = number;
    this.pbCompletion = pbCompletion;
    this.scrollContainer = scrollContainer;
    this.serial = serial;
    this.shimmerCode = shimmerCode;
    this.shimmerImg = shimmerImg;
    this.shimmerRefresh = shimmerRefresh;
    this.shimmerSound = shimmerSound;
    this.shimmerTitle = shimmerTitle;
    this.validUntil = validUntil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given, so a caller can add it to a hierarchy
    // or use it as the content view.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent the inflater has nothing to
   * build layout params from, so the root's layout_ attributes in the XML are not turned into
   * LayoutParams here.
   */
  @NonNull
  public static FragmentSummaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because
    // attaching inside inflate would make it return the parent instead of the layout root, and
    // bind needs the root; parent is still passed so the root gets fitting layout params.
    View root = inflater.inflate(R.layout.fragment_summary_info, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * findChildViewById searches the descendants of rootView, so each id must sit beneath the root
   * rather than on it; the root itself is taken by a cast instead.
   */
  @NonNull
  public static FragmentSummaryInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; a full set of views returns from inside the block, so the lines
    // after it run only on failure.
    missingId: {
      // Lookups run in this order and stop at the first absent view, so if both appbar and
      // validUntil are missing, only appbar's name appears in the message.
      id = R.id.ErrorWidget;
      FragmentContainerView ErrorWidget = ViewBindings.findChildViewById(rootView, id);
      if (ErrorWidget == null) {
        break missingId;
      }

      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.birthPlace;
      ParamView birthPlace = ViewBindings.findChildViewById(rootView, id);
      if (birthPlace == null) {
        break missingId;
      }

      id = R.id.button_continue;
      PrimaryButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.captchaShimmer;
      CardView captchaShimmer = ViewBindings.findChildViewById(rootView, id);
      if (captchaShimmer == null) {
        break missingId;
      }

      id = R.id.citizenship;
      ParamView citizenship = ViewBindings.findChildViewById(rootView, id);
      if (citizenship == null) {
        break missingId;
      }

      id = R.id.divider;
      HorizontalDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dulCountry;
      ParamView dulCountry = ViewBindings.findChildViewById(rootView, id);
      if (dulCountry == null) {
        break missingId;
      }

      id = R.id.form_info;
      TextView formInfo = ViewBindings.findChildViewById(rootView, id);
      if (formInfo == null) {
        break missingId;
      }

      // The root stands in for frameLayout; if rootView is not a ConstraintLayout this cast throws
      // ClassCastException, but only after the nine lookups above have succeeded.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.fsiCvInfo;
      CardView fsiCvInfo = ViewBindings.findChildViewById(rootView, id);
      if (fsiCvInfo == null) {
        break missingId;
      }

      id = R.id.fsiMcvDocumentInfoCard;
      MaterialCardView fsiMcvDocumentInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (fsiMcvDocumentInfoCard == null) {
        break missingId;
      }

      id = R.id.fsiMcvPersonalInfoCard;
      MaterialCardView fsiMcvPersonalInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (fsiMcvPersonalInfoCard == null) {
        break missingId;
      }

      id = R.id.fsiPvBirthDate;
      ParamView fsiPvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvBirthDate == null) {
        break missingId;
      }

      id = R.id.fsiPvEmail;
      ParamView fsiPvEmail = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvEmail == null) {
        break missingId;
      }

      id = R.id.fsiPvGender;
      ParamView fsiPvGender = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvGender == null) {
        break missingId;
      }

      id = R.id.fsiPvName;
      ParamView fsiPvName = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvName == null) {
        break missingId;
      }

      id = R.id.fsiPvSecondName;
      ParamView fsiPvSecondName = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvSecondName == null) {
        break missingId;
      }

      id = R.id.fsiPvSurname;
      ParamView fsiPvSurname = ViewBindings.findChildViewById(rootView, id);
      if (fsiPvSurname == null) {
        break missingId;
      }

      id = R.id.fsiTbChangeDul;
      TextButton fsiTbChangeDul = ViewBindings.findChildViewById(rootView, id);
      if (fsiTbChangeDul == null) {
        break missingId;
      }

      id = R.id.fsiTbChangePersonal;
      TextButton fsiTbChangePersonal = ViewBindings.findChildViewById(rootView, id);
      if (fsiTbChangePersonal == null) {
        break missingId;
      }

      id = R.id.fsiTvPassport;
      TextView fsiTvPassport = ViewBindings.findChildViewById(rootView, id);
      if (fsiTvPassport == null) {
        break missingId;
      }

      id = R.id.fsiTvPersonalData;
      TextView fsiTvPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (fsiTvPersonalData == null) {
        break missingId;
      }

      id = R.id.group_items;
      Group groupItems = ViewBindings.findChildViewById(rootView, id);
      if (groupItems == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.issuedDate;
      ParamView issuedDate = ViewBindings.findChildViewById(rootView, id);
      if (issuedDate == null) {
        break missingId;
      }

      id = R.id.number;
      ParamView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pb_completion;
      LinearProgressIndicator pbCompletion = ViewBindings.findChildViewById(rootView, id);
      if (pbCompletion == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.serial;
      ParamView serial = ViewBindings.findChildViewById(rootView, id);
      if (serial == null) {
        break missingId;
      }

      id = R.id.shimmer_code;
      BoxShimmerView shimmerCode = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCode == null) {
        break missingId;
      }

      id = R.id.shimmer_img;
      BoxShimmerView shimmerImg = ViewBindings.findChildViewById(rootView, id);
      if (shimmerImg == null) {
        break missingId;
      }

      id = R.id.shimmer_refresh;
      BoxShimmerView shimmerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRefresh == null) {
        break missingId;
      }

      id = R.id.shimmer_sound;
      BoxShimmerView shimmerSound = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSound == null) {
        break missingId;
      }

      id = R.id.shimmer_title;
      BoxShimmerView shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      id = R.id.validUntil;
      ParamView validUntil = ViewBindings.findChildViewById(rootView, id);
      if (validUntil == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so the constructor never receives
      // null.
      return new FragmentSummaryInfoBinding((ConstraintLayout) rootView, ErrorWidget, appbar,
          birthPlace, buttonContinue, captchaShimmer, citizenship, divider, dulCountry, formInfo,
          frameLayout, fsiCvInfo, fsiMcvDocumentInfoCard, fsiMcvPersonalInfoCard, fsiPvBirthDate,
          fsiPvEmail, fsiPvGender, fsiPvName, fsiPvSecondName, fsiPvSurname, fsiTbChangeDul,
          fsiTbChangePersonal, fsiTvPassport, fsiTvPersonalData, groupItems, imageView, issuedDate,
          number, pbCompletion, scrollContainer, serial, shimmerCode, shimmerImg, shimmerRefresh,
          shimmerSound, shimmerTitle, validUntil);
    }
    // Converts the int id of the first missing view to its full resource name, ending in id/serial
    // when that view is absent, so the message is readable without an id table.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly filled binding; they see this exception
    // rather than meeting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
