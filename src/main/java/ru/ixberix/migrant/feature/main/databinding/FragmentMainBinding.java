/*
 * Holds typed references to the views of the fragment_main layout, whose root is a FrameLayout, so
 * screen code can reach each of its twenty-four child views through a field. inflate builds the
 * layout and passes its root to bind. bind checks the children one at a time in a fixed order,
 * stops at the first id it cannot find and throws with that id's resource name. Otherwise it hands
 * every view to the private constructor. All fields are final, so a binding always refers to the
 * views of the single layout it was built from.
 */
package ru.ixberix.migrant.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView;
import ru.ixberix.migrant.feature.main.R;
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.viewpager.NestedSwipeRefreshLayout;
import ru.obvera.uikit.view.control.button.PrimaryButton;

public final class FragmentMainBinding implements ViewBinding {
    public final TextView faqTitle;
    /**
     * Typed only as View, so callers get no class-specific methods from it without casting.
     */
    public final View fmAnchor;
    public final CoordinatorLayout fmClContentRoot;
    /**
     * The three FragmentContainerView fields are only found and held here; this class places no
     * fragment in any of them.
     */
    public final FragmentContainerView fmFcvElapBlock;
    public final FragmentContainerView fmFcvFaqBlock;
    public final FragmentContainerView fmFcvServicesBlock;
    public final FrameLayout fmFlSheetContent;
    public final FrameLayout fmFlSheetRoot;
    public final LinearLayout fmLlContentRoot;
    /**
     * The refresh container's class is imported from another feature package, so the layout
     * element with this id must be that class or a subclass for the cast in bind to succeed.
     */
    public final NestedSwipeRefreshLayout fmSrlRoot;
    public final TopAppBarView fmToolbar;
    public final TextView fmTvYouNeed;
    public final ConstraintLayout fswClTitle;
    public final CoordinatorLayout mainBottomSheetContent;
    public final ConstraintLayout mainBottomSheetShimmers;
    public final ConstraintLayout mainWidgetContainer;
    /**
     * rootView is private and reached only through getRoot, unlike the public child fields.
     */
    private final FrameLayout rootView;
    public final PrimaryButton registrationButton;
    /**
     * tvSendAgain, tvSendAgainDisabled and tvSendAgainTimer are three separate required views; the
     * binding holds all of them whatever their visibility, and choosing which one shows is left to
     * callers.
     */
    public final TextView tvSendAgain;
    public final TextView tvSendAgainDisabled;
    public final TextView tvSendAgainTimer;
    public final TextView tvWidgetDescription;
    public final TextView tvWidgetTitle;
    public final TextView tvregistrationEmail;
    public final LinearLayout unauthWidget;

