/*
 * Supplies answer rows for a list: every holder is built through takeViewHolder, which inflates
 * the row layout against the parent without attaching it and gives each holder the adapter's
 * single click callback.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemAnswerListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class AnswersAdapter(private val onItemClick: (id: String)-> Unit): BaseVBAdapter<BaseViewHolder<AnswerItem>, AnswerItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<AnswerItem> {
        return AnswerItemViewHolder(
            ItemAnswerListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClick = onItemClick
        )
    }

    /**
     * viewType is ignored, so every position gets the same holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AnswerItem> {
        return takeViewHolder(parent)
    }

}
