/*
 * Binds a restricted trip item. For an ElapRestricted state it fills in the title, dates and
 * button text, then wires two callbacks with the item's id: a tap on the whole card goes to
 * infoClick, and a tap on the edit button goes to editClick.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapItemRestrictedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class RestrictedViewHolder(
    private val binding: WidgetElapItemRestrictedBinding,
    private val infoClick: (tripId: String) -> Unit,
    private val editClick: (tripId: String) -> Unit
) : BaseViewHolder<ElapWidgetItemUIState>(binding) {
    override fun bindItem(item: ElapWidgetItemUIState) {
        // Other state types are ignored here and leave the views as they were.
        if (item is ElapWidgetItemUIState.ElapRestricted) {
            binding.weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_need_biometria_item_background)
            binding.elapItemTitle.setText(item.title)
            binding.elapItemDate.setText(item.dates)
            binding.editElapButton.setText(item.buttonText)

            binding.weciFlRoot.setOnClickListener {
                // A null id is sent as an empty string, so both callbacks always receive a
                // non-null String.
                infoClick(item.id ?: "")
            }
            binding.editElapButton.setOnClickListener {
                editClick(item.id ?: "")
            }
        }
    }
}
