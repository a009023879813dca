/*
 * Exposes the views of the fragment_biometria_start layout as typed fields. These include the
 * scroll container with its content, the illustration and close icons, the registration button,
 * the explanatory text button, two texts, the error widget container and a nested loading overlay
 * binding. inflate creates the view tree and then delegates to bind. bind resolves each required
 * child once, wraps the loading view in its own binding, and passes everything to the private
 * constructor. A layout that lacks any listed view makes bind fail at once instead of producing a
 * partial binding.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Представление элементов стартового экрана сбора данных.
 */
public final class FragmentBiometriaStartBinding implements ViewBinding {
    /**
     * Same object as fsiClRoot, which bind passes twice: once as the root and once as a field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fhlFbsrErrorWidget;

    @NonNull
    public final ConstraintLayout fsiClRoot;

    @NonNull
    public final ConstraintLayout fvsClMainRoot;

    @NonNull
    public final ImageView ivCartoon;

    @NonNull
    public final ImageView ivCrossClose;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Stores a ViewBlockingLoadingOverlayDialogBinding built over the view with id loading, not
     * the view itself.
     */
    @NonNull
    public final ViewBlockingLoadingOverlayDialogBinding loading;

    @NonNull
    public final NestedScrollView nsvScrollContainer;

    @NonNull
    public final PrimaryButton pbRegistration;

    @NonNull
    public final TextButton tbForWhatBiometriaNeed;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTakeSelfie;

    private FragmentBiometriaStartBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fhlFbsrErrorWidget,
            @NonNull ConstraintLayout fsiClRoot, @NonNull ConstraintLayout fvsClMainRoot,
            @NonNull ImageView ivCartoon, @NonNull ImageView ivCrossClose,
            @NonNull LinearLayout llContent,
            @NonNull ViewBlockingLoadingOverlayDialogBinding loading,
            @NonNull NestedScrollView nsvScrollContainer, @NonNull PrimaryButton pbRegistration,
            @NonNull TextButton tbForWhatBiometriaNeed, @NonNull TextView tvDescription,
            @NonNull TextView tvTakeSelfie) {
        this.rootView = rootView;
        this.fhlFbsrErrorWidget = fhlFbsrErrorWidget;
        this.fsiClRoot = fsiClRoot;
        this.fvsClMainRoot = fvsClMainRoot;
        this.ivCartoon = ivCartoon;
        this.ivCrossClose = ivCrossClose;
        this.llContent = llContent;
        this.loading = loading;
        this.nsvScrollContainer = nsvScrollContainer;
        this.pbRegistration = pbRegistration;
        this.tbForWhatBiometriaNeed = tbForWhatBiometriaNeed;
        this.tvDescription = tvDescription;
        this.tvTakeSelfie = tvTakeSelfie;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometriaStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root carries no layout params
        // from a container and must be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometriaStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot so that the result is always the inflated root; attaching
        // happens separately below. Passing parent still lets the inflater create layout params
        // for the root.
        View root = inflater.inflate(R.layout.fragment_biometria_start, parent, false);
        // Calling with true and a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometriaStartBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup first stores its id. A null result breaks out of this block, so control
        // skips the return and falls through to the throw with id still naming the view that was
        // not found.
        missingId: {
            id = R.id.fhlFbsrErrorWidget;
            FragmentContainerView fhlFbsrErrorWidget = ViewBindings.findChildViewById(rootView, id);
            if (fhlFbsrErrorWidget == null) {
                break missingId;
            }

            // The root itself is cast rather than searched for. A root of another type throws
            // ClassCastException, which is separate from the missing-view path.
            ConstraintLayout fsiClRoot = (ConstraintLayout) rootView;

            id = R.id.fvsClMainRoot;
            ConstraintLayout fvsClMainRoot = ViewBindings.findChildViewById(rootView, id);
            if (fvsClMainRoot == null) {
                break missingId;
            }

            id = R.id.ivCartoon;
            ImageView ivCartoon = ViewBindings.findChildViewById(rootView, id);
            if (ivCartoon == null) {
                break missingId;
            }

            id = R.id.ivCrossClose;
            ImageView ivCrossClose = ViewBindings.findChildViewById(rootView, id);
            if (ivCrossClose == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Wraps the loading view only after it has been found, so a missing loading view is
            // still reported here with id set to R.id.loading.
            ViewBlockingLoadingOverlayDialogBinding binding_loading = ViewBlockingLoadingOverlayDialogBinding.bind(loading);

            id = R.id.nsvScrollContainer;
            NestedScrollView nsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (nsvScrollContainer == null) {
                break missingId;
            }

            id = R.id.pbRegistration;
            PrimaryButton pbRegistration = ViewBindings.findChildViewById(rootView, id);
            if (pbRegistration == null) {
                break missingId;
            }

            id = R.id.tbForWhatBiometriaNeed;
            TextButton tbForWhatBiometriaNeed = ViewBindings.findChildViewById(rootView, id);
            if (tbForWhatBiometriaNeed == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTakeSelfie;
            TextView tvTakeSelfie = ViewBindings.findChildViewById(rootView, id);
            if (tvTakeSelfie == null) {
                break missingId;
            }

            // rootView goes in twice: once as the binding root and once as fsiClRoot.
            return new FragmentBiometriaStartBinding((ConstraintLayout) rootView,
                    fhlFbsrErrorWidget, fsiClRoot, fvsClMainRoot, ivCartoon, ivCrossClose, llContent, binding_loading,
                    nsvScrollContainer, pbRegistration, tbForWhatBiometriaNeed, tvDescription, tvTakeSelfie);
        }
        // For example, if tvTakeSelfie is the last view and is absent, id still holds
        // R.id.tvTakeSelfie. getResourceName then resolves it to its full package:id/tvTakeSelfie
        // form for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
