/*
 * Feeds a list of ChildListItem values and picks a row layout per item. Add entries get the
 * add-row binding with the no-argument callback. Every other entry gets the child-row binding with
 * a callback that receives the clicked Data. Row kinds are matched through getItemViewType and
 * onCreateViewHolder using the two constants in the companion.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemAddChildListBinding
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ChildAdapter(
    private val onItemClick: (ChildListItem.Data) -> Unit,
    private val onAddItemClick: () -> Unit,
) : BaseVBAdapter<BaseViewHolder<ChildListItem>, ChildListItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ChildListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Dispatches on the code from getItemViewType. Any code other than ADD_ITEM_TYPE,
        // DATA_ITEM_TYPE included, falls through to the child-row layout.
        return when(viewType) {
            ADD_ITEM_TYPE -> {
                val binding = ItemAddChildListBinding.inflate(
                    inflater, parent, false
                )

                ChildListAddViewHolder(binding, onAddItemClick)
            }
            else -> {
                val binding = ItemChildListBinding.inflate(
                    inflater, parent, false
                )

                ChildListDataViewHolder(binding, onItemClick)
            }
        }
    }

    /**
     * Holders are built in onCreateViewHolder by view type, so this single-layout hook has no use
     * here and throws if it is called.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<ChildListItem> {
        throw IllegalStateException("Use onCreateViewHolder") // not necessary
    }

    /**
     * Only ChildListItem.Add maps to ADD_ITEM_TYPE; each Data item gets DATA_ITEM_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is ChildListItem.Add -> ADD_ITEM_TYPE
            else -> DATA_ITEM_TYPE
        }
    }

    companion object {
        const val ADD_ITEM_TYPE = 1
        const val DATA_ITEM_TYPE = 2
    }
}
