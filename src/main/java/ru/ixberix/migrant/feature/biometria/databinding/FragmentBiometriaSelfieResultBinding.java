/*
 * Holds typed references to the views of the fragment_biometria_selfie_result layout, so callers
 * can reach the selfie preview, the retake and use buttons, the close icon, the description and
 * the error areas without repeated id lookups. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * resolves every required view once and hands them all to the private constructor. After that the
 * instance never changes: each public field keeps pointing at the same view for as long as the
 * binding is held.
 */
package ru.ixberix.migrant.feature.biometria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.biometria.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

/**
 * Представление элементов экрана проверки фото и перехода на следующий шаг.
 */
public final class FragmentBiometriaSelfieResultBinding implements ViewBinding {
    /**
     * Same object as fsrClRoot; it is kept separately so getRoot can return it as the ViewBinding
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fhlFbsrErrorWidget;

    /**
     * Stores the view found under id fsrClError wrapped in a FragmentBiometriaErrorBinding rather
     * than the raw view, so its children are reached through that binding's own fields.
     */
    @NonNull
    public final FragmentBiometriaErrorBinding fsrClError;

    @NonNull
    public final ConstraintLayout fsrClRoot;

    @NonNull
    public final ConstraintLayout fsrClRootResult;

    @NonNull
    public final ImageView fsrIvClose;

    @NonNull
    public final ImageView fsrIvSelfie;

    @NonNull
    public final TextButton fsrTbRetake;

    @NonNull
    public final TextButton fsrTbUse;

    @NonNull
    public final TextView fsrTvDescription;

    private FragmentBiometriaSelfieResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fhlFbsrErrorWidget,
            @NonNull FragmentBiometriaErrorBinding fsrClError,
            @NonNull ConstraintLayout fsrClRoot, @NonNull ConstraintLayout fsrClRootResult,
            @NonNull ImageView fsrIvClose, @NonNull ImageView fsrIvSelfie,
            @NonNull TextButton fsrTbRetake, @NonNull TextButton fsrTbUse,
            @NonNull TextView fsrTvDescription) {
        this.rootView = rootView;
        this.fhlFbsrErrorWidget = fhlFbsrErrorWidget;
        this.fsrClError = fsrClError;
        this.fsrClRoot = fsrClRoot;
        this.fsrClRootResult = fsrClRootResult;
        this.fsrIvClose = fsrIvClose;
        this.fsrIvSelfie = fsrIvSelfie;
        this.fsrTbRetake = fsrTbRetake;
        this.fsrTbUse = fsrTbUse;
        this.fsrTvDescription = fsrTvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometriaSelfieResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometriaSelfieResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated layout itself;
        // with true it would return parent, and bind would then search the wrong view. The parent
        // is still passed so that it supplies layout params.
        View root = inflater.inflate(R.layout.fragment_biometria_selfie_result, parent, false);
        // A true attachToParent requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometriaSelfieResultBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id being looked up. When any lookup returns null, the break leaves
        // the block with id naming exactly the missing view and skips the return.
        missingId: {
            id = R.id.fhlFbsrErrorWidget;
            FragmentContainerView fhlFbsrErrorWidget = ViewBindings.findChildViewById(rootView, id);
            if (fhlFbsrErrorWidget == null) {
                break missingId;
            }

            id = R.id.fsrClError;
            View fsrClError = ViewBindings.findChildViewById(rootView, id);
            if (fsrClError == null) {
                break missingId;
            }
            // Wrapped only after the null check, so a missing fsrClError is reported by this
            // method's own message.
            FragmentBiometriaErrorBinding binding_fsrClError = FragmentBiometriaErrorBinding.bind(fsrClError);

            // The root is not looked up by id but cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
            ConstraintLayout fsrClRoot = (ConstraintLayout) rootView;

            id = R.id.fsrClRootResult;
            ConstraintLayout fsrClRootResult = ViewBindings.findChildViewById(rootView, id);
            if (fsrClRootResult == null) {
                break missingId;
            }

            id = R.id.fsrIvClose;
            ImageView fsrIvClose = ViewBindings.findChildViewById(rootView, id);
            if (fsrIvClose == null) {
                break missingId;
            }

            id = R.id.fsrIvSelfie;
            ImageView fsrIvSelfie = ViewBindings.findChildViewById(rootView, id);
            if (fsrIvSelfie == null) {
                break missingId;
            }

            id = R.id.fsrTbRetake;
            TextButton fsrTbRetake = ViewBindings.findChildViewById(rootView, id);
            if (fsrTbRetake == null) {
                break missingId;
            }

            id = R.id.fsrTbUse;
            TextButton fsrTbUse = ViewBindings.findChildViewById(rootView, id);
            if (fsrTbUse == null) {
                break missingId;
            }

            id = R.id.fsrTvDescription;
            TextView fsrTvDescription = ViewBindings.findChildViewById(rootView, id);
            if (fsrTvDescription == null) {
                break missingId;
            }

            return new FragmentBiometriaSelfieResultBinding((ConstraintLayout) rootView,
                    fhlFbsrErrorWidget, binding_fsrClError, fsrClRoot, fsrClRootResult, fsrIvClose,
                    fsrIvSelfie, fsrTbRetake, fsrTbUse, fsrTvDescription);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name:
        // for example, if fsrTbUse is missing, the message ends with a name of the form
        // package:id/fsrTbUse.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
