/*
 * Binds the views of the fragment_documents_main layout to typed fields so callers can reach them
 * without their own lookups. inflate creates the layout and hands the new root to bind. bind looks
 * up each required child by id, casts it, and passes them all to the private constructor. A
 * missing child aborts with an exception naming its id. The resulting object only holds references
 * and changes no view.
 */
package ru.ixberix.migrant.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ixberix.migrant.feature.main.R;
import ru.obvera.uikit.view.control.button.text.TextButton;

public final class FragmentDocumentsMainBinding implements ViewBinding {
    public final View fmAnchor;
    public final LinearLayout llNeedAuthBlock;
    private final ConstraintLayout rootView;
    public final RecyclerView rvItems;
    public final TextButton tbLogin;
    public final TextButton tbRegistration;
    public final TextView tvInfoSubtitle;
    public final TextView tvInfoTitle;
    public final TextView tvTitle;

    private FragmentDocumentsMainBinding(ConstraintLayout rootView, View fmAnchor, LinearLayout llNeedAuthBlock, RecyclerView rvItems, TextButton tbLogin, TextButton tbRegistration, TextView tvInfoSubtitle, TextView tvInfoTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.fmAnchor = fmAnchor;
        this.llNeedAuthBlock = llNeedAuthBlock;
        this.rvItems = rvItems;
        this.tbLogin = tbLogin;
        this.tbRegistration = tbRegistration;
        this.tvInfoSubtitle = tvInfoSubtitle;
        this.tvInfoTitle = tvInfoTitle;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDocumentsMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is inflated without layout parameters from a container
        // and stays detached.
        return inflate(inflater, null, false);
    }

    public static FragmentDocumentsMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return the
        // parent instead of the new layout root; the parent is still passed so the root gets
        // layout parameters from it.
        View root = inflater.inflate(R.layout.fragment_documents_main, parent, false);
        if (attachToParent) {
            // Attaching happens by hand after inflation, so bind still receives the inflated root;
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDocumentsMainBinding bind(View rootView) {
        // i is reassigned before each lookup, so when a lookup returns null it still holds the
        // missing id and the message at the end can name it; for example, a layout without rvItems
        // leaves i equal to R.id.rvItems.
        int i = R.id.fmAnchor;
        View fmAnchor = ViewBindings.findChildViewById(rootView, i);
        if (fmAnchor != null) {
            i = R.id.llNeedAuthBlock;
            LinearLayout llNeedAuthBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (llNeedAuthBlock != null) {
                i = R.id.rvItems;
                RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (rvItems != null) {
                    i = R.id.tbLogin;
                    TextButton tbLogin = (TextButton) ViewBindings.findChildViewById(rootView, i);
                    if (tbLogin != null) {
                        i = R.id.tbRegistration;
                        TextButton tbRegistration = (TextButton) ViewBindings.findChildViewById(rootView, i);
                        if (tbRegistration != null) {
                            i = R.id.tvInfoSubtitle;
                            TextView tvInfoSubtitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (tvInfoSubtitle != null) {
                                i = R.id.tvInfoTitle;
                                TextView tvInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (tvInfoTitle != null) {
                                    i = R.id.tvTitle;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (tvTitle != null) {
                                        // Reached only when all eight lookups succeed; the cast
                                        // requires the layout root to be a ConstraintLayout,
                                        // otherwise a ClassCastException is thrown instead of the
                                        // missing-view error.
                                        return new FragmentDocumentsMainBinding((ConstraintLayout) rootView, fmAnchor, llNeedAuthBlock, rvItems, tbLogin, tbRegistration, tvInfoSubtitle, tvInfoTitle, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
