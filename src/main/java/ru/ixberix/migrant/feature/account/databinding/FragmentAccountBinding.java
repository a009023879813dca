/*
 * Gives typed access to the views of the account fragment layout. The inflate method builds the
 * layout and hands its root to bind, which looks up the required button and wraps it together with
 * the root in one object.
 */
package ru.ixberix.migrant.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.account.R;

public final class FragmentAccountBinding implements ViewBinding {
    @NonNull
    public final Button btnTest;
    @NonNull
    private final FrameLayout rootView;

    private FragmentAccountBinding(@NonNull FrameLayout rootView, @NonNull Button btnTest) {
        this.rootView = rootView;
        this.btnTest = btnTest;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout parameters and adding the
        // view is left to attachToParent. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        int id = R.id.btnTest;
        // The lookup searches only the children of rootView. The root must be a FrameLayout
        // because of the cast below, and a missing button raises a NullPointerException that names
        // the resource.
        Button btnTest = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnTest == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FragmentAccountBinding((FrameLayout) rootView, btnTest);
    }
}
