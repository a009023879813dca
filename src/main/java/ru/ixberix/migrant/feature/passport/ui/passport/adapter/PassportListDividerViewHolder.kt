/*
 * Holds an inflated divider row for the passport list; a divider carries no data, so bindItem
 * leaves the view unchanged.
 */
package ru.ixberix.migrant.feature.passport.ui.passport.adapter

import ru.ixberix.migrant.feature.passport.databinding.PassportListDividerItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PassportListDividerViewHolder(private val viewBinding: PassportListDividerItemBinding) : BaseViewHolder<PassportListItem>(viewBinding) {

    override fun bindItem(item: PassportListItem) {}
}
