/*
 * Binds the error item of the Elap widget list. For an ErrorState it sets the error background,
 * enables the repeat button according to the state and sends taps to the reloadClick callback
 * passed in by the adapter.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapErrorBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ErrorViewHolder(
    private val binding: WidgetElapErrorBinding,
    private val reloadClick: () -> Unit
) : BaseViewHolder<ElapWidgetItemUIState>(binding) {
    override fun bindItem(item: ElapWidgetItemUIState) {
        // Any other state type leaves the views untouched, so only ErrorState items should reach
        // this holder.
        if (item is ElapWidgetItemUIState.ErrorState) {
            binding.weciClRootContainer.setBackgroundResource(R.drawable.shape_error_background)
            // A disabled button receives no clicks, so reloadClick cannot fire while
            // disableRepeatButton is true.
            binding.repeatButton.isEnabled = !item.disableRepeatButton
            binding.repeatButton.setOnClickListener {
                reloadClick()
            }
        }
    }

}
