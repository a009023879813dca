/*
 * Binds one list item layout, a MaterialCardView holding two images and a title, to typed fields;
 * inflate creates the item and bind checks its three children before building the binding.
 */
package ru.ixberix.migrant.feature.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ixberix.migrant.feature.main.R;

public final class ItemDocumentListDataBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final ImageView ivArrow;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    /**
     * yesCard and rootView refer to the same card object.
     */
    public final MaterialCardView yesCard;

    private ItemDocumentListDataBinding(MaterialCardView rootView, ImageView ivArrow, ImageView ivIcon, TextView tvTitle, MaterialCardView yesCard) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.yesCard = yesCard;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ItemDocumentListDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDocumentListDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens afterwards, and
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_document_list_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDocumentListDataBinding bind(View rootView) {
        int i = R.id.ivArrow;
        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivArrow != null) {
            i = R.id.ivIcon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (ivIcon != null) {
                i = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (tvTitle != null) {
                    // yesCard is the root itself, so it is taken by casting rootView instead of by
                    // a lookup, because findChildViewById searches only below the root; a root
                    // that is not a MaterialCardView throws ClassCastException here.
                    MaterialCardView yesCard = (MaterialCardView) rootView;
                    return new ItemDocumentListDataBinding((MaterialCardView) rootView, ivArrow, ivIcon, tvTitle, yesCard);
                }
            }
        }
        // i still holds the id that came back null, for example R.id.ivIcon when the icon is
        // missing, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
