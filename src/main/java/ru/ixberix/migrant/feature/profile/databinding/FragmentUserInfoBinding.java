/*
 * Binds the user info layout, exposing its ConstraintLayout root and 32 required child views as
 * final fields. The children include the app bar, avatar, text views and actions, the phone and
 * email cards with their status icons, the clUZgroup block, and several shimmer placeholder views.
 * inflate creates the layout and hands its root to bind. bind looks up every child by id in the
 * order the fields are declared and stops at the first one absent, throwing with that id's
 * resource name. Only when all 32 are present does it call the private constructor, so every field
 * of a built instance is non-null.
 */
package ru.ixberix.migrant.feature.profile.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.profile.R;
import ru.ixberix.migrant.ui_components.common.view.AvatarView;
import ru.obvera.uikit.view.control.button.text.TextButton;
import ru.obvera.uikit.view.shimmer.BoxShimmerView;
import ru.obvera.uikit.view.shimmer.CircularShimmerView;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopAppBarView appbar;

  /**
   * The five BoxShimmerView fields share one type and differ only by id. The constructor takes
   * them by position, boxShimmerView first and boxShimmerView5 last.
   */
  @NonNull
  public final BoxShimmerView boxShimmerView;

  @NonNull
  public final BoxShimmerView boxShimmerView2;

  @NonNull
  public final BoxShimmerView boxShimmerView3;

  @NonNull
  public final BoxShimmerView boxShimmerView4;

  @NonNull
  public final BoxShimmerView boxShimmerView5;

  @NonNull
  public final CardView cardEmail;

  @NonNull
  public final CardView cardPhone;

  @NonNull
  public final CircularShimmerView circleShimmerView;

  /**
   * This is a nested ConstraintLayout and a child of the root, so bind looks it up by id like any
   * other child; only the root itself is cast instead of searched for.
   */
  @NonNull
  public final ConstraintLayout clUZgroup;

  /**
   * A ConstraintLayout Group helper is still a View in the hierarchy, so the same id lookup finds
   * it, and its absence is just as fatal.
   */
  @NonNull
  public final Group groupItems;

  @NonNull
  public final AvatarView ivAvatarLogo;

  @NonNull
  public final ImageView ivEmailStatus;

  @NonNull
  public final ImageView ivPhoneStatus;

  @NonNull
  public final ImageView ivUZstatus;

  /**
   * shimmer1 and shimmer2 are typed as CardView, like cardEmail and cardPhone, not as one of the
   * shimmer widget classes.
   */
  @NonNull
  public final CardView shimmer1;

  @NonNull
  public final CardView shimmer2;

  /**
   * Typed as the Facebook shimmer library's ShimmerFrameLayout, so callers can use that class's
   * API on it without casting.
   */
  @NonNull
  public final ShimmerFrameLayout shimmers;

  @NonNull
  public final TextView tvChPassword;

  @NonNull
  public final TextView tvChangePhoto;

  /**
   * Typed as TextButton, unlike the TextView fields around it, so callers get TextButton's API
   * directly.
   */
  @NonNull
  public final TextButton tvDeleteProfile;

  @NonNull
  public final TextView tvEmailAdd;

  @NonNull
  public final TextView tvEmailChange;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPhoneAdd;

  @NonNull
  public final TextView tvPhoneChange;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvPhoneValue;

  @NonNull
  public final TextView tvUZstatus;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes 33 arguments by position. Swapping two same-typed arguments, such as two of the thirteen
   * TextViews or two of the four CardViews, still compiles but points fields at the wrong views,
   * so this order and the argument order in bind must match.
   */
  private FragmentUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopAppBarView appbar, @NonNull BoxShimmerView boxShimmerView,
      @NonNull BoxShimmerView boxShimmerView2, @NonNull BoxShimmerView boxShimmerView3,
      @NonNull BoxShimmerView boxShimmerView4, @NonNull BoxShimmerView boxShimmerView5,
      @NonNull CardView cardEmail, @NonNull CardView cardPhone,
      @NonNull CircularShimmerView circleShimmerView, @NonNull ConstraintLayout clUZgroup,
      @NonNull Group groupItems, @NonNull AvatarView ivAvatarLogo, @NonNull ImageView ivEmailStatus,
      @NonNull ImageView ivPhoneStatus, @NonNull ImageView ivUZstatus, @NonNull CardView shimmer1,
      @NonNull CardView shimmer2, @NonNull ShimmerFrameLayout shimmers,
      @NonNull TextView tvChPassword, @NonNull TextView tvChangePhoto,
      @NonNull TextButton tvDeleteProfile, @NonNull TextView tvEmailAdd,
      @NonNull TextView tvEmailChange, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvEmailValue, @NonNull TextView tvLogout, @NonNull TextView tvPhoneAdd,
      @NonNull TextView tvPhoneChange, @NonNull TextView tvPhoneTitle,
      @NonNull TextView tvPhoneValue, @NonNull TextView tvUZstatus, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.boxShimmerView = boxShimmerView;
    this.boxShimmerView2 = boxShimmerView2;
    this.boxShimmerView3 = boxShimmerView3;
    this.boxShimmerView4 = boxShimmerView4;
    this.boxShimmerView5 = boxShimmerView5;
    this.cardEmail = cardEmail;
    this.cardPhone = cardPhone;
    this.circleShimmerView = circleShimmerView;
    this.clUZgroup = clUZgroup;
    this.groupItems = groupItems;
    this.ivAvatarLogo = ivAvatarLogo;
    this.ivEmailStatus = ivEmailStatus;
    this.ivPhoneStatus = ivPhoneStatus;
    this.ivUZstatus = ivUZstatus;
    this.shimmer1 = shimmer1;
    this.shimmer2 = shimmer2;
    this.shimmers = shimmers;
    this.tvChPassword = tvChPassword;
    this.tvChangePhoto = tvChangePhoto;
    this.tvDeleteProfile = tvDeleteProfile;
    this.tvEmailAdd = tvEmailAdd;
    this.tvEmailChange = tvEmailChange;
    this.tvEmailTitle = tvEmailTitle;
    this.tvEmailValue = tvEmailValue;
    this.tvLogout = tvLogout;
    this.tvPhoneAdd = tvPhoneAdd;
    this.tvPhoneChange = tvPhoneChange;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvPhoneValue = tvPhoneValue;
    this.tvUZstatus = tvUZstatus;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params and addView below does
    // the attaching; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each of the 32 lookups, so after a break it still holds the id that
    // failed. Only the first missing view is reported, even when several are absent.
    missingId: {
      // The order of these lookups decides which id the error names: if appbar and tvUserName were
      // both absent, the message would name appbar.
      id = R.id.appbar;
      TopAppBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.boxShimmerView;
      BoxShimmerView boxShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView == null) {
        break missingId;
      }

      id = R.id.boxShimmerView2;
      BoxShimmerView boxShimmerView2 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView2 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView3;
      BoxShimmerView boxShimmerView3 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView3 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView4;
      BoxShimmerView boxShimmerView4 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView4 == null) {
        break missingId;
      }

      id = R.id.boxShimmerView5;
      BoxShimmerView boxShimmerView5 = ViewBindings.findChildViewById(rootView, id);
      if (boxShimmerView5 == null) {
        break missingId;
      }

      id = R.id.cardEmail;
      CardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.cardPhone;
      CardView cardPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardPhone == null) {
        break missingId;
      }

      id = R.id.circleShimmerView;
      CircularShimmerView circleShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (circleShimmerView == null) {
        break missingId;
      }

      // Looked up like the others even though it is itself a ConstraintLayout; its declared type
      // only has to match the view found under this id.
      id = R.id.clUZgroup;
      ConstraintLayout clUZgroup = ViewBindings.findChildViewById(rootView, id);
      if (clUZgroup == null) {
        break missingId;
      }

      // Missing helpers are treated the same as missing visible views: the block is left and
      // construction never happens.
      id = R.id.groupItems;
      Group groupItems = ViewBindings.findChildViewById(rootView, id);
      if (groupItems == null) {
        break missingId;
      }

      id = R.id.ivAvatarLogo;
      AvatarView ivAvatarLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLogo == null) {
        break missingId;
      }

      id = R.id.ivEmailStatus;
      ImageView ivEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailStatus == null) {
        break missingId;
      }

      id = R.id.ivPhoneStatus;
      ImageView ivPhoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneStatus == null) {
        break missingId;
      }

      id = R.id.ivUZstatus;
      ImageView ivUZstatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUZstatus == null) {
        break missingId;
      }

      id = R.id.shimmer1;
      CardView shimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer1 == null) {
        break missingId;
      }

      id = R.id.shimmer2;
      CardView shimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer2 == null) {
        break missingId;
      }

      // If the view with this id exists but is not a ShimmerFrameLayout, the assignment throws
      // ClassCastException rather than the missing-view exception below.
      id = R.id.shimmers;
      ShimmerFrameLayout shimmers = ViewBindings.findChildViewById(rootView, id);
      if (shimmers == null) {
        break missingId;
      }

      id = R.id.tvChPassword;
      TextView tvChPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChPassword == null) {
        break missingId;
      }

      id = R.id.tvChangePhoto;
      TextView tvChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhoto == null) {
        break missingId;
      }

      // The same type rule applies here: a view with this id that is not a TextButton fails with
      // ClassCastException, not with the missing-view message.
      id = R.id.tvDeleteProfile;
      TextButton tvDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteProfile == null) {
        break missingId;
      }

      id = R.id.tvEmailAdd;
      TextView tvEmailAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAdd == null) {
        break missingId;
      }

      id = R.id.tvEmailChange;
      TextView tvEmailChange = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailChange == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvPhoneAdd;
      TextView tvPhoneAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAdd == null) {
        break missingId;
      }

      id = R.id.tvPhoneChange;
      TextView tvPhoneChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneChange == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneValue;
      TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.tvUZstatus;
      TextView tvUZstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUZstatus == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 32 children were found, and the block
      // ends in the return below instead of a break.
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed, so a
      // missing child is reported before a wrong root type would be noticed.
      return new FragmentUserInfoBinding((ConstraintLayout) rootView, appbar, boxShimmerView,
          boxShimmerView2, boxShimmerView3, boxShimmerView4, boxShimmerView5, cardEmail, cardPhone,
          circleShimmerView, clUZgroup, groupItems, ivAvatarLogo, ivEmailStatus, ivPhoneStatus,
          ivUZstatus, shimmer1, shimmer2, shimmers, tvChPassword, tvChangePhoto, tvDeleteProfile,
          tvEmailAdd, tvEmailChange, tvEmailTitle, tvEmailValue, tvLogout, tvPhoneAdd,
          tvPhoneChange, tvPhoneTitle, tvPhoneValue, tvUZstatus, tvUserName);
    }
    // Reached only through a break; getResourceName turns the int id into its full name in
    // package:type/entry form, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
