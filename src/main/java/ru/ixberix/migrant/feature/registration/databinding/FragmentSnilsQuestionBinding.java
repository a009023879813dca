/*
 * Binds the views of the fragment_snils_question layout, whose root is a FrameLayout, to typed
 * fields. inflate builds the tree and passes its root to bind. bind resolves eighteen children by
 * id in alphabetical field order, and the root itself goes into drqRoot by a cast. If any lookup
 * returns null, it stops at the first gap and throws with that id's resource name; otherwise it
 * builds an immutable binding. frameLayout here is a ConstraintLayout inside the tree and is
 * distinct from the root.
 */
package ru.ixberix.migrant.feature.registration.databinding;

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

import ru.ixberix.migrant.feature.registration.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentSnilsQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object that drqRoot holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bsbcpbaIvDialogLine;

  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  /**
   * Set by casting the root in bind rather than by an id lookup, so it is always identical to
   * rootView.
   */
  @NonNull
  public final FrameLayout drqRoot;

  @NonNull
  public final TextButton dscTbClose;

  @NonNull
  public final TextView dscTvTitle;

  /**
   * Unlike the root, this is found by the frameLayout id, so it is a ConstraintLayout somewhere
   * beneath the root FrameLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView howGet;

  @NonNull
  public final TextView last;

  @NonNull
  public final TextView last1;

  @NonNull
  public final TextView last2;

  @NonNull
  public final TextView mfc;

  @NonNull
  public final TextView sfr;

  @NonNull
  public final TextView siteSfr;

  @NonNull
  public final TextView tvWhatBiometriaMeansFirst;

  @NonNull
  public final TextView tvWhatBiometriaMeansSecond;

  @NonNull
  public final TextView whereSnils;

  /**
   * Private, so instances come only from bind, after all eighteen lookups have returned non-null
   * views.
   */
  private FragmentSnilsQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bsbcpbaIvDialogLine, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView dot3, @NonNull FrameLayout drqRoot, @NonNull TextButton dscTbClose,
      @NonNull TextView dscTvTitle, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView howGet, @NonNull TextView last, @NonNull TextView last1,
      @NonNull TextView last2, @NonNull TextView mfc, @NonNull TextView sfr,
      @NonNull TextView siteSfr, @NonNull TextView tvWhatBiometriaMeansFirst,
      @NonNull TextView tvWhatBiometriaMeansSecond, @NonNull TextView whereSnils) {
    this.rootView = rootView;
    this.bsbcpbaIvDialogLine = bsbcpbaIvDialogLine;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.drqRoot = drqRoot;
    this.dscTbClose = dscTbClose;
    this.dscTvTitle = dscTvTitle;
    this.frameLayout = frameLayout;
    this.howGet = howGet;
    this.last = last;
    this.last1 = last1;
    this.last2 = last2;
    this.mfc = mfc;
    this.sfr = sfr;
    this.siteSfr = siteSfr;
    this.tvWhatBiometriaMeansFirst = tvWhatBiometriaMeansFirst;
    this.tvWhatBiometriaMeansSecond = tvWhatBiometriaMeansSecond;
    this.whereSnils = whereSnils;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnilsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnilsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, addView does
    // the attaching, so bind always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_snils_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnilsQuestionBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it still names the lookup that failed, which is
    // what the exception reports.
    int id;
    missingId: {
      id = R.id.bsbcpbaIvDialogLine;
      ImageView bsbcpbaIvDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bsbcpbaIvDialogLine == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      // A cast rather than a search, so a non-FrameLayout root fails with ClassCastException, but
      // only after bsbcpbaIvDialogLine and the three dot views have been found.
      FrameLayout drqRoot = (FrameLayout) rootView;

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

      // A missing view with this id aborts the bind like any other, even though its name resembles
      // the root's type.
      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.howGet;
      TextView howGet = ViewBindings.findChildViewById(rootView, id);
      if (howGet == null) {
        break missingId;
      }

      id = R.id.last;
      TextView last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      id = R.id.last1;
      TextView last1 = ViewBindings.findChildViewById(rootView, id);
      if (last1 == null) {
        break missingId;
      }

      id = R.id.last2;
      TextView last2 = ViewBindings.findChildViewById(rootView, id);
      if (last2 == null) {
        break missingId;
      }

      id = R.id.mfc;
      TextView mfc = ViewBindings.findChildViewById(rootView, id);
      if (mfc == null) {
        break missingId;
      }

      id = R.id.sfr;
      TextView sfr = ViewBindings.findChildViewById(rootView, id);
      if (sfr == null) {
        break missingId;
      }

      id = R.id.siteSfr;
      TextView siteSfr = ViewBindings.findChildViewById(rootView, id);
      if (siteSfr == null) {
        break missingId;
      }

      id = R.id.tvWhatBiometriaMeansFirst;
      TextView tvWhatBiometriaMeansFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansFirst == null) {
        break missingId;
      }

      id = R.id.tvWhatBiometriaMeansSecond;
      TextView tvWhatBiometriaMeansSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatBiometriaMeansSecond == null) {
        break missingId;
      }

      id = R.id.whereSnils;
      TextView whereSnils = ViewBindings.findChildViewById(rootView, id);
      if (whereSnils == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as drqRoot, which
      // is passed separately.
      return new FragmentSnilsQuestionBinding((FrameLayout) rootView, bsbcpbaIvDialogLine, dot1,
          dot2, dot3, drqRoot, dscTbClose, dscTvTitle, frameLayout, howGet, last, last1, last2, mfc,
          sfr, siteSfr, tvWhatBiometriaMeansFirst, tvWhatBiometriaMeansSecond, whereSnils);
    }
    // Reached only by a break, when id holds the first missing view's id. The NullPointerException
    // reports that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
