/*
 * Turns a list of document entries into rows, choosing a data row or a loading placeholder for
 * each position. getItemViewType tags each position, and onCreateViewHolder reads that tag to
 * inflate the matching binding and holder. Only data rows receive the click callback.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.main.databinding.ItemDocumentListDataBinding
import ru.ixberix.migrant.feature.main.databinding.ItemDocumentListLoadingBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class DocumentItemAdapter(
    private val onItemClick: (DocumentListItem.Data) -> Unit,
) : BaseVBAdapter<BaseViewHolder<DocumentListItem>, DocumentListItem>() {

    companion object {
        const val LOADING_TYPE = 1
        const val DATA_TYPE = 2
    }

    /**
     * Throws whenever it is called, because the holder here depends on the view type, which this
     * signature does not receive.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<DocumentListItem> {
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DocumentListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than DATA_TYPE, including LOADING_TYPE, falls back to the loading holder.
        return if (viewType == DATA_TYPE) {
            val binding = ItemDocumentListDataBinding.inflate(inflater, parent, false)
            DocumentListDataViewHolder(binding, onItemClick)
        } else {
            val binding = ItemDocumentListLoadingBinding.inflate(inflater, parent, false)
            DocumentListLoadingViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(items[position] is DocumentListItem.Data) DATA_TYPE else LOADING_TYPE
    }
}
