/*
 * Binds one Bank to a row: it sets the name, shows the icon only when an icon string is present,
 * and reports taps to the adapter's callback by position.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter

import ru.ixberix.migrant.feature.profile.databinding.ItemTrustedBankBinding
import ru.ixberix.migrant.feature.profile.domain.models.Bank
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSvgImage
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import androidx.core.view.isVisible

internal class TrustedBankViewHolder(
    private val binding: ItemTrustedBankBinding,
    private val onClickByBank: (pos: Int) -> Unit
): BaseViewHolder<Bank>(binding) {

    override fun bindItem(item: Bank) = with(binding) {
        itbTvBankName.text = item.name
        // The visibility is set on every bind, so a recycled row with a null or blank icon does
        // not show an earlier bank's icon.
        itbIvBankIcon.isVisible = item.icon.isNullOrBlank().not()
        if (item.icon.isNullOrBlank().not()) {
            itbIvBankIcon.bindSvgImage(item.icon)
        }
        // The listener is replaced on each bind and reads adapterPosition when tapped, not when
        // bound.
        root.setSafeClickListener {
            onClickByBank(adapterPosition)
        }
    }
}
