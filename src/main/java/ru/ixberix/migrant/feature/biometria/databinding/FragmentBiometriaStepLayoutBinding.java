/*
 * Binds the fragment_biometria_step_layout views: a Lottie animation, a requirements text button
 * and three text views, all under a LinearLayout root. The class can be inflated on its own, but
 * bind also accepts any already existing view of the right shape.
 * FragmentBiometriaVoiceInfoBinding.bind uses it in that way on the view with id
 * rootBiometriaInfo. bind resolves every child once and fails with a named id when one is absent.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Представление элементов части экрана сбора биометрии с анимацией, инструкцией и подсказками. Представляет собой механизм переиспользования кода.
 */
public final class FragmentBiometriaStepLayoutBinding implements ViewBinding {
    /**
     * Same object as fsiClContent; a LinearLayout here rather than a ConstraintLayout, so getRoot
     * returns that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout fsiClContent;

    @NonNull
    public final LottieAnimationView fsiLavCartoon;

    @NonNull
    public final TextButton fsiTbRequirements;

    @NonNull
    public final TextView fsiTvDescription;

    @NonNull
    public final TextView fsiTvStepInfo;

    @NonNull
    public final TextView fsiTvTakeSelfie;

    private FragmentBiometriaStepLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout fsiClContent, @NonNull LottieAnimationView fsiLavCartoon,
            @NonNull TextButton fsiTbRequirements, @NonNull TextView fsiTvDescription,
            @NonNull TextView fsiTvStepInfo, @NonNull TextView fsiTvTakeSelfie) {
        this.rootView = rootView;
        this.fsiClContent = fsiClContent;
        this.fsiLavCartoon = fsiLavCartoon;
        this.fsiTbRequirements = fsiTbRequirements;
        this.fsiTvDescription = fsiTvDescription;
        this.fsiTvStepInfo = fsiTvStepInfo;
        this.fsiTvTakeSelfie = fsiTvTakeSelfie;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometriaStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into layout params, and the
        // caller must attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometriaStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the layout root and not parent;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_biometria_step_layout, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometriaStepLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets every failed lookup jump straight to the throw below. id records
        // which lookup failed.
        missingId: {
            // Cast without a lookup. When this bind is reached from
            // FragmentBiometriaVoiceInfoBinding, the rootBiometriaInfo view must therefore be a
            // LinearLayout, or ClassCastException is thrown.
            LinearLayout fsiClContent = (LinearLayout) rootView;

            id = R.id.fsiLavCartoon;
            LottieAnimationView fsiLavCartoon = ViewBindings.findChildViewById(rootView, id);
            if (fsiLavCartoon == null) {
                break missingId;
            }

            id = R.id.fsiTbRequirements;
            TextButton fsiTbRequirements = ViewBindings.findChildViewById(rootView, id);
            if (fsiTbRequirements == null) {
                break missingId;
            }

            id = R.id.fsiTvDescription;
            TextView fsiTvDescription = ViewBindings.findChildViewById(rootView, id);
            if (fsiTvDescription == null) {
                break missingId;
            }

            id = R.id.fsiTvStepInfo;
            TextView fsiTvStepInfo = ViewBindings.findChildViewById(rootView, id);
            if (fsiTvStepInfo == null) {
                break missingId;
            }

            id = R.id.fsiTvTakeSelfie;
            TextView fsiTvTakeSelfie = ViewBindings.findChildViewById(rootView, id);
            if (fsiTvTakeSelfie == null) {
                break missingId;
            }

            return new FragmentBiometriaStepLayoutBinding((LinearLayout) rootView, fsiClContent,
                    fsiLavCartoon, fsiTbRequirements, fsiTvDescription, fsiTvStepInfo,
                    fsiTvTakeSelfie);
        }
        // Only reached after a break. The message carries the full resource name, so a missing
        // fsiTvStepInfo is reported by that name rather than by its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