    private FragmentMainBinding(FrameLayout rootView, TextView faqTitle, View fmAnchor, CoordinatorLayout fmClContentRoot, FragmentContainerView fmFcvElapBlock, FragmentContainerView fmFcvFaqBlock, FragmentContainerView fmFcvServicesBlock, FrameLayout fmFlSheetContent, FrameLayout fmFlSheetRoot, LinearLayout fmLlContentRoot, NestedSwipeRefreshLayout fmSrlRoot, TopAppBarView fmToolbar, TextView fmTvYouNeed, ConstraintLayout fswClTitle, CoordinatorLayout mainBottomSheetContent, ConstraintLayout mainBottomSheetShimmers, ConstraintLayout mainWidgetContainer, PrimaryButton registrationButton, TextView tvSendAgain, TextView tvSendAgainDisabled, TextView tvSendAgainTimer, TextView tvWidgetDescription, TextView tvWidgetTitle, TextView tvregistrationEmail, LinearLayout unauthWidget) {
        this.rootView = rootView;
        this.faqTitle = faqTitle;
        this.fmAnchor = fmAnchor;
        this.fmClContentRoot = fmClContentRoot;
        this.fmFcvElapBlock = fmFcvElapBlock;
        this.fmFcvFaqBlock = fmFcvFaqBlock;
        this.fmFcvServicesBlock = fmFcvServicesBlock;
        this.fmFlSheetContent = fmFlSheetContent;
        this.fmFlSheetRoot = fmFlSheetRoot;
        this.fmLlContentRoot = fmLlContentRoot;
        this.fmSrlRoot = fmSrlRoot;
        this.fmToolbar = fmToolbar;
        this.fmTvYouNeed = fmTvYouNeed;
        this.fswClTitle = fswClTitle;
        this.mainBottomSheetContent = mainBottomSheetContent;
        this.mainBottomSheetShimmers = mainBottomSheetShimmers;
        this.mainWidgetContainer = mainWidgetContainer;
        this.registrationButton = registrationButton;
        this.tvSendAgain = tvSendAgain;
        this.tvSendAgainDisabled = tvSendAgainDisabled;
        this.tvSendAgainTimer = tvSendAgainTimer;
        this.tvWidgetDescription = tvWidgetDescription;
        this.tvWidgetTitle = tvWidgetTitle;
        this.tvregistrationEmail = tvregistrationEmail;
        this.unauthWidget = unauthWidget;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout parameters and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so LayoutInflater returns the inflated root rather than the
        // parent; the parent, when present, still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the view is added only after
            // inflation so bind works on the layout root and not on the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBinding bind(View rootView) {
        // Each lookup reuses id, so at the throw below id is the last id tried, which is the one
        // that came back null; for example, if fmSrlRoot is absent, lookups one to nine succeed,
        // id becomes R.id.fmSrlRoot and the message names that resource.
        int id = R.id.faqTitle;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when the id is absent; the cast is checked only at run time, so a view of another
        // class with this id throws ClassCastException rather than the missing-view error.
        TextView faqTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (faqTitle != null) {
            id = R.id.fmAnchor;
            View fmAnchor = ViewBindings.findChildViewById(rootView, id);
            if (fmAnchor != null) {
                id = R.id.fmClContentRoot;
                // fmClContentRoot and mainBottomSheetContent are both CoordinatorLayouts found by
                // distinct ids, so the layout must contain both.
                CoordinatorLayout fmClContentRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                if (fmClContentRoot != null) {
                    id = R.id.fmFcvElapBlock;
                    FragmentContainerView fmFcvElapBlock = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                    if (fmFcvElapBlock != null) {
                        id = R.id.fmFcvFaqBlock;
                        FragmentContainerView fmFcvFaqBlock = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                        if (fmFcvFaqBlock != null) {
                            id = R.id.fmFcvServicesBlock;
                            FragmentContainerView fmFcvServicesBlock = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                            if (fmFcvServicesBlock != null) {
                                id = R.id.fmFlSheetContent;
                                FrameLayout fmFlSheetContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (fmFlSheetContent != null) {
                                    id = R.id.fmFlSheetRoot;
                                    FrameLayout fmFlSheetRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fmFlSheetRoot != null) {
                                        id = R.id.fmLlContentRoot;
                                        LinearLayout fmLlContentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (fmLlContentRoot != null) {
                                            id = R.id.fmSrlRoot;
                                            // The lookup order follows the field order and has no
                                            // other effect; changing it only changes which id is
                                            // reported when several views are missing at once.
                                            NestedSwipeRefreshLayout fmSrlRoot = (NestedSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (fmSrlRoot != null) {
                                                id = R.id.fmToolbar;
                                                TopAppBarView fmToolbar = (TopAppBarView) ViewBindings.findChildViewById(rootView, id);
                                                if (fmToolbar != null) {
                                                    id = R.id.fmTvYouNeed;
                                                    TextView fmTvYouNeed = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (fmTvYouNeed != null) {
                                                        id = R.id.fswClTitle;
                                                        ConstraintLayout fswClTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (fswClTitle != null) {
                                                            id = R.id.mainBottomSheetContent;
                                                            CoordinatorLayout mainBottomSheetContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (mainBottomSheetContent != null) {
                                                                id = R.id.mainBottomSheetShimmers;
                                                                ConstraintLayout mainBottomSheetShimmers = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (mainBottomSheetShimmers != null) {
                                                                    id = R.id.mainWidgetContainer;
                                                                    ConstraintLayout mainWidgetContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (mainWidgetContainer != null) {
                                                                        id = R.id.registrationButton;
                                                                        // registrationButton must be a PrimaryButton or a
                                                                        // subclass of it for this cast to pass.
                                                                        PrimaryButton registrationButton = (PrimaryButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (registrationButton != null) {
                                                                            id = R.id.tvSendAgain;
                                                                            TextView tvSendAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvSendAgain != null) {
                                                                                id = R.id.tvSendAgainDisabled;
                                                                                TextView tvSendAgainDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvSendAgainDisabled != null) {
                                                                                    id = R.id.tvSendAgainTimer;
                                                                                    TextView tvSendAgainTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSendAgainTimer != null) {
                                                                                        id = R.id.tvWidgetDescription;
                                                                                        TextView tvWidgetDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvWidgetDescription != null) {
                                                                                            id = R.id.tvWidgetTitle;
                                                                                            TextView tvWidgetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvWidgetTitle != null) {
                                                                                                id = R.id.tvregistrationEmail;
                                                                                                TextView tvregistrationEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvregistrationEmail != null) {
                                                                                                    id = R.id.unauthWidget;
                                                                                                    // unauthWidget is the last required view; reaching
                                                                                                    // its non-null branch means all twenty-four lookups
                                                                                                    // found a view.
                                                                                                    LinearLayout unauthWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (unauthWidget != null) {
                                                                                                        // The cast assumes the layout root is a FrameLayout;
                                                                                                        // arguments follow the constructor's parameter
                                                                                                        // order, so adding a view means changing the field,
                                                                                                        // the constructor and this call together.
                                                                                                        return new FragmentMainBinding((FrameLayout) rootView, faqTitle, fmAnchor, fmClContentRoot, fmFcvElapBlock, fmFcvFaqBlock, fmFcvServicesBlock, fmFlSheetContent, fmFlSheetRoot, fmLlContentRoot, fmSrlRoot, fmToolbar, fmTvYouNeed, fswClTitle, mainBottomSheetContent, mainBottomSheetShimmers, mainWidgetContainer, registrationButton, tvSendAgain, tvSendAgainDisabled, tvSendAgainTimer, tvWidgetDescription, tvWidgetTitle, tvregistrationEmail, unauthWidget);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the stored numeric id into
        // its full resource name, and NullPointerException is the type callers see for a layout
        // that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
