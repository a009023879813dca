/*
 * Holds the loading placeholder row for the passport list; Loading carries no data, so bindItem
 * leaves the inflated view unchanged.
 */
package ru.ixberix.migrant.feature.passport.ui.passport.adapter

import ru.ixberix.migrant.feature.passport.databinding.PassportListLoadingItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PassportListLoadingViewHolder(private val viewBinding: PassportListLoadingItemBinding) :
    BaseViewHolder<PassportListItem>(viewBinding) {

    override fun bindItem(item: PassportListItem) {}
}
