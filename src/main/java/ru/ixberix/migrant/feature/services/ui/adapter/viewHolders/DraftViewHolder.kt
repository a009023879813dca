/*
 * Fills a draft row with a cleaned title and an expiry line. Items that are not Draft leave the
 * row unchanged.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import android.view.View

import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.databinding.ItemDraftBinding
import ru.ixberix.migrant.feature.services.domain.Draft
import ru.ixberix.migrant.feature.services.domain.DraftListContent
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.utils.extensions.formatDateByPattern

/**
 * View holder for Draft item.
 *
 * @property viewBinding view binding of [ItemDraftBinding].
 *
 * @see DraftListContent
 */
internal class DraftViewHolder(
    private val viewBinding: ItemDraftBinding,
) : BaseViewHolder<DraftListContent>(viewBinding) {

    override fun bindItem(item: DraftListContent) = with(viewBinding) {
        if (item is Draft) {
            // Removes every « and » anywhere in the title, not only at its ends.
            idTvTitle.text = item.title.replace("«","").replace("»","")

            idGroupExpiredDate.visibility = View.VISIBLE
            // A null expiry date becomes an empty string, so the expiry group stays visible with
            // the template and no date.
            val date = item.expiryDate?.let { formatDateByPattern(it, "dd.MM.yy") }.orEmpty()

            idTvExpiredDate.text = itemView.context.getString(R.string.services_draft_time, date)
        }
    }
}
