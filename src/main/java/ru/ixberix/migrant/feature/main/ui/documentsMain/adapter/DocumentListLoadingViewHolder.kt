/*
 * Holds a loading row whose layout shows no item data, so binding has nothing to fill in.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain.adapter

import ru.ixberix.migrant.feature.main.databinding.ItemDocumentListLoadingBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class DocumentListLoadingViewHolder(
    private val viewBinding: ItemDocumentListLoadingBinding
) : BaseViewHolder<DocumentListItem>(viewBinding) {

    /**
     * Left empty because the placeholder has no per-item content.
     */
    override fun bindItem(item: DocumentListItem) {
    }

}
