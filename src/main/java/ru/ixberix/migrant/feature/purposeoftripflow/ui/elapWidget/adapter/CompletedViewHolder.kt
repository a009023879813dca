/*
 * Binds a completed entry into its card, showing the title, the dates and an edit button that
 * appears only when the entry is editable. Card taps go to elapInfoClick and button taps go to
 * editClick, each with the entry's id.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import android.view.View
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapCompletedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class CompletedViewHolder(
    private val binding: WidgetElapCompletedBinding,
    private val elapInfoClick: (id: String) -> Unit,
    private val editClick: (id: String) -> Unit
) : BaseViewHolder<ElapWidgetItemUIState>(binding) {

    override fun bindItem(item: ElapWidgetItemUIState) {
        // Items in any other state are skipped, so the recycled view stays as it was.
        if (item is ElapWidgetItemUIState.ElapCompleted) {
            binding.apply {
                weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_widget_card_background)
                elapItemTitle.text = item.title
                elapItemDate.text = item.dates
                editElapButton.text = item.buttonText
                // GONE, unlike INVISIBLE, makes the layout give up the space the button would
                // take.
                editElapButton.visibility = if (item.isEditable) View.VISIBLE else View.GONE
                // The listener is set even when the button is hidden, but a GONE view receives no
                // taps.
                editElapButton.setOnClickListener { editClick((item as? ElapWidgetItemUIState.ElapCompleted)?.id ?: "") }
                weciClRootContainer.setOnClickListener {
                    elapInfoClick((item as? ElapWidgetItemUIState.ElapCompleted)?.id ?: "")
                }
            }
        }

    }
}
