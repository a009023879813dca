/*
 * Placeholder row for the drafts list. Binding does nothing, so the inflated layout is shown
 * unchanged.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import androidx.viewbinding.ViewBinding

import ru.ixberix.migrant.feature.services.domain.DraftListContent
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class DraftShimmerViewHolder(viewBinding: ViewBinding): BaseViewHolder<DraftListContent>(viewBinding) {

    override fun bindItem(item: DraftListContent) = Unit
}
