/*
 * Supplies a RecyclerView adapter for a list of plain step strings, inflating one item layout per
 * holder and handing each holder to ChangeEmailStepViewHolder for display.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.profile.databinding.ItemChangeEmailStepBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ChangeEmailStepAdapter : BaseVBAdapter<BaseViewHolder<String>, String>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<String> {
        return ChangeEmailStepViewHolder(
            ItemChangeEmailStepBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * The viewType is ignored, so every row uses the same holder built by takeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        return takeViewHolder(parent)
    }
}
