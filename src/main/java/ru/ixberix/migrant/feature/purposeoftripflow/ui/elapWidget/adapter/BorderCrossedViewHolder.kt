/*
 * Binds a border-crossed entry into its card, showing the title and date, and offers the action
 * button only when a QR code is available. Tapping the card passes the entry's id to
 * elapInfoClick, and tapping the button passes it to buttonClick.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import android.view.View
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapBorderCrossedBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class BorderCrossedViewHolder(
    private val binding: WidgetElapBorderCrossedBinding,
    private val elapInfoClick: (id: String) -> Unit,
    private val buttonClick: (id: String) -> Unit
) : BaseViewHolder<ElapWidgetItemUIState>(binding) {

    /**
     * Items in any other state are ignored, so the view keeps whatever the last bind left on it.
     */
    override fun bindItem(item: ElapWidgetItemUIState) {
        if (item is ElapWidgetItemUIState.ElapBorderCrossed) {
            binding.apply {
                // The background and button visibility are reset on every bind because a recycled
                // holder may still show the QR layout from an earlier item. The branch below then
                // sets the final background and visibility.
                weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_widget_card_background)
                elapItemTitle.text = item.title
                elapItemDate.text = item.date
                editElapButton.visibility = View.INVISIBLE

                if (item.qrCodeAvailable) {
                    weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_item_with_qr_show_background)
                    editElapButton.visibility = View.VISIBLE
                    editElapButton.text = item.buttonText
                    editElapButton.setOnClickListener { buttonClick((item as? ElapWidgetItemUIState.ElapBorderCrossed)?.id ?: "") }
                } else {
                    editElapButton.visibility = View.GONE
                }
                weciClRootContainer.setOnClickListener { elapInfoClick((item as? ElapWidgetItemUIState.ElapBorderCrossed)?.id ?: "") }
            }
        }

    }
}
