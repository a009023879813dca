/*
 * Renders one numbered step row, taking the number from the holder's list position and the text
 * from the item string.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter

import ru.ixberix.migrant.feature.profile.databinding.ItemChangeEmailStepBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ChangeEmailStepViewHolder(
    private val binding: ItemChangeEmailStepBinding
): BaseViewHolder<String>(binding) {

    override fun bindItem(item: String) = with(binding) {
        // adapterPosition is zero-based, so the first row shows "1." and the third shows "3.".
        icesTvIndexStep.text = "${(adapterPosition + 1)}."
        icesTvDescriptionStep.text = item
    }
}
