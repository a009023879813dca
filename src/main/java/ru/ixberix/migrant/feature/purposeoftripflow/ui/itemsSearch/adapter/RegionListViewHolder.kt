/*
 * Binds one region row: it sets the label, then shows either the checkbox or the radio button
 * according to the item's CheckType and hides the other. The visible control gets the item's
 * checked state while an empty listener is in place, and only then a listener that sends the item
 * to onItemClick. Tapping anywhere on the row also sends the item, so the callback gets the same
 * RegionListItem from both paths.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter

import androidx.core.view.isVisible

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemRegionListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class RegionListViewHolder(
    private val viewBinding: ItemRegionListBinding,
    private val onItemClick: (RegionListItem) -> Unit
) : BaseViewHolder<RegionListItem>(viewBinding) {
    override fun bindItem(item: RegionListItem) {
        viewBinding.rlTitle.text = item.text

        // Each branch hides the other control, so a holder recycled from the other CheckType does
        // not show both.
        when (item.checkType) {
            CheckType.CHECK -> {
                viewBinding.rlRadioBox.isVisible = false
                viewBinding.rlCheckBox.isVisible = true
                // Detach the listener so restoring the state does not fire a click
                viewBinding.rlCheckBox.setOnCheckedChangeListener { _, _ -> }
                viewBinding.rlCheckBox.isChecked = item.isChecked
                viewBinding.rlCheckBox.setOnCheckedChangeListener { _, _ ->
                    onItemClick(item)
                }
            }

            CheckType.RADIO -> {
                viewBinding.rlCheckBox.isVisible = false
                viewBinding.rlRadioBox.isVisible = true
                // Detach the listener so restoring the state does not fire a click
                viewBinding.rlRadioBox.setOnCheckedChangeListener { _, _ -> }
                viewBinding.rlRadioBox.isChecked = item.isChecked
                // The new checked state passed to the listener is ignored, so onItemClick gets the
                // item as it was bound, with isChecked still holding the value from before the
                // toggle.
                viewBinding.rlRadioBox.setOnCheckedChangeListener { _, _ ->
                    onItemClick(item)
                }
            }
        }

        // The row's click listener is set on every bind, so both the row and the control report
        // the item currently shown.
        viewBinding.root.setOnClickListener { onItemClick(item) }
    }
}
