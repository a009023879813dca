/*
 * Gives typed access to the fragment_biometria_voice_info layout: a close icon, a scroll
 * container, a primary action button and a nested step-layout section. inflate builds the tree and
 * calls bind. bind finds each child and delegates the section with id rootBiometriaInfo to
 * FragmentBiometriaStepLayoutBinding.bind. A single call therefore checks both this layout's views
 * and the section's views, failing on the first one that is missing.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.PrimaryButton;

/**
 * Представление элементов экрана сбора голосовых образцов с анимацией, инструкцией и подсказками.
 */
public final class FragmentBiometriaVoiceInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView crossClose;

    @NonNull
    public final NestedScrollView ffpnNsvScrollContainer;

    @NonNull
    public final ConstraintLayout fsiClRoot;

    @NonNull
    public final PrimaryButton fsiPbTakeSelfie;

    /**
     * The section's animation, texts and requirements button are reached through this nested
     * binding's fields, not directly on this class.
     */
    @NonNull
    public final FragmentBiometriaStepLayoutBinding rootBiometriaInfo;

    private FragmentBiometriaVoiceInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView crossClose, @NonNull NestedScrollView ffpnNsvScrollContainer,
            @NonNull ConstraintLayout fsiClRoot, @NonNull PrimaryButton fsiPbTakeSelfie,
            @NonNull FragmentBiometriaStepLayoutBinding rootBiometriaInfo) {
        this.rootView = rootView;
        this.crossClose = crossClose;
        this.ffpnNsvScrollContainer = ffpnNsvScrollContainer;
        this.fsiClRoot = fsiClRoot;
        this.fsiPbTakeSelfie = fsiPbTakeSelfie;
        this.rootBiometriaInfo = rootBiometriaInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometriaVoiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the root without container layout
        // params until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometriaVoiceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root; parent only supplies layout
        // params. A true attachToParent with a null parent fails in addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_biometria_voice_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometriaVoiceInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks to the throw, with id naming the missing view.
        missingId: {
            id = R.id.crossClose;
            ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
            if (crossClose == null) {
                break missingId;
            }

            id = R.id.ffpnNsvScrollContainer;
            NestedScrollView ffpnNsvScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (ffpnNsvScrollContainer == null) {
                break missingId;
            }

            // Taken by cast, not by id; a root that is not a ConstraintLayout throws
            // ClassCastException.
            ConstraintLayout fsiClRoot = (ConstraintLayout) rootView;

            id = R.id.fsiPbTakeSelfie;
            PrimaryButton fsiPbTakeSelfie = ViewBindings.findChildViewById(rootView, id);
            if (fsiPbTakeSelfie == null) {
                break missingId;
            }

            id = R.id.rootBiometriaInfo;
            View rootBiometriaInfo = ViewBindings.findChildViewById(rootView, id);
            if (rootBiometriaInfo == null) {
                break missingId;
            }
            // The nested bind runs its own checks. If the section lacks, for example,
            // fsiTvDescription, the NullPointerException comes from
            // FragmentBiometriaStepLayoutBinding and names that inner id. A non-LinearLayout
            // section fails there with ClassCastException.
            FragmentBiometriaStepLayoutBinding binding_rootBiometriaInfo = FragmentBiometriaStepLayoutBinding.bind(rootBiometriaInfo);

            return new FragmentBiometriaVoiceInfoBinding((ConstraintLayout) rootView, crossClose,
                    ffpnNsvScrollContainer, fsiClRoot, fsiPbTakeSelfie, binding_rootBiometriaInfo);
        }
        // Built only for this layout's own missing views, such as crossClose or fsiPbTakeSelfie.
        // Failures inside the nested section raise their exception before this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
