/*
 * Holds the placeholder row shown while loading; it takes no click callback, so taps on it are not
 * reported.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemDocumentListLoadingBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class PersonalDocumentListLoadingViewHolder(
    private val viewBinding: ItemDocumentListLoadingBinding
) : BaseViewHolder<PersonalDocumentListItem>(viewBinding) {
    /**
     * Does nothing on purpose, because the loading layout shows no item data.
     */
    override fun bindItem(item: PersonalDocumentListItem) {

    }
}
