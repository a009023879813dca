/*
 * Builds language rows by inflating ItemLanguagesListBinding for each holder. Every
 * LanguagesListViewHolder gets the same shared click callback, which receives the tapped language
 * code.
 */
package ru.ixberix.migrant.feature.language.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.language.databinding.ItemLanguagesListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class LanguagesListAdapter(private val onItemClick: (String) -> Unit) :
    BaseVBAdapter<BaseViewHolder<LanguagesListItem>, LanguagesListItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<LanguagesListItem> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = ItemLanguagesListBinding.inflate(inflater, parent, false)
        return LanguagesListViewHolder(viewBinding, onItemClick)
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LanguagesListItem> {
        return takeViewHolder(parent)
    }
}
