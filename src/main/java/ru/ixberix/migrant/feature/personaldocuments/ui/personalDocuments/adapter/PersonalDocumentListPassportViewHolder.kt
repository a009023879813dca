/*
 * Shows a Passport item as a title, an icon and an optional info line, and passes taps to the
 * supplied callback.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter

import androidx.core.view.isVisible

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemPersonalDocumentListPassportBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class PersonalDocumentListPassportViewHolder(
    private val viewBinding: ItemPersonalDocumentListPassportBinding,
    private val onItemClick: (PersonalDocumentListItem) -> Unit
) : BaseViewHolder<PersonalDocumentListItem>(viewBinding) {
    override fun bindItem(item: PersonalDocumentListItem) {
        if (item is PersonalDocumentListItem.Passport) {
            viewBinding.tvTitle.setText(item.text)
            // Info is hidden when it is null, empty or whitespace only, such as " ". It is still
            // assigned on the next line, so a recycled row does not keep an earlier passport's
            // text.
            viewBinding.tvInfo.isVisible = !item.info.isNullOrBlank()
            viewBinding.tvInfo.setText(item.info)
            viewBinding.ivIcon.setImageResource(item.icon)
            viewBinding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
