/*
 * Shows a Data item as a title and an icon, and reports taps through the supplied callback.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class PersonalDocumentListDataViewHolder(
    private val viewBinding: ItemPersonalDocumentListBinding,
    private val onItemClick: (PersonalDocumentListItem) -> Unit
) : BaseViewHolder<PersonalDocumentListItem>(viewBinding) {
    /**
     * Any other subtype is skipped and the views are left untouched. The listener is replaced on
     * every bind, so a recycled row reports the item it currently shows.
     */
    override fun bindItem(item: PersonalDocumentListItem) {
        if (item is PersonalDocumentListItem.Data) {
            viewBinding.tvTitle.setText(item.text)
            viewBinding.ivIcon.setImageResource(item.icon)
            viewBinding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
