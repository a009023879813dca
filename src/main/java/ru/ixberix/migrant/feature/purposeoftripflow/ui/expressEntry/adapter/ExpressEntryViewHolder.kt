/*
 * Fills one express entry row from an ExpressEntryListItem and routes both radio button changes
 * and row taps to onItemClick with the item's id. It resets its listeners on every bind, so a
 * reused row never reports an earlier item's id.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.adapter

import android.view.View
import androidx.core.view.isVisible

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemExpressEntryListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ExpressEntryViewHolder(
    private val viewBinding: ItemExpressEntryListBinding,
    private val onItemClick: (item: ExpressEntryType) -> Unit
) :
    BaseViewHolder<ExpressEntryListItem>(viewBinding) {

    override fun bindItem(item: ExpressEntryListItem) {
        with(viewBinding) {
            tvTitle.setText(item.text)
            // A blank description hides the view entirely (isVisible = false means GONE), so the
            // row shrinks to the title.
            if (item.description.isNotEmpty()) {
                tvDescription.visibility = View.VISIBLE
                tvDescription.setText(item.description)
            } else {
                tvDescription.isVisible = false
            }
            // Installing a no-op listener before setting isChecked keeps this programmatic check
            // from firing onItemClick while the row is being bound or reused.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked -> }
            radioButton.isChecked = item.selected

            // This fires on any checked change, including unchecking, and always passes the id of
            // the item bound last.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                onItemClick(item.id)
            }

            // A tap anywhere on the row reports the same id as the radio button, so the whole row
            // acts as one choice.
            root.setOnClickListener {
                onItemClick(item.id)
            }
        }
    }
}
