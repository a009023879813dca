/*
 * Fills one list row from a Region: the title text, plus a check mark that is shown only when the
 * region is selected.
 */
package ru.obvera.region.presentation.adapter

import android.view.View
import ru.ixberix.migrant.feature.region.databinding.ItemRegionsListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.region.domain.Region
import ru.obvera.uikit.setSensitive

internal class RegionListViewHolder(viewBinding: ItemRegionsListBinding) :
    BaseViewHolder<Region>(viewBinding) {
    override var tag: Int = 0
    override fun bindItem(item: Region) {
        // The smart cast gives access to this row's views; with any other binding type the row is
        // left untouched.
        if(itemViewBinding is ItemRegionsListBinding) {
            with(itemViewBinding) {
                irlTvTitle.text = item.title
                irlIvCheck.setSensitive()
                irlIvCheck.apply {
                    if (item.selected) {
                        visibility = View.VISIBLE
                    } else {
                        // GONE rather than INVISIBLE, so the mark takes no layout space on
                        // unselected rows.
                        visibility = View.GONE
                    }
                }
            }
        }
    }
}
